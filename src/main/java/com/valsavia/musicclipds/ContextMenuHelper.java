/*
 * Builds a menu through the listener, shows the titles of its visible items as a list dialog, and
 * hands the chosen MenuItem back to the same listener. Each show() calls the listener once to fill
 * a fresh menu, then a second time only if the user taps a row.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Context menus shown without an anchor view: the listener fills a menu, which is shown as a list
 * popup, and the chosen item is handed back to the listener.
 */
public class ContextMenuHelper {

    public interface ItemListener {
        void onCreateOptionsMenu(MenuInflater inflater, Menu menu);

        void onMenuItemSelected(MenuItem item);
    }

    public static class Popup {
        private final Context context;
        private final ItemListener listener;

        public Popup(Context context, ItemListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void show() {
            MenuBuilder menu = new MenuBuilder(context);
            listener.onCreateOptionsMenu(new SupportMenuInflater(context), menu);
            // Copies only the visible items, so hidden entries never appear, and titles[i] and
            // items.get(i) share each index. For example, if the second of three items is hidden,
            // row 1 of the dialog maps to the third item.
            final List<MenuItem> items = new ArrayList<MenuItem>(menu.getVisibleItems());
            CharSequence[] titles = new CharSequence[items.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = items.get(i).getTitle();
            }
            new AlertDialog.Builder(context)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // which is the tapped row's index into the items list taken when the
                            // dialog was built, and the dialog is dismissed before the selected
                            // item is handed to the listener.
                            listener.onMenuItemSelected(items.get(which));
                        }
                    })
                    .show();
        }
    }
}
