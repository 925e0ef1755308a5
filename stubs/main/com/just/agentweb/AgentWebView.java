// Stand-in for AgentWeb's AgentWebView (com.just.agentweb, not served by Maven Central): the app uses
// it as a plain WebView inside its layouts.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
