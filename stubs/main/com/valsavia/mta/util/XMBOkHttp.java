// Stand-in for the maker's HTTP client (com.valsavia.mta.util.XMBOkHttp), which is not published. Its
// only callers are the order requests to the maker's payment server, which is not available in
// this build: every call is answered with a failure, on a worker thread as OkHttp answers.
package com.valsavia.mta.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class XMBOkHttp {

    private static final String TAG = "XMBOkHttp";
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void doGet(String url, final Callback callback) {
        final Call call = client().newCall(new Request.Builder().url(url).build());
        Log.i(TAG, "not sent, the maker's server is not available: " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, new IOException("The maker's server is not available in this build"));
            }
        }, TAG).start();
    }
}
