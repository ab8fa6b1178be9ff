/*
 * Holds the info entry's rfiles list of file entries.
 */
package com.obbetia.url.resolver.plugin._56;

import java.util.List;

public class _56RfilesObject {
	public List<_56UrlObject> rfiles;
}
