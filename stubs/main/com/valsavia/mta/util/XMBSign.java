// Stand-in for the maker's request signing (com.valsavia.mta.util.XMBSign), which is not published.
// buildUrlData turns request parameters into the value of a "data" query parameter (JSON, Base64,
// URL-encoded); deSignByResult4Obj reads a server answer back into a ResultBean (JSON, plain or
// Base64). The maker's secret signature is not reproduced.
package com.valsavia.mta.util;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class XMBSign {

    private static final String TAG = "XMBSign";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String buildUrlData(Map<String, String> params) {
        String json = new Gson().toJson(new TreeMap<>(params));
        String base64 = Base64.encodeToString(json.getBytes(UTF8), Base64.NO_WRAP | Base64.URL_SAFE);
        try {
            return URLEncoder.encode(base64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer as a ResultBean, or null when the response has no body or it cannot be read. */
    public static ResultBean deSignByResult4Obj(Response response) {
        if (response == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            String text = body.string().trim();
            if (!text.startsWith("{")) {
                text = new String(Base64.decode(text, Base64.DEFAULT | Base64.URL_SAFE), UTF8).trim();
            }
            return new Gson().fromJson(text, ResultBean.class);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "unreadable answer: " + e);
            return null;
        }
    }
}
