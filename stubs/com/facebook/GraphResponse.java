// Stand-in for a Facebook graph response. Nothing comes back from the service, so there is no JSON body.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

	public JSONObject getJSONObject() {
		// Always null here; the Facebook SDK returns the parsed body.
		return null;
	}
}
