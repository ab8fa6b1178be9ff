/*
 * One stream entry: m3u becomes the play link, and vd is a numeric quality code held as text.
 */
package com.obbetia.url.resolver.plugin.qiyi;

public class QiyiUrlObject{
	public String m3u;
	public String m4u;
	public String vd;
}
