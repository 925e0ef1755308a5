// Stand-in for the maker's payment SDK VIP configuration (com.xvx.sdk.payment.vo.ViPConfigVO), which the
// real SDK fetches from the maker's server. Here the configuration ships with the app: the JSON file
// assets/app_config.json, whose text is the app configuration (AppConfigVO) the callers parse.
package com.xvx.sdk.payment.vo;

import android.content.Context;
import android.util.Log;

import com.valsavia.musicclipds.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViPConfigVO {

    private static final String TAG = "ViPConfigVO";
    /** The asset that holds the app configuration. */
    public static final String CONFIG_ASSET = "app_config.json";

    private static ViPConfigVO allViPConfig;

    private final String appConfig;

    private ViPConfigVO(String appConfig) {
        this.appConfig = appConfig;
    }

    /** The app configuration as JSON text. */
    public String getAppConfig() {
        return appConfig;
    }

    /** For tests: replaces the configuration (JSON text of the app configuration); null reads the asset again. */
    public static synchronized void setAllViPConfig(String appConfigJson) {
        allViPConfig = appConfigJson == null ? null : new ViPConfigVO(appConfigJson);
    }

    /** The configuration shipped with the app, read once; null when it cannot be read. */
    public static synchronized ViPConfigVO getAllViPConfig() {
        if (allViPConfig == null) {
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }
            try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                allViPConfig = new ViPConfigVO(out.toString("UTF-8"));
            } catch (IOException e) {
                Log.w(TAG, "no " + CONFIG_ASSET + ": " + e);
                return null;
            }
        }
        return allViPConfig;
    }
}
