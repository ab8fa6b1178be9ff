/*
 * Top-level JSON response: a code string plus the data block with the stream lists.
 */
package com.obbetia.url.resolver.plugin.qiyi;

public class QiyiRsObject {
	public String code;
	public QiyiDataObject data;
}
