/*
 * Resolves a 56.com page address into play urls. It takes the video id from the page address, or
 * from the page html on one path, fetches the JSON info for that id and fills the HD, SD and LD
 * slots of the inherited RealUrl result. _56InfoObject, _56RfilesObject and _56UrlObject give that
 * JSON its shape, which is info.rfiles as a list of url/type entries.
 */
package com.obbetia.url.resolver.plugin._56;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.utils.SkyJSONUtil;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class _56Sniffer extends VideoURLSniffer {

	/*
	 * For 56.com pages of the forms ".../u38/v_<vid>.html" and
	 * ".../w52/play_album-aid-<aid>_vid-<vid>.html"; the video info is read
	 * from http://vxml.56.com/json/<vid>/
	 */
	@Override
	public VideoURLResult getVideoURL() {
		// Id patterns for page html: a data-vid attribute is tried first, then a JSON "id" field.
		String regx = "data-vid=\"(.*?)\"";
		String regx2="\"id\":\"(.*?)\"";
		String html = null;
		String vid = null;
		// Addresses with "com/w" hold the id between "vid-" and ".html"; without "vid-" the id is
		// taken from the page html. Any exception while cutting or fetching makes the method
		// return null.
		if (Url.contains("com/w")) {
			try {
				int pos1 = Url.indexOf("vid-");
				int pos2 = Url.indexOf(".html");
				vid = pos1 < 0 ? null : Url.substring(pos1 + 4, pos2);
				if (vid == null) {
					html = getHtml(Url);
					Pattern pattern = Pattern.compile(regx);
					Matcher matcher = pattern.matcher(html);
					if (matcher.find()) {
						vid = matcher.group(1);
					}
					else{
						pattern = Pattern.compile(regx2);
						matcher = pattern.matcher(html);
						if (matcher.find()) {
							vid = matcher.group(1);
						}
						else{
							return null;
						}
					}
				}
				String url = "http://vxml.56.com/json/" + vid + "/";
				html = getHtml(url);
			} catch (Exception ex) {
				return null;
			}
		} else if (Url.contains("com/u")) {
			try {
				int pos1 = Url.indexOf("/v_");
				int pos2 = Url.indexOf(".html");
				vid = pos1 < 0 ? null : Url.substring(pos1 + 3, pos2);
				if (vid == null) {
					return null;
				}
				String url = "http://vxml.56.com/json/" + vid + "/";
				html = getHtml(url);
			} catch (Exception ex) {
				return null;
			}
		}
		if (html != null) {
			_56InfoObject mInfoObject = (_56InfoObject) SkyJSONUtil
					.getInstance().parse(html, _56InfoObject.class);
			// A reply that isn't the info JSON counts as a failed fetch.
			if (mInfoObject == null || mInfoObject.info == null || mInfoObject.info.rfiles == null)
				return null;
			List<_56UrlObject> mList = mInfoObject.info.rfiles;
			boolean isHDGot = false;
			boolean isSDGot = false;
			boolean isLDGot = false;
			int total = mList.size();
			// The first entry of each tier wins: vga or clear fills HD, normal fills SD, and qvga
			// or qqvga fills LD. The loop stops once all three are set, so types [clear, vga,
			// normal] give HD from clear and SD from normal.
			for (int i = 0; i < total; ++i) {
				String type = mList.get(i).type;
				if (isHDGot && isSDGot && isLDGot)
					break;
				if (!isHDGot && type.equals("vga")) {
					if(RealUrl==null) RealUrl = new VideoURLResult();
					RealUrl.setURLHD(mList.get(i).url);
					isHDGot = true;
				} else if (!isHDGot && type.equals("clear")) {
					if(RealUrl==null) RealUrl = new VideoURLResult();
					RealUrl.setURLHD(mList.get(i).url);
					isHDGot = true;
				} else if (!isSDGot && type.equals("normal")) {
					if(RealUrl==null) RealUrl = new VideoURLResult();
					RealUrl.setURLSD(mList.get(i).url);
					isSDGot = true;
				} else if (!isLDGot && type.equals("qvga")) {
					if(RealUrl==null) RealUrl = new VideoURLResult();
					RealUrl.setURLLD(mList.get(i).url);
					isLDGot = true;
				} else if (!isLDGot && type.equals("qqvga")) {
					if(RealUrl==null) RealUrl = new VideoURLResult();
					RealUrl.setURLLD(mList.get(i).url);
					isLDGot = true;
				}
			}
		}
		// The result always exists past this point, so the video id is set even when no url was
		// found.
		if(RealUrl==null) RealUrl = new VideoURLResult();
		RealUrl.setVideoId(vid);
		return RealUrl;
	}
}
