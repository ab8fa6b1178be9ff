/*
 * Sniffer chosen for the host "test" that returns the page URL itself as an SD result, without any
 * network fetch.
 */
package com.obbetia.url.resolver.plugin;

import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

public class TestSniffer extends VideoURLSniffer {

	@Override
	public VideoURLResult getVideoURL() {
		VideoURLResultFactory factory = new VideoURLResultFactory();
		factory.addUrl(Url, VideoQuality.SD);
		return factory.create();
	}
}
