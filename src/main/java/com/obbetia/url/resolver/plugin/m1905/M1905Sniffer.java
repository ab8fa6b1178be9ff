/*
 * Builds stream links for a numeric video id found in Url. It fetches that id's XML profile and
 * takes the first flv link from it. Returns null if any step fails.
 */
package com.obbetia.url.resolver.plugin.m1905;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M1905Sniffer extends VideoURLSniffer
{
	@Override
	public VideoURLResult getVideoURL()
	{
		String tmp_url = null;
		String flv_url = null;
		String m3u8_url = null;
		String text = null;
		String vid = null;
		
		String regx = "/\\d+";
		Pattern p1 = Pattern.compile(regx);
		Matcher m1 = p1.matcher(Url);
		if(m1.find())
		{
			vid = m1.group(0);
			// vid keeps its leading slash, so length 3 means at least two digits. For example,
			// "/12345" builds ".../vod/1/2/12345_1.xml".
			if(vid.length() >= 3)
			{
				// 通过页面上video的id找到配置文件
				tmp_url = "http://static.m1905.com/profile/vod/"+vid.charAt(1)+"/"+vid.charAt(2)+vid+"_1.xml";
				try
				{
					text = getHtml(tmp_url);
					if (text == null)
						return null;

					// 找到flv链接，得到播放地址
					regx = "http://flv1.(.*?)flv";
					p1 = Pattern.compile(regx);
					m1 = p1.matcher(text);
					if(m1.find())
					{
						flv_url = m1.group(0);
						m3u8_url = "http://m3u8i."+m1.group(1)+"m3u8";
						if(RealUrl == null)
							RealUrl = new VideoURLResult();
						
						RealUrl.setURLHD(m3u8_url);
						RealUrl.setURLSD(flv_url);
						RealUrl.setVideoId(vid);
					}
					else
						return null;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return null;
				}
			}
			else
				return null;
		}
		else
			return null;
		
		return RealUrl;
	}
}
