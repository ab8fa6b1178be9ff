/*
 * Plugin entry point for VideoURLSnifferPluginControl that reports a fixed name and version and
 * resolves a URL by creating a sniffer and returning its result.
 */
package com.obbetia.url.resolver.plugin;

import com.obbetia.webservice.sniffer.plugin.VideoURLResult;
import com.obbetia.webservice.sniffer.plugin.VideoURLSnifferPluginControl;

public class VideoURLSnifferPluginCtl implements
		VideoURLSnifferPluginControl.IVideoURLSnifferPlugin {
	private static String snifferName = "UrlSnifferPlugin";
	private static int snifferVersion = 1000100;

	@Override
	public String getName() {
		return snifferName;
	}

	@Override
	public int getVersion() {
		return snifferVersion;
	}

	@Override
	public String getProducer() {
		return null;
	}

	@Override
	public String getCompatible() {
		return null;
	}

	@Override
	public VideoURLResult getVideoURLResult(String url) {
		VideoURLSniffer sniffer = null;
		try {
			// Unsupported or malformed URLs yield null after a console message; exceptions thrown
			// inside getVideoURL are not caught here.
			sniffer = VideoURLSniffer.createURLSniffer(url);
		} catch (Exception e) {
			System.out.println("unsupported url: " + url);
			return null;
		}
		return sniffer.getVideoURL();
	}

	@Override
	public boolean isCompatible(String TVmodel) {
		// Always false, whatever model is passed.
		return false;
	}

	@Override
	public String getCategorie() {
		return null;
	}
}
