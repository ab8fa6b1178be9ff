/*
 * Reads an ipad video id from one of two script assignments in the page. It builds a direct mp4
 * link under a fixed storage host and returns it as SD, with the id as the video id.
 */
package com.obbetia.url.resolver.plugin.sina;

import com.obbetia.url.resolver.plugin.VideoURLSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SinaSniffer extends VideoURLSniffer{

	@Override
	public VideoURLResult getVideoURL()
	{
		String outURL = null;
		String text = null;
		String regex1 ;
		Pattern pattern ;
		Matcher matcher ;
		String ipadId = null;
		
		try
		{
			// A failed fetch only prints a message, and the parsing block below is skipped.
			text = getHtml(Url);
		}
		catch(Exception e)
		{
			System.out.println(" getHtml error...");
		}
			
		if (text != null && !text.equals(""))
		{
			regex1 = "\'ipad_vid\'. = \"(.*?)\"";
			pattern = Pattern.compile(regex1);
			matcher = pattern.matcher(text);

			if (matcher.find())
			{
				ipadId = matcher.group(1);
			}
			else
			{
				// The second pattern is tried only if the first finds nothing. An empty or missing
				// id from either one returns null.
				regex1 = "ipadid = \'(.*?)\'";
				pattern = Pattern.compile(regex1);
				matcher = pattern.matcher(text);
				if (matcher.find())
					ipadId = matcher.group(1);
			}

			if (ipadId == null || ipadId.equals(""))
				return null;
	
			outURL = "http://edge.v.iask.com.sinastorage.com/" + ipadId + ".mp4";
			
			RealUrl = new VideoURLResult();
			RealUrl.setURLSD(outURL);
			RealUrl.setVideoId(ipadId);
		}

		if(RealUrl == null || RealUrl.isEmpty()) return null;
		
		return RealUrl;
	}	
}
