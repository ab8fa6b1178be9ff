/*
 * One rfiles entry: url and type are read; totaltime and filesize aren't.
 */
package com.obbetia.url.resolver.plugin._56;

public class _56UrlObject {
	public String url;
	public String type;
	public String totaltime;
	public String filesize;
}
