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
        // The store is closed before the statics below are cleared, so it is not left open into
        // the next test.
        if (StartApplication.instance != null && StartApplication.instance.getBoxStore() != null) {
            StartApplication.instance.getBoxStore().close();
        }
        set(StartApplication.class, "initialized", false);
        set(StartApplication.class, "lanSoInitialized", false);
        set(VoiceBeanDao.class, "instance", null);
        set(VoiceBeanDao.class, "box", null);
        set(com.valsavia.musicclipds.application.ExitApplication.class, "instance", null);
        set(PermissionHelper.class, "permissionDialog", null);
        set(com.normedex.sdk.ui.BaseUtils.class, "application", null);
        set(com.normedex.sdk.ui.BaseUtils.class, "resumedActivity", null);
        ((java.util.List<?>) get(com.normedex.sdk.ui.BaseUtils.class, "activities")).clear();
        com.xvx.sdk.payment.vo.OrderBeanV2.setHasPay(false);
        com.xvx.sdk.payment.vo.OrderBeanV2.setHasViP(false);
        set(com.xvx.sdk.payment.vo.ViPConfigVO.class, "allViPConfig", null);
        // the media-store reader and the dev-VIP flag
        set(MusicLoader.class, "instance", null);
        // ButterKnife's click guard: re-enabled by a post that a test may leave unrun
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        set(DataSourceHelper.class, "instance", null);
        ((java.util.Map<?, ?>) get(TimedCache.class, "entries")).clear();
        // the feedback poller and the foreground tracker (bound to the first test's Application)
        set(android.app.ui.FeedbackService.class, "handler", null);
        set(android.app.ui.FeedbackService.class, "hasNews", false);
        set(AppLifecycleTracker.class, "instance", null);
        set(AppLifecycleTracker.class, "application", null);
        // Picasso's singleton, set by the Application at start
        set(com.squareup.picasso.Picasso.class, "singleton", null);
        com.normedex.vvv.utils.AdSwitchUtils.Sws.C3.flag = false;
    }

    /**
     * A worker that the last test left running may open the voice box after afterTest, from that
     * test's closed store, leaving the DAO without a box: the new test opens it from its own store.
     */
    public static void beforeTest() throws Exception {
        set(VoiceBeanDao.class, "instance", null);
        set(VoiceBeanDao.class, "box", null);
    }

    /**
     * getDeclaredField sees only the class's own fields. A renamed field throws
     * NoSuchFieldException and fails the teardown.
     */
    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * A null target works only because every field set here is static.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
