/*
 * The batch check, run in surefire's scratch working directory, writes its report into the
 * scanned folder with the failed URL and the counts, and a second run passes over that report.
 */
package com.obbetia.resolver.test;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class TestUrlListMainTest {
	@Test
	public void writesReportIntoScannedFolder() throws Exception {
		File folder = new File("E:\\videoUrl_test3");
		folder.mkdirs();
		for (File old : folder.listFiles())
			old.delete();
		Files.write(new File(folder, "list.xml").toPath(), ("<list>\n<url>http://test/clip.mp4</url>\n"
				+ "<url>http://example.org/v.html</url>\n</list>\n").getBytes(StandardCharsets.UTF_8));

		// The second run finds the first run's report beside the list and leaves it out.
		TestUrlListMain.main(new String[0]);
		TestUrlListMain.main(new String[0]);

		String report = new String(Files.readAllBytes(new File(folder, "list_urlPasre.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(report, report.startsWith("http://example.org/v.html\n"));
		assertTrue(report, report.contains("TotalCount : 2\nFailCount : 1\n"));
	}
}
