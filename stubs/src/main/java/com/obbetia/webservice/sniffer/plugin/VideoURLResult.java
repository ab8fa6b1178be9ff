/*
 * Stand-in for the plugin host's result type, which can't be had here: the HD, SD and LD stream
 * URLs and the video id that a sniffer hands to its host.
 */
package com.obbetia.webservice.sniffer.plugin;

public class VideoURLResult {
	private String urlHD;
	private String urlSD;
	private String urlLD;
	private String videoId;

	public String getVideoURLHD() {
		return urlHD;
	}

	public String getVideoURLSD() {
		return urlSD;
	}

	public String getVideoURLLD() {
		return urlLD;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setURLHD(String url) {
		urlHD = url;
	}

	public void setURLSD(String url) {
		urlSD = url;
	}

	public void setURLLD(String url) {
		urlLD = url;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * True while no stream URL is set, whatever the video id.
	 */
	public boolean isEmpty() {
		return urlHD == null && urlSD == null && urlLD == null;
	}
}
