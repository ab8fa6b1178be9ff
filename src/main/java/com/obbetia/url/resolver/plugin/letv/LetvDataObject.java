/*
 * Root of the Letv playurl JSON; only dispatch is mapped.
 */
package com.obbetia.url.resolver.plugin.letv;

public class LetvDataObject {
	public LetvUrlObject dispatch;
}
