package android.app.ui;

import android.os.Handler;
import android.os.Looper;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.vo.FeedBackBean;
import com.valsavia.mta.util.XMBApi;
import com.valsavia.mta.util.XMBApiCallback;
import com.valsavia.musicclipds.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Watches the feedback conversation for new answers from the developer. init() starts a check
 * now and then every few minutes; sync() checks at once (the feedback screen calls it after it
 * has shown and marked the messages, which clears the news). A new answer is told with a toast.
 */
public class FeedbackService {
    private static final String TAG = "FeedbackService";
    /**
     * Five minutes: 5 * 60 * 1000 = 300,000 ms between checks.
     */
    private static final long POLL_INTERVAL_MS = 5 * 60 * 1000L;

    private static Handler handler;
    /**
     * Whether the current news has already been told. A check that finds none clears it, so a
     * later answer can toast again.
     */
    private static volatile boolean hasNews;

    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            sync();
            // Reschedules itself whatever the result. sync() only starts the request, so the next
            // check comes five minutes after the request starts, not after it answers.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    /**
     * Runs once: later calls return at once. The handler is on the main looper, so every poll
     * starts on the main thread.
     */
    public static synchronized void init() {
        if (handler != null) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(poll);
    }

    public static void sync() {
        XMBApi.queryFeedback(new XMBApiCallback() {
            @Override
            public void onResponse(Serializable result, Call call, Response response) {
                ArrayList<FeedBackBean> answers = new ArrayList<>();
                // Any other result, or a list without developer messages, checks an empty list.
                if (result instanceof ArrayList) {
                    for (Object o : (ArrayList<?>) result) {
                        if (o instanceof FeedBackBean && FeedbackUI.SenderType.developer.name().equals(((FeedBackBean) o).getType())) {
                            answers.add((FeedBackBean) o);
                        }
                    }
                }
                boolean news = FeedbackUIV2.hasLatestNews(answers);
                boolean told = hasNews;
                hasNews = news;
                // Toasts only when news appears, not on every poll while it stays.
                if (news && !told) {
                    BaseUtils.showToast("您的意见反馈有新的回复");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed check leaves hasNews as it was; polling goes on.
                DebugLog.w(TAG, "feedback check failed: " + e);
            }
        });
    }
}
