/*
 * Stream qualities that the sniffers hand to VideoURLResultFactory; a higher level is the better
 * quality, so create keeps HD over SD over LD.
 */
package com.obbetia.url.resolver.plugin;

public enum VideoQuality {
	HD(3), SD(2), LD(1);

	private final int level;

	private VideoQuality(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
