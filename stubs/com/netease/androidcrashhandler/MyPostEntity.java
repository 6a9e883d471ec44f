// Stand-in for the crash reporter's upload form (its upload server is not rebuilt here): it keeps its params and files.
package com.netease.androidcrashhandler;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyPostEntity {
	private static final String TAG = "MyPostEntity";

	private final Map<String, String> mParams = new LinkedHashMap<String, String>();
	private final Map<String, String> mFiles = new LinkedHashMap<String, String>();

	public void setParam(String key, String value) {
		mParams.put(key, value);
		Log.i(TAG, "setParam: " + key + " = " + value);
	}

	public void setFile(String content, String fileName, String contentType) {
		mFiles.put(fileName, content);
		Log.i(TAG, "setFile: " + fileName + " (" + contentType + ")");
	}

	@Override
	public String toString() {
		return "params " + mParams + ", files " + mFiles.keySet();
	}
}
