/*
 * Shape of the play-info JSON, mapping its playinfos array shown below.
 */
package com.obbetia.url.resolver.plugin.funshion;

public class FunshionPlayInfoObject {
	/*
	 * "playinfos":[{ "playid":"653006", "cid":"MP0FoQn10",
	 * "using_movie":true, "clarity_url":"", "clarity_cname":"" }],
	 */
	public FunshionCidObject playinfos[];
}
