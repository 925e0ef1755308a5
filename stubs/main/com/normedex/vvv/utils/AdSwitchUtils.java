/*
 * Stand-in for the maker's ad and switch settings (com.normedex.vvv.utils.AdSwitchUtils), which
 * come from the maker's server: fixed values here, with the ad-driven switches off.
 */
package com.normedex.vvv.utils;

public class AdSwitchUtils {

    public enum Vs {
        xmb_app_id("musicclipds"),
        app_id("com.valsavia.musicclipds"),
        // Seconds away from the app after which a return shows the splash.
        kp_gap_second("30");

        public String value;

        Vs(String value) {
            this.value = value;
        }
    }

    public enum Sws {
        C2(false),
        C3(false);

        public boolean flag;

        Sws(boolean flag) {
            this.flag = flag;
        }
    }
}
