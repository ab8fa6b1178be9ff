/*
 * The plugin resolves a "test" host address to itself as SD, and gives null for an unsupported
 * site.
 */
package com.obbetia.url.resolver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VideoURLSnifferPluginCtlTest {
	@Test
	public void resolvesTestHostAndRejectsUnsupportedSite() {
		VideoURLSnifferPluginCtl plugin = new VideoURLSnifferPluginCtl();
		assertEquals("http://test/clip.mp4", plugin.getVideoURLResult("http://test/clip.mp4").getVideoURLSD());
		assertNull(plugin.getVideoURLResult("http://example.org/v.html"));
	}
}
