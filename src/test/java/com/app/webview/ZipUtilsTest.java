package com.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void folderEntryOverAnExistingFolderKeepsItAndAWriteThatFailsIsAnError() throws Exception {
		File zip = storage.newFile("pack.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("dir/"));
			out.putNextEntry(new ZipEntry("dir/a.txt"));
			out.write("text".getBytes());
		}
		File target = storage.newFolder("out");
		// The folder exists before extraction, so the "dir/" entry must be taken as already there
		// and its file still written into it.
		new File(target, "dir").mkdir();
		ZipUtils.extractAll(zip.getPath(), target.getPath());
		assertEquals("text", FileUtils.readText(target + "/dir/a.txt"));
		// Extracting into a path that is a plain file writes nothing, and that has to end in an
		// IOException rather than a count of entries that were never written.
		try {
			// a plain file where the folder to extract into should be: no entry can be written
			ZipUtils.extractMatching(zip.getPath(), "dir", storage.newFile("plain").getPath());
			fail("entries that were not written were counted as extracted");
		} catch (IOException expected) {
		}
	}
}
