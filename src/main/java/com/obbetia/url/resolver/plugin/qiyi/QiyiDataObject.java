/*
 * JSON-mapped holder for two lists of stream entries; only mtl is read by QiyiSniffer.
 */
package com.obbetia.url.resolver.plugin.qiyi;

public class QiyiDataObject {
	public QiyiUrlObject[] mtl;
	public QiyiUrlObject[] mpl;
}
