/*
 * Holds the payment request fields and renders them as JSON or as a key-sorted map, with prefix
 * sent as channel_mark. The map leaves out sign; the JSON includes it only when set.
 */
package com.talrator.sdk.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBean extends BaseBean {

	public int appid;
	/** 签名 */
	public String sign;
	/** 用户令牌 */
	public String token;
	public String imeil;
	/** 渠道标识 */
	public String prefix;
	/** 金额 */
	public String amount;
	/** 区服ID */
	public String serverid;
	/** 角色ID */
	public String roleid;
	/** 附加信息 */
	public String attach;

	@Override
	public String toJson() {
		String json = "";
		JSONObject jo = new JSONObject();
		try {
			jo.put("appid", appid);
			jo.put("sign", sign);
			// JSONObject.put with null removes the key, so unset fields such as sign or attach do
			// not appear.
			jo.put("token", token);
			jo.put("imeil", imeil);
			jo.put("channel_mark", prefix);
			jo.put("amount", amount);
			jo.put("serverid", serverid);
			jo.put("roleid", roleid);
			jo.put("attach", attach);
			json = jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public TreeMap<String, String> toTreeMap() {
		// Keys come out alphabetically: amount, appid, attach, channel_mark, imeil, roleid,
		// serverid, token. Null values are kept as entries.
		TreeMap<String, String> payMap = new TreeMap<String, String>();
		payMap.put("appid", appid + "");
		payMap.put("token", token);
		payMap.put("imeil", imeil);
		payMap.put("channel_mark", prefix);
		payMap.put("amount", amount);
		payMap.put("serverid", serverid);
		payMap.put("roleid", roleid);
		payMap.put("attach", attach);
		return payMap;
	}
}
