/*
 * Resolves Letv pages through the StepURLSniffer steps. getRsUrl turns a page address into a v_xml
 * resource url, and isRsUrl recognises such urls by their prefix. parseRsPage turns the resource
 * page into one url per quality and adds it to the factory. The rsUrl field used in error messages
 * comes from StepURLSniffer.
 */
package com.obbetia.url.resolver.plugin.letv;

import com.obbetia.url.resolver.plugin.StepURLSniffer;
import com.obbetia.url.resolver.plugin.VideoQuality;
import com.obbetia.url.resolver.plugin.VideoURLResultFactory;
import com.obbetia.utils.SkyJSONUtil;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetvSniffer extends StepURLSniffer {
	//For http://www.letv.com/ptv/vplay/2402680.html
	private String parseVId(String rawUrl, String html) {
		// Takes the text between "vid:" and the next comma, so "vid:2402680," gives "2402680".
		// Returns null when the pattern is absent.
		String regx = "vid:(.*?),";
		Pattern pattern = Pattern.compile(regx);
		Matcher matcher = pattern.matcher(html);
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}

	private static final String RsUrlPrefix = "http://www.letv.com/v_xml/";

	@Override
	protected boolean isRsUrl(String url) {
		return url.startsWith(RsUrlPrefix);
	}

	@Override
	protected String getRsUrl(String toParseUrl) {
		try {
			String vid = null;

			// Addresses like .../vplay/2402680.html hold the id between "vplay/" and ".html". A
			// failed cut leaves vid null, which triggers the html fallback.
			if (toParseUrl.contains("vplay")) {
				try {
					vid = toParseUrl.substring(
							toParseUrl.indexOf("vplay/") + 6,
							toParseUrl.indexOf(".html"));
				} catch (Exception ex) {
					vid = null;
				}
			}
			if (vid == null) {
				// Video Id not found in uri by last step, let's try to search
				// source page. Slowly ....
				String html = getHtml(toParseUrl);
				vid = parseVId(toParseUrl, html);
			}
			// An empty id is rejected as well, as .../vplay/.html would produce.
			if (vid == null || vid.length() == 0) {
				return null;
			}
			return RsUrlPrefix + vid + ".xml";
		} catch (Exception ex) {
			// just report
			error("Parse RsUrl Error, Caused by: " + ex.getMessage());
		}

		return null;
	}

	/*
	 * The resource page holds a JSON object inside
	 * <playurl><![CDATA[ ... ]]></playurl>, whose "dispatch" entry lists url
	 * arrays keyed "350", "1000" and "720p". The keys are prefixed with "key_"
	 * so they map onto LetvUrlObject, and the first url of each quality is
	 * added.
	 * 
	 * @see com.obbetia.url.resolver.plugin.StepURLSniffer#parseRsPage
	 * (com.obbetia
	 * .url.resolver.plugin.VideoURLResultFactory, java.lang.String)
	 */
	@Override
	protected void parseRsPage(VideoURLResultFactory factory, String rsPage)
			throws Exception {
		try {
			String dataPart = rsPage;
			if (dataPart != null) {
				// If the closing marker is missing, indexOf gives -1 and substring throws, which
				// the catch below logs.
				dataPart = dataPart.substring(dataPart.indexOf("<playurl><![CDATA[")+ "<playurl><![CDATA[".length(),
						dataPart.indexOf("]]></playurl>"));
			}
			if(dataPart!=null) dataPart = dataPart.replace("\"720p\"", "\"key_720p\"");
			if(dataPart!=null) dataPart = dataPart.replace("\"1000\"", "\"key_1000\"");
			if(dataPart!=null) dataPart = dataPart.replace("\"350\"", "\"key_350\"");
			LetvDataObject mLetvDataObject = (LetvDataObject) SkyJSONUtil
					.getInstance().parse(dataPart, LetvDataObject.class);
			if (mLetvDataObject != null) {
				
				// Each url gets "&m3u8=ios?_r" plus a random double, so each call builds different
				// query text. 350 maps to LD, 1000 to SD and 720p to HD.
				Random mRandom = new Random();
				
				if(mLetvDataObject.dispatch.key_350!=null){
					String playUrl = mLetvDataObject.dispatch.key_350[0] + "&m3u8=ios?_r"
							+ mRandom.nextDouble();
					factory.addUrl(playUrl, VideoQuality.LD);
				}
				
				if(mLetvDataObject.dispatch.key_1000!=null){
					String playUrl = mLetvDataObject.dispatch.key_1000[0] + "&m3u8=ios?_r"
							+ mRandom.nextDouble();
					factory.addUrl(playUrl, VideoQuality.SD);
				}
				
				if(mLetvDataObject.dispatch.key_720p!=null){
					String playUrl = mLetvDataObject.dispatch.key_720p[0] + "&m3u8=ios?_r"
							+ mRandom.nextDouble();
					factory.addUrl(playUrl, VideoQuality.HD);
				}
			} else {
				// A null parse result is only logged, and the factory gets no urls.
				error("Not Found LetvDataObject in rsUrl(" + rsUrl + ")");
			}
		} catch (Exception ex) {
			error("Parse rsUrl(" + rsUrl + ") Error, Caused by: "
					+ ex.getMessage());
		}
	}
}
