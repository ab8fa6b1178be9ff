/*
 * Fetches the page at Url, takes the first quoted vid value in its HTML, and fills RealUrl with
 * that id and an SD m3u8 address built from it.
 */
package com.obbetia.url.resolver.plugin.sohu;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于实现搜狐视频的URL解析
 */
public class SohuSniffer extends VideoURLSniffer
{
	@Override
	public VideoURLResult getVideoURL()
	{
		String vid = null;
		String pattern = "vid=\"(.*?)\"";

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
				return null;
			}
			RealUrl.setVideoId(vid);
			RealUrl.setURLSD("http://hot.vrs.sohu.com/ipad"+vid+".m3u8");
		}
		catch (Exception e)
		{
			// 解析失败时返回空结果
		}
		// Any exception above ends up here, so the emptiness check decides whether a partly filled
		// result is still returned.
		if (RealUrl.isEmpty())
		{
			return null;
		}
		return RealUrl;
	}
}
