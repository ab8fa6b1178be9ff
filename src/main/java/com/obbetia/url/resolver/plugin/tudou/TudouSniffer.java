/*
 * Fetches the page at Url, reads the first quoted vcode value from its HTML, and fills RealUrl
 * with that id plus HD (mp4) and SD (flv) m3u8 addresses that share a ts value cut from getSid.
 * Missing HTML, no match or any exception gives null.
 */
package com.obbetia.url.resolver.plugin.tudou;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于实现tudou.com视频的URL解析
 */
public class TudouSniffer extends VideoURLSniffer {
	@Override
	public VideoURLResult getVideoURL() {
		String vid = null;

		// vcode: "5eNt8l26bjD"
		String pattern = "vcode: \"(.*?)\"";
		RealUrl = new VideoURLResult();//new 实例
		try 
		{
			String html = getHtml(Url);
			if (html == null)
			{
				return null;
			}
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
			if (RealUrl != null)
			{
				RealUrl = new VideoURLResult();
			}
			RealUrl.setVideoId(vid);
			String sid = getSid();
			// sid always has more than ten characters, because the millisecond time is followed by
			// two four-digit numbers.
			String refer = sid.substring(0, 10);
			RealUrl.setURLHD("http://v.youku.com/player/getM3U8/vid/" + vid
					+ "/type/mp4/ts/" + refer + "/v.m3u8");
			RealUrl.setURLSD("http://v.youku.com/player/getM3U8/vid/" + vid
					+ "/type/flv/ts/" + refer + "/v.m3u8");
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return RealUrl;
	}

	// 当前毫秒时间戳加两段随机数，前10位即秒级时间戳
	private static String getSid() 
	{
		// r1 falls in 1000 to 1998 and r2 in 1000 to 9999, so each adds exactly four digits.
		int r1 = (int) (1000 + Math.floor(Math.random() * 999));
		int r2 = (int) (1000 + Math.floor(Math.random() * 9000));
		return System.currentTimeMillis() + "" + r1 + r2;
	}

}
