/*
 * Robolectric tests of resource updating: deciding from the local manifest's version whether to
 * unzip the bundled resources, parsing manifests and version strings, unzipping, applying an
 * uncompressed bsdiff-style patch, and FileData reads, writes and MD5. Inputs are built in memory
 * or in a TemporaryFolder that JUnit makes fresh for each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceFilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a manifest in memory with format 1, code version 3, channel googleplay and the given
	 * resource version, using the same keys as the bundled asset.
	 */
	private static ResManifest manifest(String ver) {
		ResManifest man = new ResManifest();
		man.valMap.put("fv", "1");
		man.valMap.put("ver", ver);
		man.valMap.put("codv", "3");
		man.valMap.put("chnl", "googleplay");
		return man;
	}

	@Test
	public void resourceVersionCheck() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// nothing unzipped yet: the bundled resources are newer
		assertTrue(AndroidUtil.checkNeedUnzipRes());

		File local = new File(activity.getFilesDir(), "local/res.man");
		local.getParentFile().mkdirs();
		// Local 0.9.9 is older than the bundled 1.0.0, so unzipping is still needed; equal or
		// newer local versions need none.
		manifest("0.9.9").writeToFile(local.getPath());
		assertTrue(AndroidUtil.checkNeedUnzipRes());
		manifest("1.0.0").writeToFile(local.getPath());
		assertFalse(AndroidUtil.checkNeedUnzipRes());
		manifest("1.0.1").writeToFile(local.getPath());
		assertFalse(AndroidUtil.checkNeedUnzipRes());

		ResManifest read = new ResManifest();
		read.loadFromFile(local.getPath());
		assertEquals("1.0.1", read.getVersionString());
		assertEquals("googleplay", read.getChannel());
		assertEquals(3, read.codeVer);
		// Code version 3 read from the file beats a manifest with nothing loaded.
		assertTrue(read.isCodeVersionHigherThan(new ResManifest()));
		// the fourth part of a version is not counted
		ResVerInfo info = new ResVerInfo();
		info.parseFromString("2.10.7.99");
		// Here 2 lands in the ten-millions, 10 in the ten-thousands and 7 in the units, giving
		// 20100007.
		assertEquals(20100007, info.getVersionCode());
	}

	/**
	 * Names and contents come in pairs, and a name ending in a slash is a directory entry. The
	 * file name is fixed, so each test can call this only once.
	 */
	private File zip(String... namesAndContents) throws IOException {
		File zip = tmp.newFile("res.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (int i = 0; i < namesAndContents.length; i += 2) {
			out.putNextEntry(new ZipEntry(namesAndContents[i]));
			out.write(namesAndContents[i + 1].getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		return zip;
	}

	@Test
	public void unzipResourcePackage() throws Exception {
		File out = tmp.newFolder("out");
		BinPatcher.unZipFolder(zip("img/", "", "img/a.txt", "alpha", "b.txt", "beta").getPath(), out.getPath());
		assertEquals("alpha", new FileData(new File(out, "img/a.txt").getPath()).dataToString());
		assertEquals("beta", new FileData(new File(out, "b.txt").getPath()).dataToString());
	}

	@Test
	public void unzipRefusesEntryOutsideFolder() throws Exception {
		File out = tmp.newFolder("out");
		try {
			// The entry climbs out of the target folder, so an IOException must come before
			// anything is written beside it.
			BinPatcher.unZipFolder(zip("../evil.txt", "x").getPath(), out.getPath());
			fail();
		} catch (IOException expected) {
		}
		assertFalse(new File(out.getParentFile(), "evil.txt").exists());
	}

	/**
	 * Writes v as 8 little-endian bytes of its magnitude, with the sign in the top bit of the last
	 * byte; -5 gives 05 00 00 00 00 00 00 80.
	 */
	private static void offt(ByteArrayOutputStream out, long v) {
		long m = Math.abs(v);
		for (int i = 0; i < 8; i++) {
			out.write((int) (i == 7 && v < 0 ? (m >> 56) | 0x80 : (m >> (8 * i)) & 0xff));
		}
	}

	// BSDIFF40 header, then control triples (diff, extra, seek), diff block and extra block, uncompressed
	private static byte[] patch(long newSize, long[] ctrl, byte[] diff, byte[] extra) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('B'); out.write('S'); out.write('D'); out.write('I'); out.write('F'); out.write('F');
		out.write('4'); out.write('0');
		// The control block length is 8 bytes per value, 48 for six values.
		offt(out, ctrl.length * 8);
		offt(out, diff.length);
		offt(out, newSize);
		for (long c : ctrl) {
			offt(out, c);
		}
		out.write(diff, 0, diff.length);
		out.write(extra, 0, extra.length);
		return out.toByteArray();
	}

	@Test
	public void binaryPatch() throws Exception {
		byte[] old = "hello world".getBytes("UTF-8");
		// "jello" from old bytes 0-4 plus a diff, "!" as extra, seek back to 0, then "hello" again
		byte[] p = patch(11, new long[] { 5, 1, -5, 5, 0, 0 }, new byte[] { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				"!".getBytes("UTF-8"));
		// 'h' plus diff byte 2 is 'j', and 5 + 1 + 5 = 11 output bytes, the declared new size.
		assertEquals("jello!hello", new String(BinPatcher.processData(old, p), "UTF-8"));

		byte[] bad = p.clone();
		bad[0] = 'X';
		assertNull(BinPatcher.processData(old, bad));
		// Size 4 is under the 5 bytes the control writes, and size 5 is under 5 diff plus 1 extra;
		// both must give null.
		assertNull(BinPatcher.processData(old, patch(4, new long[] { 5, 0, 0 }, new byte[5], new byte[0])));
		assertNull(BinPatcher.processData(old, patch(5, new long[] { 5, 1, 0 }, new byte[5], new byte[1])));
	}

	@Test
	public void fileDataReadWriteAndMd5() throws Exception {
		File f = new File(tmp.getRoot(), "data.bin");
		FileData fd = new FileData();
		fd.setData("hello".getBytes("UTF-8"));
		assertEquals(0, fd.writeToFile(f.getPath()));

		FileData read = new FileData(f.getPath());
		assertTrue(read.isValid());
		assertArrayEquals("hello".getBytes("UTF-8"), read.dataToBytes());
		// The MD5 of the five bytes of hello, in lowercase hex.
		assertEquals("5d41402abc4b2a76b9719d911017c592", read.getMD5());

		// A failed read answers -1 and leaves the object invalid, even though it held data before.
		assertEquals(-1, read.readFromFile(new File(tmp.getRoot(), "missing").getPath()));
		assertFalse(read.isValid());
		assertEquals(-1, new FileData().writeToFile(f.getPath()));
		// Read from the app's assets; the bundled manifest holds version 1.0.0, the one the
		// version test compares against.
		FileData asset = new FileData("res.man", RuntimeEnvironment.getApplication().getAssets());
		assertEquals("fv:1,ver:1.0.0,codv:1,chnl:googleplay", asset.dataToString());
	}
}
