/*
 * Resolves a page in two steps with StepURLSniffer. getRsUrl scrapes the tvid from the page and
 * builds a JSON endpoint URL, which isRsUrl recognises. parseRsPage decodes the fetched JSON and
 * gives each m3u link to the factory, with a quality mapped from its vd code. tvId is instance
 * state that parseTVId sets and getRsUrl reads right after.
 */
package com.obbetia.url.resolver.plugin.qiyi;

import com.obbetia.url.resolver.plugin.StepURLSniffer;
import com.obbetia.url.resolver.plugin.VideoQuality;
import com.obbetia.url.resolver.plugin.VideoURLResultFactory;
import com.obbetia.utils.SkyJSONUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QiyiSniffer extends StepURLSniffer{

	private static final String RsUrlPrefix = "http://cache.m.iqiyi.com/qmt/";
	
	private String tvId;
	
	private boolean parseTVId(String pageHtml){
		// Patterns are tried in order, and the first match wins.
		String[] _patterns = {"data-player-tvid\\s*=\"(.+?)\"", "\"tvId\":\"(.+?)\""};
		for(String _pattern : _patterns){
			Pattern pattern = Pattern.compile(_pattern);
	        Matcher matcher = pattern.matcher(pageHtml);
	        if(matcher.find()){
	        	tvId = matcher.group(1).trim();
	        	log("Use Pattern: " + _pattern);
	        	return true;
	        }
		}
		return false;
	}

	@Override
	protected boolean isRsUrl(String url) {
		return url.startsWith(RsUrlPrefix);
	}

	@Override
	protected String getRsUrl(String toParseUrl) {
		try{
	        
	        String pageHtml = getHtml(toParseUrl);
	        // The page goes straight to the matcher, so a null page throws there and is logged by
	        // the catch below.
	        if(!parseTVId(pageHtml) || tvId == null){
	    		error("Failed to Get TVId.");
	        	return null;
	        }
	        
	        return RsUrlPrefix + tvId + "/";
			
		}catch(Exception e){
			error("Failed to Get RsUrl, Caused by: " + e.getMessage());
		}
        return null;
	}

	@Override
	protected void parseRsPage(VideoURLResultFactory factory, String rsPage) throws Exception {
		
		if(rsPage != null){
			// Drops any prefix before the first brace, so "cb({...})" becomes "{...})".
			int pos = rsPage.indexOf("{");
			if(pos == -1) throw new Exception("Invalid Rs Json.");
			rsPage = rsPage.substring(pos);
			
			QiyiRsObject qiyiRsObject = (QiyiRsObject)SkyJSONUtil.getInstance().parse(rsPage, QiyiRsObject.class);
			if(qiyiRsObject != null){
				long execTime = System.currentTimeMillis();
				
				for(QiyiUrlObject urlObj : qiyiRsObject.data.mtl){
					if(urlObj.m3u != null){
						// Current seconds XORed with the fixed constant, computed once so every
						// link in this response shares it.
						String playUrl = urlObj.m3u + "?v=" + (0x45d7d145l ^ (execTime / 1000l));
						int vd = 0;
						try{
							vd = Integer.parseInt(urlObj.vd);
						}catch(Exception e){
							// unparsable quality falls through to the default branch
						}
						switch(vd){
						case 1: // 流畅
							factory.addUrl(playUrl, VideoQuality.LD);
							break;
						case 2: // 标清
							factory.addUrl(playUrl, VideoQuality.SD);
							break;
						case 3: // 高清
							factory.addUrl(playUrl, VideoQuality.HD);
							break;
						// Code 96 fills LD only if no LD link exists yet. Unknown or unparsable
						// codes are kept only while the factory is still empty.
						case 96:
							if(!factory.hasQuality(VideoQuality.LD))
								factory.addUrl(playUrl, VideoQuality.LD);
							break;
						default:
							if(factory.urlCount() == 0)
								factory.addUrl(playUrl, VideoQuality.LD);
							break;
						}
					}
				}
			}else error("Not Exist QiyiRsObject in rsUrl(" + this.rsUrl + ")");
		}else throw new Exception("Invalid Rs Json.");
	}

}
