/*
 * Playinfos entry; only cid is read, by FunshionSniffer.
 */
package com.obbetia.url.resolver.plugin.funshion;

public class FunshionCidObject {
	public String cid;
}
