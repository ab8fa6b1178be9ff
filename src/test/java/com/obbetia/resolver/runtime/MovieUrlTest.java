/*
 * MovieUrl resolves a "test" host address to itself and gives null for an unsupported site.
 */
package com.obbetia.resolver.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MovieUrlTest {
	@Test
	public void resolvesTestHostAndRejectsUnsupportedSite() {
		MovieUrl movieUrl = new MovieUrl();
		assertEquals("http://test/clip.mp4", movieUrl.getMovieUrl("http://test/clip.mp4"));
		assertNull(movieUrl.getMovieUrl("http://example.org/v.html"));
	}
}
