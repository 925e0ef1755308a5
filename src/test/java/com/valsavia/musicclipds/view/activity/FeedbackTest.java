package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.ui.FeedbackUIV2;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.mta.util.XMBApi;
import com.valsavia.musicclipds.DeviceCodeProvider;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The feedback conversation with the maker's server stand-in: load, send, reload, copy, save, poll. */
public class FeedbackTest extends HubTest {

    /**
     * The saved picture must match the bytes this base64 text decodes to.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void conversationSendsReloadsCopiesAndSaves() throws Exception {
        FeedbackUIV2 feedback = open();
        String greeting = feedback.getString(R.string.fb_default_prompt_message);
        assertEquals(list(greeting), rows(feedback));

        // the first send asks for a contact and keeps it; the next one sends
        ((EditText) feedback.findViewById(R.id.etContent)).setText("导出的文件没有声音");
        tap(feedback, R.id.tvSend);
        // With no contact set, sending opens the contact dialog instead of sending. The list is
        // unchanged below.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("13812345678");
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The contact is masked to its first 3 and last 4 digits, with the middle 4 as stars.
        assertEquals("138****5678", ((TextView) feedback.findViewById(R.id.tvContact)).getText().toString());
        assertEquals(list(greeting), rows(feedback));
        tap(feedback, R.id.tvSend);
        assertEquals(list(greeting, "导出的文件没有声音"), rows(feedback));
        // A successful send clears the input.
        assertEquals("", ((EditText) feedback.findViewById(R.id.etContent)).getText().toString());

        // the contact dialog shows the masked contact: saved unedited, the contact stays
        tap(feedback, R.id.item_contact);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("138****5678", find(ask.getWindow().getDecorView(), EditText.class).getText().toString());
        // Saving the masked text unchanged keeps the full number instead of storing the stars.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("13812345678", feedback.getContact());

        // the maker answers with a picture; a pull reloads the conversation from the server
        String image = "data:image/png;base64," + PNG;
        // The "[web_news]" prefix makes the answer show as a web row, whose text view is hidden,
        // so it reads "" in rows().
        XMBApi.answerFeedback("[web_news]<img src=\"" + image + "\">");
        pull(feedback.findViewById(R.id.refreshLayout));
        // The reload answers off the main thread, so the test waits for the third row.
        assertTrue(MediaFiles.idleUntil(() -> rows(feedback).size() == 3, 5000));
        assertEquals(list(greeting, "导出的文件没有声音", ""), rows(feedback));

        // a long press copies a message
        longPress(row(feedback, 1).findViewById(R.id.tvContent));
        // button1 is the dialog's positive button.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals("导出的文件没有声音", clipboard());
        assertEquals("消息复制成功", ShadowToast.getTextOfLatestToast());

        // a long press on the picture saves it to the album
        WebView web = row(feedback, 2).findViewById(R.id.agent_webview);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // (WebView hands a long press to its engine, absent here: its listener gets it as the engine would pass it on)
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(MediaFiles.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"), 5000));
        // Everything in the toast after its fixed prefix is the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        assertArrayEquals(Base64.decode(PNG, Base64.DEFAULT), Files.readAllBytes(saved.toPath()));

        // the server kept the message with the contact and the device code; it stays after reopening
        feedback.finish();
        assertEquals(list(greeting, "导出的文件没有声音", ""), rows(open()));
        // The server stores the contact and the device code joined by "/".
        assertEquals("13812345678/" + DeviceCodeProvider.getDeviceCode(), storedContact());
    }

    @Test
    public void theDashboardPollsForAnswers() throws Exception {
        Robolectric.buildActivity(NewMainActivity.class).setup();
        idleAWhile(1);
        XMBApi.answerFeedback("已修复，请更新");
        // The main looper's clock is moved on five minutes so that the dashboard's poll comes due.
        idleAWhile(5 * 60);
        assertTrue(MediaFiles.idleUntil(() -> "您的意见反馈有新的回复".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    private FeedbackUIV2 open() throws Exception {
        FeedbackUIV2 feedback = start(new Intent(app, FeedbackUIV2.class));
        assertTrue(MediaFiles.idleUntil(() -> !rows(feedback).isEmpty(), 5000));
        return feedback;
    }

    private static void idleAWhile(int seconds) throws Exception {
        // The main looper's clock moves first. The sleep lets background work finish, and the
        // final idle runs whatever it posted back.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        Thread.sleep(300);
        idle();
    }

    private static String storedContact() throws Exception {
        String json = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("xmb_feedback", 0).getString("messages", "");
        // The contact is read from the first stored message.
        return new org.json.JSONArray(json).getJSONObject(0).getString("contact");
    }

    /** A long press as a user makes it. */
    private static void longPress(View view) {
        idle();
        assertTrue(view.performLongClick());
        idle();
    }

    /**
     * A pull down on the conversation: the refresh that SwipeRefreshLayout hands to its listener when
     * the spinner has run (its animation needs drawn frames, which Robolectric does not make).
     */
    private static void pull(View layout) throws Exception {
        // mListener is a private field with no getter. Renaming it in the support library breaks
        // this lookup.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Refreshing is set first so the listener sees the state a real pull would leave.
        listener.setAccessible(true);
        ((SwipeRefreshLayout) layout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of the conversation's rows as the user sees them ("" for a web message). */
    private static List<String> rows(FeedbackUIV2 feedback) {
        RecyclerView recycler = feedback.findViewById(R.id.rv);
        // RecyclerView makes no child rows until it is measured and laid out.
        layout(recycler);
        List<String> rows = new ArrayList<>();
        // Only rows that fit in the 4000 px layout are children, so a longer conversation would be
        // cut short here.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.tvContent);
            rows.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return rows;
    }

    private static View row(FeedbackUIV2 feedback, int position) {
        RecyclerView recycler = feedback.findViewById(R.id.rv);
        layout(recycler);
        // The position is a child index. It matches the adapter position only while every row fits
        // and none is scrolled off.
        return recycler.getChildAt(position);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * The search is depth-first and returns the first view of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> list(String... items) {
        // Arrays.asList returns a List, and List equality compares elements in order, so this
        // compares equal to the ArrayList from rows().
        return java.util.Arrays.asList(items);
    }
}
