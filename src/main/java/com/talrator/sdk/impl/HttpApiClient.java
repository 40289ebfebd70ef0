/*
 * Posts a signed JSON body built from a bean to a URL, decrypts the reply with AesCipher and
 * parses login or pay JSON into result objects. requestLogin and requestPay each call postRequest
 * and then readResponse. Those two methods share the connection field: postRequest opens it and
 * readResponse disconnects it, so each post must be followed by its read before the next post on
 * the same instance. The parse methods are separate steps that a caller runs on the decrypted
 * string.
 */
package com.talrator.sdk.impl;

import android.content.Context;

import com.talrator.sdk.bean.BaseBean;
import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.PayBean;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.PayResultParam;
import com.talrator.sdk.utils.AesCipher;
import com.talrator.sdk.utils.SignedBodyBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiClient {

	/**
	 * Lazily created by getInstance, so one client is shared by every caller of getInstance.
	 */
	private static HttpApiClient instance;

	/**
	 * Set by postRequest and disconnected in the finally block of readResponse; a second post
	 * before the read would replace it.
	 */
	HttpURLConnection connection = null;

	private HttpApiClient() {

	}

	public static HttpApiClient getInstance() {
		if (instance == null) {
			instance = new HttpApiClient();
		}
		return instance;
	}

	/**
	 * Returns the response stream, or null when opening, writing or reading the status throws,
	 * since every exception is caught and printed.
	 */
	private InputStream postRequest(Context context, String url,
			BaseBean baseBean) {
		InputStream is = null;
		try {
			URL postUrl = new URL(url);
			connection = (HttpURLConnection) postUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);// post is no caches
			connection.setRequestProperty("Content-Type",
					"application/json; charset=UTF-8");
			connection.connect();
			DataOutputStream dos = new DataOutputStream(
					connection.getOutputStream());

			// Signing needs the context as well as the bean, and the body is built after connect()
			// but before anything is written, so it goes out in a single write.
			byte[] body = new SignedBodyBuilder().buildSignedBody(context, baseBean);

			dos.writeBytes(new String(body, "utf-8"));
			dos.flush();
			dos.close();
			System.out.println(baseBean);
			is = connection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	private String readResponse(InputStream is) {
		ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		String ret = null;
		try {
			// The whole reply is buffered in 1024-byte chunks first, because the cipher is given
			// the complete byte array at once.
			while ((len = is.read(buf)) != -1) {
                byteArrayOutput.write(buf, 0, len);
            }
			String response = new String(byteArrayOutput.toByteArray());
            // ret stays null if reading or decrypting throws, because the exception is caught
            // before the assignment.
            ret = new String(AesCipher.decryptWithDefaults(response.getBytes()));
           
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the stream and disconnecting here ends the connection opened in postRequest,
			// whatever happened in the try block.
			try {
				if (is != null)
					is.close();
				byteArrayOutput.close();
				connection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public LoginResultParam parseLoginResult(String response)
			throws JSONException {
		LoginResultParam ret = null;
		JSONObject obj = new JSONObject(response);
		// A missing or JSON-null code becomes -1 so that it fails the success test; optInt gives 0
		// for a non-numeric code, which also fails.
		int code = obj.isNull("code") ? -1 : obj.optInt("code");
		String message = obj.optString("message");
		JSONObject data = obj.optJSONObject("data");
		// Only code 1 with a data object holding a non-null username counts as success; for
		// example {"code":0,"message":"x"} is printed and returns null.
		if (code != 1 || data == null || data.isNull("username")) {
			System.out.println("prefix error: " + code + "  " + message);
		} else {
			ret = new LoginResultParam();
			ret.username = data.optString("username");
			// logintime must be present: getString throws JSONException when it is absent, "1234"
			// parses to 1234L, and "12a" makes parseLong throw NumberFormatException.
			ret.logintime = Long.parseLong(data.getString("logintime"));
			ret.sign = data.optString("sign");
			ret.token = data.optString("token");
		}
		return ret;
	}

	public String requestLogin(Context context, String url, LoginBean loginBean) {

		InputStream inputStream = postRequest(context, url, loginBean);

		return readResponse(inputStream);
	}

	public String requestPay(Context context, String url, PayBean payBean) {

		InputStream inputStream = postRequest(context, url, payBean);

		return readResponse(inputStream);
	}

	public PayResultParam parsePayResult(String result) throws JSONException {
		JSONObject obj = new JSONObject(result);
		int code = obj.isNull("code") ? -1 : obj.optInt("code");
		String message = obj.optString("message");
		JSONObject data = obj.optJSONObject("data");
		PayResultParam ret = null;
		// Unlike login, success here needs no username; fields missing from data become empty
		// strings through optString.
		if (code != 1 || data == null) {
			System.out.println("prefix error: " + code + "  " + message);
		} else {
			ret = new PayResultParam();
			ret.username = data.optString("username");
			// The JSON key is the lowercase orderid.
			ret.orderId = data.optString("orderid");
		}
		return ret;
	}

}
