/*
 * Base request bean; the defaults give an empty JSON string and an empty map.
 */
package com.talrator.sdk.bean;

import java.util.TreeMap;

public class BaseBean {

	/**
	 * 转json
     */
	public String toJson() {
		return "";
	}

	/**
	 * 封装key-value
     */
	public TreeMap<String, String> toTreeMap() {
		return new TreeMap<String, String>();
	}
}
