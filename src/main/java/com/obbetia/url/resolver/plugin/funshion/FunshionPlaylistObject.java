/*
 * Top-level shape of the mp4 query JSON holding playlist entries.
 */
package com.obbetia.url.resolver.plugin.funshion;

public class FunshionPlaylistObject {
	// Entries of the "playlist" array, each holding a list of play urls
	public FunshionUrlsObject playlist[];
}
