/*
 * Keeps up to four dot-separated version numbers; any parts past the fourth are ignored.
 */
package org.cocos2dx.cpp;

class ResVerInfo {
	private int[] verCodes = new int[4];
	
	public ResVerInfo() {
	}
	
	public int getVersionCode() {
		// For 1.2.3 this gives 10000000 + 20000 + 3 = 10020003; the fourth part is not used.
		return verCodes[0]*10000000 + verCodes[1]*10000 + verCodes[2];
	}
	
	public int getPkgVer() {
		return verCodes[1];
	}
	
	public void parseFromString(String verInfoStr) {
		String[] arr = verInfoStr.split("\\.");
		int i = 0;
		for(String num : arr) {
			int n = Integer.parseInt(num);
			verCodes[i] = n;
			++i;
			if( i >= verCodes.length )
				break;
		}
	}
}
