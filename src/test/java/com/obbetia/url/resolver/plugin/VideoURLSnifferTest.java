/*
 * createURLSniffer picks a sniffer by host first, then by the site's name anywhere in the URL
 * (also for a URL without a scheme), and throws for an unsupported site.
 */
package com.obbetia.url.resolver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obbetia.url.resolver.plugin.qq.QQSniffer;
import com.obbetia.url.resolver.plugin.youku.YoukuSniffer;

import org.junit.Test;

public class VideoURLSnifferTest {
	@Test
	public void picksByHostThenByNameInUrl() throws Exception {
		assertTrue(VideoURLSniffer.createURLSniffer("http://test/clip.mp4") instanceof TestSniffer);
		assertTrue(VideoURLSniffer.createURLSniffer("http://v.qq.com/x.html?u=www.youku.com") instanceof QQSniffer);
		assertTrue(VideoURLSniffer.createURLSniffer("http://example.org/?u=www.youku.com") instanceof YoukuSniffer);
		assertTrue(VideoURLSniffer.createURLSniffer("v.youku.com/v_show/id_XNTA2.html") instanceof YoukuSniffer);
	}

	@Test
	public void throwsForUnsupportedSite() {
		try {
			VideoURLSniffer.createURLSniffer("http://example.org/v.html");
			fail();
		} catch (Exception e) {
			assertEquals("Unsupported Video Site", e.getMessage());
		}
	}
}
