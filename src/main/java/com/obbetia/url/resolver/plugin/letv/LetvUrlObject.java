/*
 * Dispatch url arrays, one field per quality key.
 */
package com.obbetia.url.resolver.plugin.letv;

public class LetvUrlObject {
	public String[] key_1000;
	public String[] key_350;
	public String[] key_720p;
}
