/*
 * Holds two separate byte utilities. unZipFolder extracts a zip file into a folder, and entryFile
 * makes sure each entry lands inside that folder. processData applies a "BSDIFF40" patch to an old
 * byte array to build a new one. The patch is read as plain bytes: a 32-byte header holding three
 * lengths, then the control, diff and extra blocks, read through three moving offsets. Patch
 * errors are logged and return null, while unzip errors are thrown.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BinPatcher {

	public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
		try {
			ZipEntry zipEntry;
			String szName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// strip the trailing separator to get the folder name
					szName = szName.substring(0, szName.length() - 1);
					File folder = entryFile(outPathString, szName);
					folder.mkdirs();
				} else {
					File file = entryFile(outPathString, szName);
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					try {
						int len;
						byte[] buffer = new byte[1024];
						// ZipInputStream.read stops at the end of the current entry, so each
						// output file gets exactly its own bytes.
						while ((len = inZip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							out.flush();
						}
					} finally {
						out.close();
					}
				}
			}
		} finally {
			inZip.close();
		}
	}

	private static File entryFile(String outPathString, String szName) throws IOException {
		// Both paths are made canonical, so ".." parts and symlinks are resolved before comparing.
		// For example, entry "../x" under /data/out resolves to /data/x and is rejected. The
		// trailing separator in prefix keeps /data/outside from passing as /data/out.
		String basePath = new File(outPathString + File.separator).getCanonicalPath();
		File file = new File(outPathString + File.separator + szName);
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Zip entry outside target folder: " + szName);
		}
		return file;
	}

	// BinPatcher functions at below:
	
	private static int ubyte(byte data) {
		return data & 0xff;
	}
	
	/**
	 * Reads 8 bytes little-endian into an int. The top bit of the last byte is a sign flag, not
	 * two's complement, so bytes 10,0,0,0,0,0,0,0x80 give -10.
	 */
	private static int offtin(byte[] buf, int index) {
		int y;
		
		y = ubyte(buf[index+7]) & 0x7F;
		y = y * 256; y += ubyte(buf[index+6]);
		y = y * 256; y += ubyte(buf[index+5]);
		y = y * 256; y += ubyte(buf[index+4]);
		y = y * 256; y += ubyte(buf[index+3]);
		y = y * 256; y += ubyte(buf[index+2]);
		y = y * 256; y += ubyte(buf[index+1]);
		y = y * 256; y += ubyte(buf[index+0]);
		
		if ((ubyte(buf[index+7])&0x80) != 0) y = -y;
		
		return y;
	}
	
	/**
	 * Compares each byte with a char, so only ASCII text can match.
	 */
	private static boolean byteCmpString(byte[] barr, String str, int len) {
		if(barr.length < len || str.length() < len) return false;
		
		for(int i = 0; i < len; i++) {
			if(barr[i] != str.charAt(i)) 
				return false;
		}
		return true;
	}
	
	public static byte[] processData( byte[] srcDataBytes, byte[] patchBytes ) {
		byte header[] = patchBytes;

		byte newbuf[] = null;
		byte oldbuf[] = srcDataBytes;

		int oldsize = 0, newsize = 0;
		int bzctrllen, bzdatalen;

		int ctrl[] = new int[3];
		int i;

		int oldpos, newpos;
		byte buf[] = new byte[8];

		int cpfbz2 = 32, dpfbz2, epfbz2;

		// Check for appropriate magic
		if (!byteCmpString(header, "BSDIFF40", 8)) {
			Log.e("BinPatcher", "corrupt patch 1");
			return null;
		}

		// Read lengths from header
		bzctrllen = offtin(header, 8);
		// The header holds the control block length at offset 8, the diff block length at 16, and
		// the output size at 24.
		bzdatalen = offtin(header, 16);
		newsize = offtin(header, 24);

		if ((bzctrllen < 0) || (bzdatalen < 0) || (newsize < 0)) {
			Log.e("BinPatcher", "corrupt patch 2");
			return null;
		}

		// Control block, then diff block, then extra block
		dpfbz2 = cpfbz2 + bzctrllen;
		// The blocks follow the 32-byte header back to back. For example, a control length of 24
		// and a diff length of 100 put the diff block at 56 and the extra block at 156.
		epfbz2 = dpfbz2 + bzdatalen;
		oldsize = oldbuf.length;

		newbuf = new byte[newsize];

		oldpos = 0;
		newpos = 0;
		// Each control triple works in three steps. First, ctrl[0] bytes are built as diff byte
		// plus old byte. Next, ctrl[1] bytes are copied from the extra block. Finally, oldpos
		// moves by ctrl[2], possibly backwards.
		while (newpos < newsize) {
			// Read control data
			for (i = 0; i <= 2; i++) {
				System.arraycopy(patchBytes, cpfbz2, buf, 0, 8);
				cpfbz2 += 8;
				ctrl[i] = offtin(buf, 0);
			}

			if ((newpos + ctrl[0]) > newsize) {
				Log.e("BinPatcher", "corrupt patch 3");
				return null;
			}

			System.arraycopy(patchBytes, dpfbz2, newbuf, newpos, ctrl[0]);
			dpfbz2 += ctrl[0];

			// Add old data to diff string
			for(i = 0; i < ctrl[0]; i++) {
				// The byte sum wraps mod 256. Where oldpos+i falls outside the old array, the diff
				// byte stays as it is.
				if ((oldpos+i >= 0) && (oldpos+i < oldsize)) 
					newbuf[newpos + i] += oldbuf[oldpos+i];
			}
			
			// Adjust pointers
			newpos += ctrl[0];
			oldpos += ctrl[0];
			
			if ((newpos + ctrl[1]) > newsize) {
				Log.e("BinPatcher", "corrupt patch 4");
				return null;
			}

			System.arraycopy(patchBytes, epfbz2, newbuf, newpos, ctrl[1]);
			epfbz2 += ctrl[1];
			newpos += ctrl[1];
			
			oldpos += ctrl[2];
		}

		return newbuf;
	}
}
