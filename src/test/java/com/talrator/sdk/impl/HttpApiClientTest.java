/*
 * Calls HttpApiClient directly against SdkServer: signed and encrypted login and pay requests, the
 * sign's dependence on the app's LY_APPKEY meta-data, the parsing of replies, and the AES and MD5
 * helpers. Each test uses the Robolectric application as its context.
 */
package com.talrator.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.sdk.example.Robo;
import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.PayBean;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.utils.AesCipher;
import com.talrator.sdk.utils.ApiUrls;
import com.talrator.sdk.utils.Md5Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpApiClientTest {

    private Application app;

    /**
     * Calls Robo.host() before each test only for its effect; the result is not kept.
     */
    @Before
    public void initialize() throws Exception {
        Robo.host();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fills the login fields that SdkServer includes in the sign; fields left unset are signed as
     * empty text.
     */
    private LoginBean login(String username) {
        LoginBean bean = new LoginBean();
        bean.appid = 1001;
        bean.gameid = 2001;
        bean.imeil = "imei";
        bean.prefix = "pelvavik";
        bean.username = username;
        return bean;
    }

    @Test
    public void signedRequestsReachTheServer() throws Exception {
        // ghost was never registered, so the sign passes and the server answers code 2; getting
        // readable JSON back also shows the client decrypted the reply.
        JSONObject reply = new JSONObject(HttpApiClient.getInstance().requestLogin(app, ApiUrls.loginUrl, login("ghost")));
        assertEquals(2, reply.getInt("code"));
        assertEquals("账号不存在", reply.getString("msg"));

        PayBean pay = new PayBean();
        pay.appid = 1001;
        // No complex login issued this token, so SdkServer's complex pay answers token无效.
        pay.token = "expired";
        pay.amount = "6";
        reply = new JSONObject(HttpApiClient.getInstance().requestPay(app, ApiUrls.payUrl, pay));
        assertEquals("token无效", reply.getString("msg"));
    }

    @Test
    public void anotherAppKeyBreaksTheSign() throws Exception {
        // Changing LY_APPKEY in the package meta-data makes the client sign with another key,
        // while SdkServer checks with the key it started with, so the digests differ.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LY_APPKEY", "not_the_key");
        JSONObject reply = new JSONObject(HttpApiClient.getInstance().requestLogin(app, ApiUrls.loginUrl, login("ghost")));
        // A failed sign is answered code 0 with sign error before the login itself is looked at.
        assertEquals("sign error", reply.getString("msg"));
    }

    @Test
    public void parseResultsNeedCodeOneAndTheirData() throws Exception {
        HttpApiClient client = HttpApiClient.getInstance();
        LoginResultParam login = client.parseLoginResult(
                "{\"code\":1,\"data\":{\"username\":\"hero\",\"logintime\":\"1700000000\",\"token\":\"t1\",\"sign\":\"s\"}}");
        assertEquals("hero", login.username);
        // logintime arrives as text and is parsed into a long.
        assertEquals(1700000000L, login.logintime);
        assertEquals("t1", login.token);
        // A reply without a username gives null even with code 1.
        assertNull(client.parseLoginResult("{\"code\":1,\"data\":{\"token\":\"t1\"}}"));
        // Code 0 gives null even when the data holds a username.
        assertNull(client.parseLoginResult("{\"code\":0,\"data\":{\"username\":\"hero\"}}"));
        assertEquals("LY1", client.parsePayResult("{\"code\":1,\"data\":{\"orderid\":\"LY1\"}}").orderId);
        // A pay reply with no code gives null, even though the data holds an order id.
        assertNull(client.parsePayResult("{\"msg\":\"x\",\"data\":{\"orderid\":\"LY1\"}}"));
    }

    @Test
    public void cipherAndDigest() throws Exception {
        // Encrypts and decrypts with the default key, so the round trip must give back the same
        // bytes.
        byte[] sealed = AesCipher.encryptWithDefaults("{\"a\":1}".getBytes("utf-8"));
        assertEquals("{\"a\":1}", new String(AesCipher.decryptWithDefaults(sealed), "utf-8"));
        // The MD5 of abc as lower-case hex, the same form that SdkServer's md5 writes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }
}
