/*
 * Command-line check that runs the sniffer on fixed page URLs with debug logging on, and prints
 * every quality URL found or a no-result marker.
 */
package com.obbetia.resolver.test;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

public class TestMain {
	public static void debugUrlSniffer(String url) {
		System.out.println("Parsing " + url + ":");
		VideoURLResult vUrl = null;
		try {
			// A failure to create or run the sniffer is printed and then falls through to the
			// no-result branch.
			VideoURLSniffer sniffer = VideoURLSniffer.createURLSniffer(url);
			vUrl = sniffer.getVideoURL();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (vUrl != null) {
			// Each quality is checked on its own, so every non-null URL is printed, not just the
			// best one.
			if (vUrl.getVideoURLHD() != null)
				System.out.println("getVideoURLHD: " + vUrl.getVideoURLHD());
			if (vUrl.getVideoURLSD() != null)
				System.out.println("getVideoURLSD: " + vUrl.getVideoURLSD());
			if (vUrl.getVideoURLLD() != null)
				System.out.println("getVideoURLLD: " + vUrl.getVideoURLLD());
		} else {
			System.out.println("### No Result!");
		}
		System.out.println();
	}

	public static void main(String[] args) {
		VideoURLSniffer.DEBUG = true;

		debugUrlSniffer("http://www.iqiyi.com/zongyi/20121231/d2cff4177f42f0ca.html");
		debugUrlSniffer("http://www.iqiyi.com/v_19rrifwhj4.html");
	}
}
