/*
 * Empty class with no members; results are assembled by VideoURLResultFactory.
 */
package com.obbetia.url.resolver.plugin;

public class VideoURLResultBuilder {
}
