/*
 * Base class for per-site stream sniffers, plus the factory that picks one for a URL.
 * createURLSniffer chooses a subclass from the host, then from anywhere in the URL, and stores the
 * URL and User-Agent on it. Callers then call getVideoURL, which subclasses implement, using
 * getHtml to fetch pages. Logging goes through a global DEBUG switch shared by every instance.
 */
package com.obbetia.url.resolver.plugin;

import com.obbetia.url.resolver.plugin._56._56Sniffer;
import com.obbetia.url.resolver.plugin.cntv.CntvSniffer;
import com.obbetia.url.resolver.plugin.funshion.FunshionSniffer;
import com.obbetia.url.resolver.plugin.letv.LetvSniffer;
import com.obbetia.url.resolver.plugin.m1905.M1905Sniffer;
import com.obbetia.url.resolver.plugin.qiyi.QiyiSniffer;
import com.obbetia.url.resolver.plugin.qq.QQSniffer;
import com.obbetia.url.resolver.plugin.sina.SinaSniffer;
import com.obbetia.url.resolver.plugin.sohu.SohuSniffer;
import com.obbetia.url.resolver.plugin.tudou.TudouSniffer;
import com.obbetia.url.resolver.plugin.youku.YoukuSniffer;
import com.obbetia.webservice.sniffer.plugin.VideoURLResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public abstract class VideoURLSniffer {
	/**
	 * Set by createURLSniffer after construction, so subclass constructors see Url and UserAgent
	 * as null.
	 */
	protected String Url;
	protected String UserAgent;
	public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (iPad; CPU OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A403 Safari/8536.25";

	/**
	 * Left null here; StepURLSniffer stores its last result in it.
	 */
	protected VideoURLResult RealUrl = null;

	public static VideoURLSniffer createURLSniffer(String url) throws Exception {
		return createURLSniffer(url, DEFAULT_USER_AGENT);
	}

	public static VideoURLSniffer createURLSniffer(String url, String userAgent)
			throws Exception {
		VideoURLSniffer urlSniffer = null;
		// A malformed URL makes the URI constructor throw URISyntaxException, which propagates to
		// the caller.
		URI uri = new URI(url);
		String host = uri.getHost();
		// No scheme or an unparsed host leaves host null; only the search of the whole URL applies.
		if (host == null)
			host = "";
		if (host.endsWith("qiyi.com")) {
			urlSniffer = new QiyiSniffer();
		} else if (host.endsWith("youku.com")) {
			urlSniffer = new YoukuSniffer();
		} else if (host.endsWith("56.com")) {
			urlSniffer = new _56Sniffer();
		} else if (host.endsWith("sohu.com")) {
			urlSniffer = new SohuSniffer();
		} else if (host.endsWith("sina.com.cn")) {
			urlSniffer = new SinaSniffer();
		} else if (host.endsWith("qq.com")) {
			urlSniffer = new QQSniffer();
		} else if (host.endsWith("letv.com")) {
			urlSniffer = new LetvSniffer();
		} else if (host.endsWith("funshion.com")) {
			urlSniffer = new FunshionSniffer();
		} else if (host.endsWith("cntv.cn")) {
			urlSniffer = new CntvSniffer();
		} else if (host.endsWith("tudou.com")) {
			urlSniffer = new TudouSniffer();
		} else if (host.endsWith("m1905.com")) {
			urlSniffer = new M1905Sniffer();
		} else if (host.equals("test")) {
			urlSniffer = new TestSniffer();
		}

		if (urlSniffer == null) {
			log("Host(" + host + ") of url(" + url
					+ ") is not in support list.");
			// Fallback: the site name may appear anywhere in the URL, path or query included, and
			// the same site order decides.
			if (url.contains("qiyi.com")) {
				urlSniffer = new QiyiSniffer();
			} else if (url.contains("youku.com")) {
				urlSniffer = new YoukuSniffer();
			} else if (url.contains("56.com")) {
				urlSniffer = new _56Sniffer();
			} else if (url.contains("sohu.com")) {
				urlSniffer = new SohuSniffer();
			} else if (url.contains("sina.com.cn")) {
				urlSniffer = new SinaSniffer();
			} else if (url.contains("qq.com")) {
				urlSniffer = new QQSniffer();
			} else if (url.contains("letv.com")) {
				urlSniffer = new LetvSniffer();
			} else if (url.contains("funshion.com")) {
				urlSniffer = new FunshionSniffer();
			} else if (url.contains("cntv.cn")) {
				urlSniffer = new CntvSniffer();
			} else if (url.contains("tudou.com")) {
				urlSniffer = new TudouSniffer();
			} else if (url.contains("m1905.com")) {
				urlSniffer = new M1905Sniffer();
			}
		}

		// Callers rely on this exception to detect unsupported sites; no instance is returned
		// without Url and UserAgent set.
		if (urlSniffer == null)
			throw new Exception("Unsupported Video Site");
		urlSniffer.Url = url;
		urlSniffer.UserAgent = userAgent;
		return urlSniffer;
	}

	/**
	 * 读取输入流的全部内容并关闭该流
	 */
	protected byte[] readStream(InputStream inputStream) throws Exception {
		// Reads in 1024-byte chunks until read returns -1, so the whole body is held in memory.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);

		}
		// The input stream is closed here, so callers must not reuse it.
		inputStream.close();
		byteArrayOutputStream.close();
		return byteArrayOutputStream.toByteArray();
	}

	protected String getHtml(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("User-Agent", UserAgent);
		// Only the connect time is bounded, at 6000 ms; no read timeout is set here.
		conn.setConnectTimeout(6000);
		conn.setRequestMethod("GET");
		int httpCode;
		// Any status other than 200 becomes an exception carrying the code and message.
		if ((httpCode = conn.getResponseCode()) == HttpURLConnection.HTTP_OK) {
			// 服务器已响应，读取服务器返回的数据
			InputStream inputStream = conn.getInputStream();
			byte[] data = readStream(inputStream);
			// The body is always decoded as UTF-8, whatever charset the server declares.
			return new String(data, "UTF-8");
		} else {
			throw new Exception("Failed to Open Url(" + urlpath
					+ "), Caused by: " + httpCode + " "
					+ conn.getResponseMessage());
		}
	}

	// 子类需要实现的解析方法
	public abstract VideoURLResult getVideoURL();

	/**
	 * 为 true 时 log() 输出调试信息
	 */
	public static boolean DEBUG = false;

	/**
	 * Prints only when DEBUG is true, while error below always prints, with a prefix.
	 */
	protected static void log(String info) {
		if (DEBUG)
			System.out.println(info);
	}

	protected static void error(String info) {
		System.out.println("[MovieParserPlugin] " + info);
	}

}
