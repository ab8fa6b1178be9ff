/*
 * Fetches the page at Url, reads the first single-quoted videoId from its HTML, and fills RealUrl
 * with that id and an SD playlist address stamped with the current Unix time in seconds.
 */
package com.obbetia.url.resolver.plugin.youku;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于实现youku.com视频的URL解析
 */
public class YoukuSniffer extends VideoURLSniffer 
{
	@Override
	public VideoURLResult getVideoURL() 
	{
		String vid = null;
		String pattern = "videoId = '(.*?)'";
		try
		{
			RealUrl = new VideoURLResult();
			String html = getHtml(Url);

			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(html);
			if (m.find()) 
			{
				vid = m.group(1);
			} 
			else 
			{
				error("videoId is not find");
				return null;
			}
			RealUrl.setVideoId(vid);
			RealUrl.setURLSD("http://pl.youku.com/playlist/m3u8?vid="+vid+"&type=flv&ts="+System.currentTimeMillis()/1000+"&keyframe=1");
		} 
		catch (Exception e) 
		{
			// 解析失败时返回空结果
		}
		// Exceptions are swallowed above, so an empty result here also becomes null.
		if(RealUrl.isEmpty())
			return null;
		return RealUrl;
	}
}
