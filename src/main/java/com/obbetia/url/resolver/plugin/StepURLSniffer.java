/*
 * Base for sniffers that reach streams in two steps: map the page URL to a resource URL, fetch
 * that page, and let the subclass add quality URLs to a factory whose best entry becomes the
 * result.
 */
package com.obbetia.url.resolver.plugin;

import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

public abstract class StepURLSniffer extends VideoURLSniffer {
	protected String rsUrl;

	protected abstract boolean isRsUrl(String url);

	protected abstract String getRsUrl(String url);

	protected abstract void parseRsPage(VideoURLResultFactory factory,
			String rsHtml) throws Exception;

	@Override
	public VideoURLResult getVideoURL() {
		if (isRsUrl(Url)) {
			rsUrl = Url;
		} else {
			log("To Parse: " + Url);
			rsUrl = getRsUrl(Url);
			if (rsUrl == null || "".equals(rsUrl)) {
				error("Failed to Get RsUrl. Origin Url: " + Url);
				return null;
			}
			log("ResourceUrl: " + rsUrl);
		}
		try {
			String pageHtml = getHtml(rsUrl);
			VideoURLResultFactory factory = new VideoURLResultFactory();
			parseRsPage(factory, pageHtml);
			// RealUrl is null when parseRsPage added no URL, since create returns null for an
			// empty factory.
			RealUrl = factory.create();
			return RealUrl;
		} catch (Exception e) {
			error("Error occured on parsing RsUrl(" + rsUrl + "), Caused By: "
					+ e.getMessage());
			return null;
		}
	}

}
