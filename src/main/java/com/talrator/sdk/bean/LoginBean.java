/*
 * Holds the login request fields and renders them as JSON or as a key-sorted map. Both forms
 * rename prefix to channel_mark and add device "2", but only the JSON carries sign.
 */
package com.talrator.sdk.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean extends BaseBean {

	public int appid;
	/**签名*/
	public String sign;
	/**用户名*/
	public String username;
	public String imeil;
	public int gameid;
	/**渠道标识*/
	public String prefix;

	@Override
	public String toJson() {
		String json = "";
		JSONObject jo = new JSONObject();
		try {
			jo.put("appid", appid);
			// A null field, such as an unset sign, is left out of the JSON because JSONObject.put
			// with null removes the key.
			jo.put("sign", sign);
			jo.put("username", username);
			jo.put("imeil", imeil);
			jo.put("gameid", gameid);
			jo.put("channel_mark", prefix);
			jo.put("device", "2");
			json = jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public TreeMap<String, String> toTreeMap() {
		// TreeMap orders the keys alphabetically: appid, channel_mark, device, gameid, imeil,
		// username.
		TreeMap<String, String> loginMap = new TreeMap<String, String>();
		loginMap.put("appid", appid + "");
		loginMap.put("username", username);
		loginMap.put("imeil", imeil);
		loginMap.put("gameid", gameid + "");
		loginMap.put("channel_mark", prefix);
		loginMap.put("device", "2");
		return loginMap;
	}
}
