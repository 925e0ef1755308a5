// Stand-in for the maker's server API (com.valsavia.mta.util.XMBApi), which is not published. The
// feedback conversation is kept on the device: sendFeedback stores each message (in the app's
// preferences), and queryFeedback answers, on a worker thread, with the messages sent so far;
// answerFeedback keeps an answer of the developer, as the maker's console would.
package com.valsavia.mta.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normedex.sdk.ui.vo.FeedBackBean;
import com.valsavia.musicclipds.AppContext;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class XMBApi {

    private static final String PREFS = "xmb_feedback";
    private static final String KEY_MESSAGES = "messages";
    private static final String FEEDBACK_URL = "http://localhost/xmb/feedback";

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        if (context == null) {
            throw new IllegalStateException("AppContext is not initialised");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static ArrayList<FeedBackBean> load() {
        String json = prefs().getString(KEY_MESSAGES, null);
        ArrayList<FeedBackBean> list = json == null ? null
                : new Gson().<ArrayList<FeedBackBean>>fromJson(json, new TypeToken<ArrayList<FeedBackBean>>() {
        }.getType());
        return list != null ? list : new ArrayList<FeedBackBean>();
    }

    /** Keeps one message of the user, numbered after the ones before it. */
    public static synchronized void sendFeedback(String contact, String content) {
        ArrayList<FeedBackBean> list = load();
        list.add(new FeedBackBean(FeedBackBean.getMaxID(list) + 1, contact, content));
        prefs().edit().putString(KEY_MESSAGES, new Gson().toJson(list)).apply();
    }

    /** The maker's side of the conversation (its console, which no app screen reaches): keeps an answer of the developer. */
    public static synchronized void answerFeedback(String content) {
        ArrayList<FeedBackBean> list = load();
        FeedBackBean answer = new FeedBackBean(FeedBackBean.getMaxID(list) + 1, "", content);
        answer.setType("developer");
        list.add(answer);
        prefs().edit().putString(KEY_MESSAGES, new Gson().toJson(list)).apply();
    }

    /** Answers with the messages kept so far, oldest first. */
    public static void queryFeedback(final XMBApiCallback callback) {
        final Request request = new Request.Builder().url(FEEDBACK_URL).build();
        final Call call = new OkHttpClient().newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FeedBackBean> list;
                try {
                    synchronized (XMBApi.class) {
                        list = load();
                    }
                } catch (RuntimeException e) {
                    callback.onFailure(call, e);
                    return;
                }
                String json = new Gson().toJson(list);
                Response response = new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), json))
                        .build();
                callback.onResponse(list, call, response);
            }
        }, "XMBApi").start();
    }
}
