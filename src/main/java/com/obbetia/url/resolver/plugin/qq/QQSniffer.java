/*
 * Finds a video id and builds the geturl request from it. It tries a vid= query parameter first,
 * then a vid:"..." in the page, then the same search on the page a jurl assignment points to.
 * parseRsPage reads the XML reply and gives the text of its first url element to the factory as
 * SD.
 */
package com.obbetia.url.resolver.plugin.qq;

import com.obbetia.url.resolver.plugin.StepURLSniffer;
import com.obbetia.url.resolver.plugin.VideoQuality;
import com.obbetia.url.resolver.plugin.VideoURLResultFactory;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class QQSniffer extends StepURLSniffer{

	private static final String RsUrlPrefix = "http://vv.video.qq.com/geturl?";
	
	private String parseVIdFromUrl(String url){
		String vId = null;
		// Takes the text after the first "vid=" up to the next "&", so "?vid=abc&x=1" gives "abc".
		// A trailing "vid=" gives an empty string, which skips the page search and is rejected at
		// the end of getRsUrl.
		int pos = url.indexOf("vid=");
		if(pos != -1){
			vId = url.substring(pos + "vid=".length());
			int posDel;
			if((posDel = vId.indexOf("&")) != -1){
				vId = vId.substring(0, posDel);
			}
		}
		return vId;
	}

	private String parseVId(String url, String html){
		String vId = null;
		try{
			String regex = "vid:\"(.*?)\"";
			Pattern patternVId = Pattern.compile(regex);
			Matcher matcherVId = patternVId.matcher(html);
			if (matcherVId.find()){
				vId = matcherVId.group(1);
				
				// Keeps only the part before the first "|", so "a1|b2" becomes "a1".
				if(vId.contains("|")){
					vId=vId.substring(0,vId.indexOf("|"));
				}
			}else{
				return null;
			}
			
		}catch(Exception e){
			error("Failed to parseVId, Caused by: " + e.getMessage());
			return null;
		}
		
		if(vId == null || vId.isEmpty()) return null;
		
		return vId;
	}
	
	private String parseJumpUrl(String url, String html){
		// The group stops at the first closing quote, so other strings on the line are left out.
		Pattern patternJump = Pattern.compile("jurl\\s*=\\s*\"(.*?)\"");
        Matcher matcherJump = patternJump.matcher(html);
        if(matcherJump.find()){
        	String urlJump = matcherJump.group(1);
        	if(urlJump.endsWith("?")){
        		urlJump = urlJump.substring(0, urlJump.length()-1);
        	}
        	
	        if(!urlJump.startsWith("http")){
	        	if(!urlJump.startsWith("/")) urlJump = "/" + urlJump;				
	        	String prefix;
	        	try{
	        		URI uri = new URI(url);
	        		prefix = "http://" + uri.getHost();
	        	}catch(URISyntaxException e){
	        		prefix = "http://v.qq.com";
	        	}
	        	
	        	urlJump = prefix + urlJump;
	        }
	        
	        // Null for a jump back to the same URL, so getRsUrl does not fetch that page twice.
	        return urlJump.equals(url) ? null : urlJump;
        }else return null;
	}

	@Override
	protected boolean isRsUrl(String url) {
		return url.startsWith(RsUrlPrefix);
	}

	@Override
	protected String getRsUrl(String toParseUrl) {
		String vId = null;
		try{
			vId = parseVIdFromUrl(toParseUrl);
			if(vId == null){
				String html = getHtml(toParseUrl);
				vId = parseVId(toParseUrl, html);
				if(vId == null){
					String jumpUrl = parseJumpUrl(toParseUrl, html);
					log("Jump to : " + jumpUrl);
					// Only one jump is followed; the jumped-to page is searched for vid but not
					// for another jurl.
					if (jumpUrl != null) {
						html = getHtml(jumpUrl);
						vId = parseVId(jumpUrl, html);
					}
				}
			}
		}catch(Exception e){
			error("Failed to Get RsUrl, Caused by: " + e.getMessage());
			return null;
		}
		
		if (vId == null || vId.isEmpty()){
			error("Can't Find vId from: " + toParseUrl);
			return null;
		}
		
		return RsUrlPrefix + "vid=" + vId;
	}

	@Override
	protected void parseRsPage(VideoURLResultFactory factory, String rsPage)
			throws Exception {
		// Errors are logged, not rethrown, so a bad reply leaves the factory without a link rather
		// than failing the caller.
		try{
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();  
			// do not resolve external entities from the downloaded page
			try{
				domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(ParserConfigurationException e){
				// parser does not support these features
			}
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			
			Document doc = builder.parse(new ByteArrayInputStream(rsPage.getBytes()));
			
			NodeList urlNodes = doc.getElementsByTagName("url");
			
			if(urlNodes.getLength() > 0){
				// Only the first url element is used, and it is always added as SD.
				factory.addUrl(urlNodes.item(0).getTextContent(), VideoQuality.SD);
			}else{
				error("Not Found tag url in Dom. RsUrl is " + rsUrl);
			}
		}catch(Exception e){
			error("Failed to parse Dom, Caused By: " + e.getMessage());
		}
	}

}
