/*
 * params builds the request body from alternating keys and values, and post sends it. The work
 * runs in an AsyncTask. doInBackground writes the body as UTF-8 JSON to Constants.API_BASE_URL
 * plus path, then reads and parses the whole reply. It returns null on any I/O or JSON failure.
 * onPostExecute turns the reply into the callback's three values, and callers treat code 1 as
 * success.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.os.AsyncTask;

import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MgLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON request to the account server off the main thread and hands the reply's code, msg
 * and data back on the main thread. A request that gets no readable reply gives code -999.
 */
final class ApiRequest {

    interface Callback {
        void onResult(int code, String msg, JSONObject data);
    }

    /**
     * params("a", "1", "b", "2") gives {"a":"1","b":"2"}; an odd count runs past the array's end
     * and throws.
     */
    static JSONObject params(String... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    /**
     * AsyncTask has to be started from the main thread, so post is called there, and the callback
     * runs there too.
     */
    static void post(final String path, final JSONObject params, final Callback callback) {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(Constants.API_BASE_URL + path).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream os = connection.getOutputStream();
                    os.write(params.toString().getBytes("utf-8"));
                    os.close();
                    // For an HTTP error status this throws IOException, so such a reply also ends
                    // as -999.
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    is.close();
                    // A body that isn't a JSON object throws JSONException here and ends as null.
                    return new JSONObject(out.toString("utf-8"));
                } catch (IOException e) {
                    MgLog.msg(path + " failed: " + e);
                    return null;
                } catch (JSONException e) {
                    MgLog.msg(path + " failed: " + e);
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(JSONObject reply) {
                if (reply == null) {
                    callback.onResult(-999, "网络异常", null);
                } else {
                    // A missing or null code becomes -1, a missing msg an empty string, and
                    // missing or non-object data null; {"code":1,"msg":"ok"} gives (1, "ok",
                    // null).
                    callback.onResult(reply.isNull("code") ? -1 : reply.optInt("code"), reply.optString("msg"),
                            reply.optJSONObject("data"));
                }
            }
        }.execute();
    }
}
