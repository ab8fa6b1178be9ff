/*
 * Turns a CNTV page into an HLS play url. It downloads the page, finds the videoCenterId in one of
 * two script forms and builds a main.m3u8 address from it. That address becomes the SD url, and
 * the id becomes the video id.
 */
package com.obbetia.url.resolver.plugin.cntv;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CntvSniffer extends VideoURLSniffer {

	// For cntv.com http://m.cntv.cn/v/b1aa6d6117fc44dba0ed10a01a34dd2e.shtml
	@Override
	public VideoURLResult getVideoURL() {
		String regx = "\"videoCenterId\",\"(.*?)\"";
		// Fallback form of the video center id in the page script
		String regx2 ="videoCenterId: '(.*?)'"; 
		String html = null;
		String guid = null;
		String url = null;
		Pattern pattern = null;
		Matcher matcher = null;
		try {
			html = getHtml(Url);
			if (html == null) {
				return null;
			}
			pattern = Pattern.compile(regx);
			matcher = pattern.matcher(html);
			if (matcher.find()) {
				guid = matcher.group(1);
			}
			else
			{
				pattern=Pattern.compile(regx2);
				matcher = pattern.matcher(html);
				if(matcher.find()){
					guid = matcher.group(1);
				}
			}
			// With neither pattern matching there is nothing to build, so null is returned. Fetch
			// or match failures are printed and also give null.
			if (guid == null) {
				return null;
			}
			url="http://asp.cntv.lxdns.com/hls/"+guid+"/main.m3u8";
			if(RealUrl==null) RealUrl = new VideoURLResult();
			RealUrl.setVideoId(guid);
			RealUrl.setURLSD(url);
			return RealUrl;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
