/*
 * Maps the outer object of the 56.com video info JSON.
 */
package com.obbetia.url.resolver.plugin._56;

public class _56InfoObject {
	public _56RfilesObject info;
}
