/*
 * One playlist entry, holding its play urls as strings.
 */
package com.obbetia.url.resolver.plugin.funshion;

public class FunshionUrlsObject {
	// Alternative play urls of one video
	public String[] urls; 
}
