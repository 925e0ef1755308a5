package com.valsavia.musicclipds;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the height that the keyboard
 * takes away from the window's visible area.
 */
public class KeyboardUtils {

    public interface KeyboardListener {
        void onKeyBoardShow(int height);

        void onKeyBoardHide(int height);
    }

    public static void register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        // The listener is never removed; it stays registered as long as the decor view lives.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so there is no hide call at start; the first call comes when the
            // keyboard opens.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                // Screen 2000, visible bottom 1200: 800 is taken away, more than 400 (a fifth), so
                // the keyboard counts as shown.
                int keyboardHeight = height - visible.bottom;
                // Anything over a fifth of the screen is taken to be the keyboard, not a bar.
                boolean nowShown = keyboardHeight > height / 5;
                // Called only when the state changes, not on every layout pass.
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyBoardShow(keyboardHeight);
                    } else {
                        listener.onKeyBoardHide(keyboardHeight);
                    }
                }
            }
        });
    }
}
