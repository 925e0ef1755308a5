/*
 * Checks the start-up of StartApplication under Robolectric. The global instance and its object
 * store must exist, and a VoiceBean row must insert and then be found. ConverterLoader must report
 * success to its callback, and a start with no active network must still open the store. A
 * connectivity broadcast must reach RxBus as a NetworkState. AppReset.afterTest runs after each
 * test, so state left on the shared application does not reach the next test.
 */
package com.valsavia.musicclipds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.VoiceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class StartApplicationTest {

    @After
    public void tearDown() throws Exception {
        AppReset.afterTest();
    }

    @Test
    public void startOpensTheStoreAndLoadsTheConverter() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StartApplication);
        assertSame(RuntimeEnvironment.getApplication(), StartApplication.instance);
        assertNotNull(StartApplication.instance.getBoxStore());

        VoiceBean bean = new VoiceBean();
        bean.setName("start");
        bean.setUrl("/music/start.mp3");
        assertTrue(VoiceBeanDao.getInstance().insertBean(bean));
        assertTrue(VoiceBeanDao.getInstance().containsUrl("/music/start.mp3"));

        // Receives Boolean.TRUE on success or the exception on failure, so the assertion below
        // shows which of the two arrived.
        final List<Object> outcome = new ArrayList<>();
        ConverterLoader.load(StartApplication.instance).setLoadCallback(new LoadCallback() {
            @Override
            public void onSuccess() {
                outcome.add(Boolean.TRUE);
            }

            @Override
            public void onFailure(Exception e) {
                outcome.add(e);
            }
        });
        // Polls at most 200 times at 50 ms each, about 10 s in all, and idles the main looper on
        // each turn so callbacks posted to it run; if the list is still empty afterwards, get(0)
        // throws.
        for (int i = 0; i < 200 && outcome.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, outcome.get(0));
    }

    @Test
    public void startWithoutNetworkOpensTheStore() throws Exception {
        // the process starts anew, offline
        AppReset.afterTest();
        // The store field is cleared by reflection so that initAll has to open the store again
        // instead of keeping the one from the first start.
        java.lang.reflect.Field store = StartApplication.class.getDeclaredField("boxStore");
        store.setAccessible(true);
        store.set(StartApplication.instance, null);
        ConnectivityManager manager = (ConnectivityManager) StartApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, initAll runs as it would on an offline device.
        shadowOf(manager).setActiveNetworkInfo(null);
        StartApplication.instance.initAll();

        VoiceBean bean = new VoiceBean();
        bean.setUrl("/music/offline.mp3");
        assertTrue(VoiceBeanDao.getInstance().insertBean(bean));
    }

    @Test
    public void connectivityChangeIsPostedOnTheBus() {
        final List<NetworkState> posted = new ArrayList<>();
        // Subscribed before the broadcast so the posted state is caught, and disposed before the
        // checks so a failing check leaves no subscriber on the bus.
        Disposable subscription = RxBus.getInstance().toObservable(NetworkState.class).subscribe(posted::add);
        StartApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).connected);
        assertEquals(ConnectivityManager.TYPE_MOBILE, posted.get(0).networkType);
    }
}
