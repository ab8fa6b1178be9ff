/*
 * Resolves a funshion.com page in two requests. The first /digits/digits run of the page address
 * is appended to a play-info API path, and the first playinfo's cid is read from the reply. The
 * cid's mp4 JSON is then fetched, and the first playlist entry's urls fill the HD and SD slots.
 */
package com.obbetia.url.resolver.plugin.funshion;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.utils.SkyJSONUtil;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunshionSniffer extends VideoURLSniffer {

	// For funshion.com
	@Override
	public VideoURLResult getVideoURL() {
		// group(0) keeps the slashes, so an address containing /123/456 gives "/123/456" and the
		// url .../get_webplayinfo/123/456/mp4.
		String regx = "/\\d+/\\d+";
		String html = null;
		String url = null;
		String id = null;
		String cid = null;
		FunshionPlayInfoObject mFunshionPlayInfoObject = null;
		Pattern pattern = Pattern.compile(regx);
		Matcher matcher = pattern.matcher(Url);
		if (matcher.find()) {
			id = matcher.group(0);
		}
		if (id == null) {
			return null;
		}
		url = "http://api.funshion.com/ajax/get_webplayinfo" + id + "/mp4";
		try {
			html = getHtml(url);
			if (html != null) {
				mFunshionPlayInfoObject = (FunshionPlayInfoObject) SkyJSONUtil
						.getInstance().parse(html,
								FunshionPlayInfoObject.class);
				if (mFunshionPlayInfoObject != null) {
					if (mFunshionPlayInfoObject.playinfos != null)
						cid = mFunshionPlayInfoObject.playinfos[0].cid;
					if (cid != null) {
						if(RealUrl==null) RealUrl = new VideoURLResult();
						RealUrl.setVideoId(cid);
						url = "http://jobsfe.funshion.com/query/v1/mp4/"
								+ cid + ".json";
						html = getHtml(url);
						if (html != null) {
							FunshionPlaylistObject mPlaylistObject = (FunshionPlaylistObject) SkyJSONUtil
									.getInstance().parse(html,
											FunshionPlaylistObject.class);
							if (mPlaylistObject != null
									&& mPlaylistObject.playlist != null
									&& mPlaylistObject.playlist[0].urls != null) {
								// urls[0] becomes HD and urls[1] becomes SD; later entries set
								// nothing.
								for (int i = 0; i < mPlaylistObject.playlist[0].urls.length
										&& i < 4; i++) {
									if (i == 0)
										RealUrl.setURLHD(mPlaylistObject.playlist[0].urls[i]);
									else if (i == 1)
										RealUrl.setURLSD(mPlaylistObject.playlist[0].urls[i]);									
								}
							}
						}
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This method creates RealUrl only after a cid is found. Once it is set, it is returned
		// even if no play url was added.
		if(RealUrl!=null) return RealUrl;
		return null;
	}
}
