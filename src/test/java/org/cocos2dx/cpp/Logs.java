/*
 * Reads Robolectric's ShadowLog, which keeps every android.util.Log call made during the test, and
 * counts one tag's messages by prefix.
 */
package org.cocos2dx.cpp;

import org.robolectric.shadows.ShadowLog;

/**
 * The stand-ins log what they are given; tests read it back here.
 */
public final class Logs {
	/**
	 * How many lines logged under the tag start with the prefix.
	 */
	public static int count(String tag, String prefix) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}
}
