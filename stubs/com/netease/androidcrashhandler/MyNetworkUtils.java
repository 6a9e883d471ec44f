// Stand-in for the crash reporter's network helper (its upload server is not rebuilt here): it only holds the post entity.
package com.netease.androidcrashhandler;

public class MyNetworkUtils {
	private final MyPostEntity mDefaultPostEntity = new MyPostEntity();

	public MyPostEntity getDefaultPostEntity() {
		return mDefaultPostEntity;
	}
}
