/*
 * Immutable pair of an envelop string and a body string, with a helper that parses the body as a
 * JSON object each time it is asked.
 */
package com.valsavia.musicclipds;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {
    public final String envelop;
    public final String body;

    public Letter(String envelop,String body) {
        this.envelop = envelop;
        this.body = body;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>",envelop,body);
    }

    /**
     * Returns null when body is null or empty, or when it is not valid JSON; the parse exception
     * is logged rather than thrown.
     */
    public JSONObject getBodyJson(){
        if (TextUtils.isEmpty(body))return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(body);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return jsonObject;
    }

    public String getBody() {
        return body;
    }

    public String getEnvelop() {
        return envelop;
    }
}
