/*
 * Describes the VoiceBean entity to the ObjectBox runtime through one shared instance. It exposes
 * the entity id and names, the cursor factory that reads and writes rows, the id getter, and one
 * Property per stored field. Query code names columns through the static Property fields, and the
 * runtime learns the schema through the getters below. Each Property pairs an ordinal, which
 * matches its slot in __ALL_PROPERTIES, with a separate model property id, and the two numbers
 * need not agree.
 */
package com.valsavia.musicclipds.entity;

import io.objectbox.internal.IdGetter;
import io.objectbox.internal.CursorFactory;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class VoiceBean_ implements EntityInfo<VoiceBean> {

    public static final Class<VoiceBean> __ENTITY_CLASS = VoiceBean.class;

    public static final String __DB_NAME = "VoiceBean";

    /**
     * Model id of this entity; getEntityId returns it unchanged.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "VoiceBean";

    /**
     * Built once at class load and shared by every caller; the runtime uses it to create
     * VoiceBeanCursor instances for this entity.
     */
    public static final CursorFactory<VoiceBean> __CURSOR_FACTORY = new VoiceBeanCursor.Factory();

    static final VoiceBeanIdGetter __ID_GETTER = new VoiceBeanIdGetter();

    /**
     * Static initializers run in textual order, so this must stay above the Property fields, which
     * all take it as their owner; moved below them, they would receive null.
     */
    public final static VoiceBean_ __INSTANCE = new VoiceBean_();

    /**
     * Ordinal 0 with model id 1; the true flag marks it as the id property, and the last argument
     * is its database name.
     */
    public final static Property<VoiceBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals run 0 to 16 in declaration order but model ids do not: type is ordinal 1 with id
     * 15, and name below is ordinal 7 with id 10.
     */
    public final static Property<VoiceBean> type = new Property<>(__INSTANCE, 1, 15, int.class, "type");

    public final static Property<VoiceBean> firstLetter = new Property<>(__INSTANCE, 2, 2, String.class, "firstLetter");

    public final static Property<VoiceBean> size = new Property<>(__INSTANCE, 3, 3, String.class, "size");

    public final static Property<VoiceBean> url = new Property<>(__INSTANCE, 4, 4, String.class, "url");

    public final static Property<VoiceBean> duration = new Property<>(__INSTANCE, 5, 5, long.class, "duration");

    public final static Property<VoiceBean> album = new Property<>(__INSTANCE, 6, 6, String.class, "album");

    public final static Property<VoiceBean> name = new Property<>(__INSTANCE, 7, 10, String.class, "name");

    public final static Property<VoiceBean> artist = new Property<>(__INSTANCE, 8, 8, String.class, "artist");

    public final static Property<VoiceBean> format = new Property<>(__INSTANCE, 9, 9, String.class, "format");

    public final static Property<VoiceBean> fullName = new Property<>(__INSTANCE, 10, 11, String.class, "fullName");

    public final static Property<VoiceBean> year = new Property<>(__INSTANCE, 11, 14, String.class, "year");

    public final static Property<VoiceBean> remark = new Property<>(__INSTANCE, 12, 13, String.class, "remark");

    /**
     * Stored as a float, the only float property in this entity.
     */
    public final static Property<VoiceBean> startMixtureTime = new Property<>(__INSTANCE, 13, 16, float.class, "startMixtureTime");

    public final static Property<VoiceBean> allPinyin = new Property<>(__INSTANCE, 14, 17, String.class, "allPinyin");

    public final static Property<VoiceBean> lastModified = new Property<>(__INSTANCE, 15, 18, long.class, "lastModified");

    public final static Property<VoiceBean> lastModifiedString = new Property<>(__INSTANCE, 16, 19, String.class, "lastModifiedString");

    /**
     * Array order matches the ordinals, so index i holds the property created with ordinal i; for
     * example, index 13 is startMixtureTime.
     */
    public final static Property<VoiceBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            firstLetter,
            size,
            url,
            duration,
            album,
            name,
            artist,
            format,
            fullName,
            year,
            remark,
            startMixtureTime,
            allPinyin,
            lastModified,
            lastModifiedString
    };

    /**
     * Alias of id, handed out by getIdProperty.
     */
    public final static Property<VoiceBean> __ID_PROPERTY = id;

    @Override
    public Class<VoiceBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<VoiceBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VoiceBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VoiceBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VoiceBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    /**
     * ID getter for VoiceBean.
     */
    static final class VoiceBeanIdGetter implements IdGetter<VoiceBean> {

        @Override
        public long getId(VoiceBean object) {

            // Delegates straight to VoiceBean.getId, so a null object throws NullPointerException
            // here.
            return object.getId();
        }
    }
}
