/*
 * Resolves a page URL to one playable stream URL through the site sniffer, preferring HD, then SD,
 * then LD; main prints the result for the first command-line argument.
 */
package com.obbetia.resolver.runtime;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

public class MovieUrl {
	public String getMovieUrl(String url) {
		VideoURLResult vUrl = null;
		try {
			// Any exception, including an unsupported site, leaves vUrl null, so the method
			// returns null.
			VideoURLSniffer sniffer = VideoURLSniffer.createURLSniffer(url);
			vUrl = sniffer.getVideoURL();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (vUrl != null) {
			if (vUrl.getVideoURLHD() != null)
				return vUrl.getVideoURLHD();
			else if (vUrl.getVideoURLSD() != null)
				return vUrl.getVideoURLSD();
			else if (vUrl.getVideoURLLD() != null)
				return vUrl.getVideoURLLD();
		}
		return null;
	}

	public static void main(String[] args) {

		VideoURLSniffer.DEBUG = true;
		MovieUrl url = new MovieUrl();
		String playurl = url.getMovieUrl(args[0]);

		System.out.println(playurl);
	}
}
