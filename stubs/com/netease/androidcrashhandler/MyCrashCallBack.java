// Stand-in for the crash reporter's callback type (outside code that can't be had here).
package com.netease.androidcrashhandler;

public interface MyCrashCallBack {
	void crashCallBack();
}
