/*
 * Stand-in for the eleven video sites, which can't be reached from here. It is an HTTP proxy on
 * 127.0.0.1:PORT that answers http://HOST/PATH?QUERY with the file FOLDER/HOST/PATH?QUERY, and a
 * PATH ending in "/" with index.html in that folder; a missing file gives 404. Programs reach it
 * through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Usage: java -cp "target/classes:target/dependency/*" standin.VideoSiteServer PORT FOLDER
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class VideoSiteServer {
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getRawPath().endsWith("/") ? uri.getRawPath() + "index.html" : uri.getRawPath();
		if (uri.getRawQuery() != null)
			path += "?" + uri.getRawQuery();
		File file = new File(new File(folder, String.valueOf(uri.getHost())), path);
		boolean found = file.isFile();
		byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Video site stand-in on 127.0.0.1:" + args[0] + ", serving " + args[1]);
	}
}
