/*
 * Batch check that scans every .xml file in a fixed directory, takes the text between <url> and </url>
 * on each line that has one, and runs the sniffer on it. A URL counts as failed when no sniffer
 * matches its site, the result is null, or all three quality URLs are null. The failed URLs and
 * the total and fail counts go to a report file written next to each input.
 */
package com.obbetia.resolver.test;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class TestUrlListMain {
	/**
	 * Also used to build each report path, so reports land in the scanned directory.
	 */
	private static String pathString;

	public static void main(String[] args) {

		pathString = "E:\\videoUrl_test3";
		File fileDir = null;
		File[] fileLists = null;
		BufferedReader in = null;
		StringBuffer sb = null;
		fileDir = new File(pathString);
		// The list is taken once, so reports written during this run are not read back in it.
		fileLists = fileDir.listFiles();

		if (fileLists != null) {
			for (File file : fileLists) {

				String inFileName;
				int failCount = 0;
				int totalCount = 0;
				sb = new StringBuffer();

				inFileName = file.getName();
				// Files without ".xml", such as the reports of an earlier run, are no lists.
				if (!inFileName.contains(".xml"))
					continue;
				System.out.println("inFileNmae : " + inFileName);
				// The output name is the input name up to its first ".xml" plus "_urlPasre.txt",
				// e.g. list.xml becomes list_urlPasre.txt.
				String outFileName = inFileName.substring(0,
						inFileName.indexOf(".xml"))
						+ "_urlPasre.txt";

				try {
					in = new BufferedReader(new FileReader(new File(
							file.getAbsolutePath())));
					String lineString = null;

					while ((lineString = in.readLine()) != null) {

						if (!lineString.contains("<url>")) {
							continue;
						}
						totalCount++;
						// The opening tag is 5 characters long, so for "<url>abc</url>" the
						// substring is abc; both tags must be on the same line.
						lineString = lineString.substring(
								lineString.indexOf("<url>") + 5,
								lineString.indexOf("</url>"));

						VideoURLResult vUrl = null;
						VideoURLSniffer sniffer = null;
						try {
							sniffer = VideoURLSniffer
									.createURLSniffer(lineString);

						} catch (Exception e) {

							System.out.println("unsupported url: "
									+ lineString);
							failCount++;
							sb.append(lineString).append("\n");
							continue;
						}

						vUrl = sniffer.getVideoURL();
						if (vUrl != null) {
							if (vUrl.getVideoURLHD() == null
									&& vUrl.getVideoURLSD() == null
									&& vUrl.getVideoURLLD() == null) {
								failCount++;
								System.out.println("playUrl is null");
								sb.append(lineString).append("\n");
							}
						} else {
							failCount++;
							sb.append(lineString).append("\n");
							System.out.println("vUrl is null");
						}

					}
					in.close();

					sb.append("\n").append("\n")
							.append("TotalCount : " + totalCount).append("\n")
							.append("FailCount : " + failCount).append("\n");
					System.out.println("TotalCount : " + totalCount);
					System.out.println("FailCount : " + failCount);
					writeFile(pathString + File.separator + outFileName, sb.toString());
					System.out.println("Writ end...");

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}

	}

	private static void writeFile(String fileName, String text) {
		PrintWriter out = null;
		System.out.println("write file : " + fileName);

		try {
			// A PrintWriter on a File replaces any existing report of the same name; errors are
			// printed and the writer is closed in finally.
			out = new PrintWriter(new File(fileName).getAbsoluteFile());
			out.print(text);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				out.close();
		}
	}

}
