/*
 * Collects at most one URL per quality and turns the best of them into a VideoURLResult.
 */
package com.obbetia.url.resolver.plugin;

import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.HashMap;
import java.util.Map;

public class VideoURLResultFactory {
	private Map<VideoQuality, String> urlSets = new HashMap<VideoQuality, String>();

	/**
	 * Null URLs are ignored, and a second URL for the same quality replaces the first.
	 */
	public void addUrl(String url, VideoQuality quality) {
		if (url != null)
			urlSets.put(quality, url);
	}

	public boolean hasQuality(VideoQuality quality) {
		if (urlSets.containsKey(quality))
			return true;
		return false;
	}

	public int urlCount() {
		return urlSets.size();
	}

	public VideoURLResult create() {
		return create(null);
	}

	public VideoURLResult create(String vid) {
		VideoQuality maxQuality = null;
		// 选出级别最高的清晰度
		for (VideoQuality quality : urlSets.keySet()) {
			// Only a strictly higher level replaces the current pick, so among equal levels the
			// first one seen in HashMap order wins.
			if (maxQuality != null
					&& quality.getLevel() <= maxQuality.getLevel())
				continue;
			maxQuality = quality;
		}
		if (maxQuality != null) {
			VideoURLResult realUrl = new VideoURLResult();
			// Whatever quality wins, its URL is stored in the SD slot; an empty factory gives
			// null.
			realUrl.setURLSD(urlSets.get(maxQuality));
			realUrl.setVideoId(vid);
			return realUrl;
		}
		return null;
	}
}
