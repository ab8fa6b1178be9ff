/*
 * The factory keeps the highest quality added, and gives null when nothing was added.
 */
package com.obbetia.url.resolver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import org.junit.Test;

/**
 * An empty factory's create() gives null; after LD, HD and SD are added out of order, create("v1")
 * gives one result with the id set.
 */
public class VideoURLResultFactoryTest {
	@Test
	public void createKeepsHighestQuality() {
		VideoURLResultFactory factory = new VideoURLResultFactory();
		assertNull(factory.create());
		factory.addUrl("http://cdn/ld.mp4", VideoQuality.LD);
		factory.addUrl("http://cdn/hd.mp4", VideoQuality.HD);
		factory.addUrl("http://cdn/sd.mp4", VideoQuality.SD);
		VideoURLResult result = factory.create("v1");
		// HD has level 3, the highest of the three, so its URL is the one kept, and it lands in
		// the SD slot.
		assertEquals("http://cdn/hd.mp4", result.getVideoURLSD());
		assertEquals("v1", result.getVideoId());
	}
}
