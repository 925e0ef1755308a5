/*
 * Writes VoiceBean objects into the ObjectBox store through the base Cursor's native collect
 * calls. put sends the twelve string fields in three calls of four. It then sends the numeric
 * fields and the id in a last call that returns the stored id, which is written back to the
 * object. Property ids are read once from VoiceBean_ when the class loads, and Factory creates a
 * cursor for each transaction and native handle.
 */
package com.valsavia.musicclipds.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class VoiceBeanCursor extends Cursor<VoiceBean> {
    private static final VoiceBean_.VoiceBeanIdGetter ID_GETTER = VoiceBean_.__ID_GETTER;

    private final static int __ID_type = VoiceBean_.type.id;
    private final static int __ID_firstLetter = VoiceBean_.firstLetter.id;
    private final static int __ID_size = VoiceBean_.size.id;
    private final static int __ID_url = VoiceBean_.url.id;
    private final static int __ID_duration = VoiceBean_.duration.id;
    private final static int __ID_album = VoiceBean_.album.id;
    private final static int __ID_name = VoiceBean_.name.id;
    private final static int __ID_artist = VoiceBean_.artist.id;
    private final static int __ID_format = VoiceBean_.format.id;
    private final static int __ID_fullName = VoiceBean_.fullName.id;
    private final static int __ID_year = VoiceBean_.year.id;
    private final static int __ID_remark = VoiceBean_.remark.id;
    private final static int __ID_startMixtureTime = VoiceBean_.startMixtureTime.id;
    private final static int __ID_allPinyin = VoiceBean_.allPinyin.id;
    private final static int __ID_lastModified = VoiceBean_.lastModified.id;
    private final static int __ID_lastModifiedString = VoiceBean_.lastModifiedString.id;

    /**
     * Binds the cursor to its transaction and to the VoiceBean_ entity info.
     */
    public VoiceBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VoiceBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VoiceBean entity) {
        // Reads the id through the getter held in ID_GETTER.
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VoiceBean entity) {
        // A null string passes property id 0 in place of its real id, so that slot is skipped
        // rather than stored.
        int __id3 = entity.firstLetter != null ? __ID_firstLetter : 0;
        int __id4 = entity.size != null ? __ID_size : 0;
        int __id5 = entity.url != null ? __ID_url : 0;
        int __id8 = entity.album != null ? __ID_album : 0;
        // PUT_FLAG_FIRST marks the first call of the put sequence; the middle calls pass 0, the last PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, entity.firstLetter, __id4, entity.size, __id5, entity.url, __id8, entity.album);

        // Middle batch with flag 0: name, artist, format and fullName.
        int __id10 = entity.name != null ? __ID_name : 0;
        int __id12 = entity.artist != null ? __ID_artist : 0;
        int __id15 = entity.format != null ? __ID_format : 0;
        int __id16 = entity.fullName != null ? __ID_fullName : 0;
        collect400000(cursor, 0, 0, __id10, entity.name, __id12, entity.artist, __id15, entity.format, __id16, entity.fullName);

        // Last string batch, still flag 0 because the put ends with the numeric call below.
        int __id17 = entity.year != null ? __ID_year : 0;
        int __id18 = entity.remark != null ? __ID_remark : 0;
        int __id23 = entity.allPinyin != null ? __ID_allPinyin : 0;
        int __id26 = entity.lastModifiedString != null ? __ID_lastModifiedString : 0;
        collect400000(cursor, 0, 0, __id17, entity.year, __id18, entity.remark, __id23, entity.allPinyin, __id26, entity.lastModifiedString);


        // Final call with PUT_FLAG_COMPLETE: its string slots stay empty, duration and
        // lastModified go in long slots, type goes in an int slot and startMixtureTime in a float
        // slot; an object id of 0 asks the store for a new id.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_duration, entity.duration,
                __ID_lastModified, entity.lastModified,
                        __ID_type, entity.type, 0, 0, 0, 0, 0,
                0, __ID_startMixtureTime, entity.startMixtureTime, 0, 0);

        // Storing the returned id on the object makes a later put of the same object update it
        // rather than insert it again.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<VoiceBean> {
        @Override
        public Cursor<VoiceBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VoiceBeanCursor(tx, cursor, boxStore);
        }
    }
}
