/*
 * Each site's resolver, run through createURLSniffer against the site stand-in on a free port
 * (reached through Java's proxy setting) with the pages in src/test/resources/sites.
 */
package com.obbetia.url.resolver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obbetia.resolver.runtime.MovieUrl;
import com.obbetia.resolver.test.TestMain;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.VideoSiteServer;

/**
 * Resolves addresses of eleven video sites end to end, offline: a local HTTP server started once
 * for the class serves the files under the /sites test resource, and Java's proxy properties send
 * every plain-HTTP fetch to it, so each page a resolver requests is answered from the file named
 * by host, path and query. Each test goes through createURLSniffer and getVideoURL and checks the
 * HD, SD and LD URLs and the video id. The proxy properties are JVM-wide, so they are set before
 * any test and cleared after the last.
 */
public class VideoSitesTest {
	private static HttpServer sites;

	@BeforeClass
	public static void startSites() throws Exception {
		// Port 0 lets the system pick a free port; turning the resource URL into a File needs
		// /sites to be a plain folder on the test classpath, not inside a jar.
		sites = VideoSiteServer.start(0, new File(VideoSitesTest.class.getResource("/sites").toURI()));
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The real port is read back from the bound address because 0 was requested.
		System.setProperty("http.proxyPort", String.valueOf(sites.getAddress().getPort()));
	}

	@AfterClass
	public static void stopSites() {
		// Cleared before the server stops, so later test classes in the same JVM don't route HTTP
		// to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		sites.stop(0);
	}

	/**
	 * Throws for an unsupported site; the result itself can be null when a page is missing or its
	 * reply can't be used.
	 */
	private static VideoURLResult resolve(String url) throws Exception {
		return VideoURLSniffer.createURLSniffer(url).getVideoURL();
	}

	/**
	 * A null expectation asserts that the resolver gave no URL for that quality.
	 */
	private static void assertUrls(VideoURLResult result, String hd, String sd, String ld, String vid) {
		assertEquals(hd, result.getVideoURLHD());
		assertEquals(sd, result.getVideoURLSD());
		assertEquals(ld, result.getVideoURLLD());
		assertEquals(vid, result.getVideoId());
	}

	@Test
	public void iqiyiKeepsHighestVdCode() throws Exception {
		String sd = resolve("http://www.iqiyi.com/zongyi/20121231/d2cff4177f42f0ca.html").getVideoURLSD();
		// The v query value is matched as any run of digits rather than a fixed number.
		assertTrue(sd, sd.matches("http://cache\\.m\\.iqiyi\\.com/hd/381254500\\.m3u8\\?v=\\d+"));
	}

	@Test
	public void testMainPrintsEachPageUrl() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush makes each println reach the buffer at once; the finally restores the console
		// even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			TestMain.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// The second page has an unknown vd code, kept while nothing else is, then a 96 that
		// doesn't replace it.
		assertTrue(out.toString(), out.toString().matches("(?s).*getVideoURLSD: http://cache\\.m\\.iqiyi\\.com/hd/381254500\\.m3u8\\?v=\\d+\n"
				+ ".*getVideoURLSD: http://cache\\.m\\.iqiyi\\.com/x/381254600\\.m3u8\\?v=\\d+\n.*"));
	}

	@Test
	public void youku() throws Exception {
		VideoURLResult result = resolve("http://v.youku.com/v_show/id_XNTA2.html");
		assertTrue(result.getVideoURLSD().matches("http://pl\\.youku\\.com/playlist/m3u8\\?vid=125637&type=flv&ts=\\d+&keyframe=1"));
		assertEquals("125637", result.getVideoId());
	}

	@Test
	public void fiftySixTakesVidFromAddressFormsOrAlbumPage() throws Exception {
		// The vid in the album address, the v_ form and an album page without a vid must all yield
		// 88001.
		for (String url : new String[] { "http://www.56.com/w52/play_album-aid-7_vid-88001.html",
				"http://www.56.com/u38/v_88001.html", "http://www.56.com/w52/play_album-aid-9.html" })
			assertUrls(resolve(url), "http://f.56.com/88001_clear.mp4", "http://f.56.com/88001_normal.flv",
					"http://f.56.com/88001_qvga.flv", "88001");
	}

	@Test
	public void sohu() throws Exception {
		assertUrls(resolve("http://tv.sohu.com/20130101/n1.shtml"), null, "http://hot.vrs.sohu.com/ipad1088.m3u8", null, "1088");
	}

	@Test
	public void sina() throws Exception {
		assertUrls(resolve("http://video.sina.com.cn/v/b/1.html"), null,
				"http://edge.v.iask.com.sinastorage.com/124867.mp4", null, "124867");
	}

	@Test
	public void qqFindsVidInUrlPageOrJump() throws Exception {
		// The vid comes from the query, then from the cover page, then from a page the cover page
		// points to.
		assertEquals("http://video.qq.com/a0011.mp4", resolve("http://v.qq.com/page/x.html?vid=a0011&ptag=1").getVideoURLSD());
		assertEquals("http://video.qq.com/b0022.mp4", resolve("http://v.qq.com/cover/c/c1.html").getVideoURLSD());
		assertEquals("http://video.qq.com/c0033.mp4", resolve("http://v.qq.com/cover/j/j1.html").getVideoURLSD());
	}

	@Test
	public void letvTakesVidFromVplayAddressOrPage() throws Exception {
		// For vplay the number in the address is the vid; the pplay page 88 has to be fetched to
		// find vid 2402681.
		assertTrue(resolve("http://www.letv.com/ptv/vplay/2402680.html").getVideoURLSD()
				.startsWith("http://g3.letv.cn/hd/2402680&m3u8=ios?_r"));
		assertTrue(resolve("http://www.letv.com/ptv/pplay/88.html").getVideoURLSD()
				.startsWith("http://g3.letv.cn/hd/2402681?b=1000&m3u8=ios?_r"));
	}

	@Test
	public void funshion() throws Exception {
		assertUrls(resolve("http://www.funshion.com/subject/play/113146/1"), "http://hd.funshion.com/MP0FoQn10.mp4",
				"http://sd.funshion.com/MP0FoQn10.mp4", null, "MP0FoQn10");
	}

	@Test
	public void cntv() throws Exception {
		assertUrls(resolve("http://m.cntv.cn/v/b1aa6d61.shtml"), null, "http://asp.cntv.lxdns.com/hls/b1aa6d61/main.m3u8",
				null, "b1aa6d61");
	}

	@Test
	public void tudou() throws Exception {
		VideoURLResult result = resolve("http://www.tudou.com/programs/view/5eNt8l26bjD/");
		// The ts segment must be exactly ten digits, and SD is the same URL with flv in place of
		// mp4.
		assertTrue(result.getVideoURLHD().matches("http://v\\.youku\\.com/player/getM3U8/vid/XMzA1/type/mp4/ts/\\d{10}/v\\.m3u8"));
		assertEquals(result.getVideoURLHD().replace("/mp4/", "/flv/"), result.getVideoURLSD());
		assertEquals("XMzA1", result.getVideoId());
	}

	@Test
	public void m1905() throws Exception {
		// The expected id keeps its leading slash.
		assertUrls(resolve("http://www.m1905.com/vod/play/12345.shtml"), "http://m3u8i.m1905.com/a/12345.m3u8",
				"http://flv1.m1905.com/a/12345.flv", null, "/12345");
	}

	@Test
	public void missingPageOrBadReplyGivesNull() throws Exception {
		// A 404 page and an unusable reply both end in null rather than an exception.
		assertNull(new MovieUrl().getMovieUrl("http://www.letv.com/ptv/vplay/404.html"));
		assertNull(resolve("http://www.56.com/u38/v_88002.html"));
	}
}
