package com.valsavia.musicclipds;

import com.valsavia.musicclipds.application.StartApplication;

import java.lang.reflect.Field;

/**
 * Robolectric starts a new Application for every test in one JVM, while the app keeps its
 * once-per-process state in statics: this clears that state after a test, as a new process would
 * have it.
 */
public final class AppReset {

    public static void afterTest() throws Exception {
        if (StartApplication.instance != null && StartApplication.instance.getBoxStore() != null) {
            StartApplication.instance.getBoxStore().close();
        }
        set(StartApplication.class, "initialized", false);
        set(StartApplication.class, "lanSoInitialized", false);
        set(VoiceBeanDao.class, "instance", null);
        set(VoiceBeanDao.class, "box", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
