/*
 * Mutable payment-request holder; every field starts as an empty string, never null.
 */
package com.talrator.sdk.listener;

public class PayParam {
	public String roleId = "";
	public String roleName = "";
	public String roleLevel = "";
	public String money = "";
	public String serverid = "";
	public String productName = "";
	public String productDesc = "";
	public String attach = "";
}
