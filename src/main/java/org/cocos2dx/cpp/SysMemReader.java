/*
 * Scans /proc/meminfo for the MemTotal line and converts its kB figure to bytes; AndroidUtilTest
 * checks AndroidUtil's system memory reading against this value.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the device's total memory from /proc/meminfo, whose MemTotal line is in kB.
 */
public class SysMemReader {

	/**
	 * Returns the total memory in bytes, or 0 when it can't be read.
	 */
	public static long getTotalMem() {
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = br.readLine()) != null) {
					if (line.startsWith("MemTotal:")) {
						// e.g. "MemTotal:        3903472 kB"
						String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
						// kB times 1024, e.g. 3903472 kB gives 3997155328 bytes.
						return Long.parseLong(kb) * 1024;
					}
				}
			} finally {
				// Runs on the early return as well, so the file is always closed once opened.
				br.close();
			}
		} catch (IOException | NumberFormatException e) {
			Log.e("SysMemReader", "getTotalMem failed : " + e.toString());
		}
		// Also the result when the file has no MemTotal line at all.
		return 0;
	}
}
