/*
 * Subclasses implement only the one-argument onTextChanged. The four-argument callback forwards
 * the changed text to it, and the before and after callbacks stay empty.
 */
package com.valsavia.musicclipds;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reports the new text.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    public abstract void onTextChanged(CharSequence text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
