/*
 * Plain data holder for a title, three lists of item, flag and name-pair records that are never
 * null, and an optional cursor and toggle state. Its only logic is one bit test.
 */
package com.valsavia.musicclipds;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

final class TrackGroup {
    @NonNull
    final List<Item> items = new ArrayList<>();
    @NonNull
    final List<FlagEntry> flags = new ArrayList<>();
    @NonNull
    final List<NamePair> pairs = new ArrayList<>();
    String title;
    @Nullable
    Cursor cursor;
    ToggleState toggle;

    static final class Item {
        public String name;
        public int size;
        public int flags;

        /**
         * True when bit 16 (0x10000) of flags is set; for example, 0x10001 is extended and 0xFFFF
         * is not.
         */
        public boolean isExtended() {
            return (flags & 0x1_0000) != 0;
        }
    }

    static final class FlagEntry {
        public String label;
        public boolean enabled;
    }

    static final class NamePair {
        public String key;
        public String value;
    }

    static final class ToggleState {
        public boolean active;
        public String reason;
    }

    static final class Cursor {
        public int position;
    }
}
