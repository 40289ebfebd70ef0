/*
 * Builds the pay and login page URLs by appending fixed paths to Constants.API_BASE_URL.
 */
package com.talrator.sdk.utils;

import com.pelvavik.sdk.util.Constants;

public class ApiUrls {

	public static String payUrl = Constants.API_BASE_URL + "/v1.complex_pay/index.html";

	public static String loginUrl = Constants.API_BASE_URL + "/v1.complex_login/index.html";

}
