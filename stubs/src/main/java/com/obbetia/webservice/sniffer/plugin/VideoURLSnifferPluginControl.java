/*
 * Stand-in for the plugin host, which can't be had here: only the interface through which it
 * loads and calls a URL sniffer plugin. examples/PluginHost.java does the host's part.
 */
package com.obbetia.webservice.sniffer.plugin;

public class VideoURLSnifferPluginControl {
	public interface IVideoURLSnifferPlugin {
		String getName();

		int getVersion();

		String getProducer();

		String getCompatible();

		VideoURLResult getVideoURLResult(String url);

		boolean isCompatible(String TVmodel);

		String getCategorie();
	}
}
