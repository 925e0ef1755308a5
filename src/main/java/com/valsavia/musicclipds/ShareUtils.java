package com.valsavia.musicclipds;

/**
 * Share helpers of the feedback screen. InputCallback receives what BaseUtils.showInputDialog
 * asked for: sure(Object) the entered text, sure() when the dialog was confirmed empty.
 */
public class ShareUtils {

    public interface InputCallback {
        /**
         * Two overloads of sure, and implementers must provide both.
         */
        void sure(Object input);

        void sure();
    }
}
