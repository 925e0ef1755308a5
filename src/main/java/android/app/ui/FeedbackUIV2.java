/*
 * Shows a feedback conversation screen with a pull-to-refresh message list, an input box for new
 * messages and an editable contact field kept in preferences. Opening the screen runs loadFeedback
 * through initRefreshLayout. That clears the list, queries the server, and on the UI thread
 * refills the list with the server's messages behind a local developer greeting. Sending needs a
 * stored contact: it appends the message locally and posts it with the contact and the device
 * code. Static helpers keep the highest message ID seen under "news_max_id_key", so callers can
 * tell whether fresh data holds newer messages.
 */
package android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.just.agentweb.AgentWebView;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.vo.FeedBackBean;
import com.normedex.sdk.utils.Spu;
import com.valsavia.mta.util.XMBApi;
import com.valsavia.mta.util.XMBApiCallback;
import com.valsavia.musicclipds.PrefUtils;
import com.valsavia.musicclipds.ScreenInfo;
import com.valsavia.musicclipds.RefreshLayout;
import com.valsavia.musicclipds.KeyboardUtils;
import com.valsavia.musicclipds.ShareUtils;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.ImageUtils;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.ResourceStrings;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.musicclipds.DeviceCodeProvider;
import com.valsavia.musicclipds.DensityUtils;
import com.valsavia.musicclipds.OnRefreshListener;
import com.valsavia.musicclipds.CacheUtils;
import com.valsavia.musicclipds.ItemViewHolder;
import com.xvx.sdk.payment.db.UserLoginDb;
import com.xvx.sdk.payment.utils.DataCheckUtils;
import com.xvx.sdk.payment.utils.UserIDUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity that also handles clicks for the send button and the contact row; the shared state is
 * the adapter's list and the contact preference.
 */
public class FeedbackUIV2 extends BaseAppCompatActivity implements View.OnClickListener {

    protected static final String TAG = "FeedbackUIV2";

    /**
     * All views are bound in onCreate before anything reads them.
     */
    RelativeLayout contactItem;
    TextView sendView, contactView;
    EditText contentInput;
    RecyclerView recyclerView;
    FeedbackAdapter adapter;
    RefreshLayout refreshLayout;
    LayoutInflater inflater;

    // Messages starting with this prefix carry HTML and are shown in a web view
    final String webNewsPrefix = "[web_news]";

    /**
     * The title extra falls back to the built-in default text when the resource string is empty,
     * so the screen always receives a title.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FeedbackUIV2.class);
        intent.putExtra("title", StringUtils.defaultIfEmpty(ResourceStrings.getString(context, R.string.fb_title), "意见反馈"));
        BaseUtils.start(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_feedback_ui_v2);
        setDisplayHomeAsUpEnabled(true);
        // When the extra is missing or empty, the activity keeps the title it already has.
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        inflater = getLayoutInflater();
        sendView = findViewById(R.id.tvSend);
        contentInput = findViewById(R.id.etContent);
        sendView.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        // The adapter starts with no data and is filled by loadFeedback; a one-column grid acts as
        // a vertical list.
        adapter = new FeedbackAdapter(R.layout.xmta_feedback_news_item, null);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // This must come after the adapter and list are assigned, because it calls loadFeedback at
        // once, and loadFeedback clears the adapter's data before the request.
        initRefreshLayout();

        // When the keyboard appears, the list scrolls to the last message so the newest one stays
        // visible above it; hiding the keyboard only logs.
        KeyboardUtils.register(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyBoardShow(int height) {
                if (Spu.isDebug(TAG)) {
                    DebugLog.log(TAG, "keyBoardShow-->" + height);
                }
                scrollToBottom();
            }

            @Override
            public void onKeyBoardHide(int height) {
                if (Spu.isDebug(TAG)) {
                    DebugLog.log(TAG, "keyBoardHide-->" + height);
                }
            }
        });

        contactItem = findViewById(R.id.item_contact);
        contactItem.setOnClickListener(this);
        contactView = findViewById(R.id.tvContact);
        // Only the masked form from getStarTel is shown; the raw contact stays in preferences.
        contactView.setText(UserIDUtils.getStarTel(getContact()));
    }

    /**
     * The list is emptied before the request, so it stays empty until the response arrives. Both
     * callbacks switch to the UI thread before touching views.
     */
    protected void loadFeedback() {
        clearNews();
        XMBApi.queryFeedback(new XMBApiCallback() {
            @Override
            public void onResponse(Serializable serializable, Call call, Response response) {
                // The result is cast unchecked to a list of FeedBackBean, so the server call must
                // deliver that type.
                handleResponse((ArrayList<FeedBackBean>) serializable, call, response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh indicator is stopped in both the failure and success paths,
                        // so it never keeps spinning after a load ends.
                        refreshLayout.finishRefresh();
                        showInitError(getActivity());
                    }
                });
            }

            public void handleResponse(final ArrayList<FeedBackBean> list, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // A null list leaves the already cleared list empty and skips saving the
                        // max ID and syncing; the indicator still stops.
                        if (adapter != null) {
                            if (list != null) {
                                // The greeting is inserted at index 0 with the developer type, so
                                // it renders as the first developer bubble. saveLatestNews later
                                // receives the list with it included.
                                FeedBackBean bean = new FeedBackBean(getResources().getString(R.string.fb_default_prompt_message));
                                bean.setType(FeedbackUI.SenderType.developer.name());
                                list.add(0, bean);
                                // Clearing and refilling the adapter's own list replaces its
                                // content in place instead of handing it a new list.
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                                scrollToBottom();
                                // Storing the highest ID here makes a later hasLatestNews call
                                // report false for messages already on screen.
                                saveLatestNews(list);
                                FeedbackService.sync();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The contact is read once per click, so the send branch uses the value stored at click
        // time.
        String contact = getContact();
        if (v.getId() == R.id.tvSend) {
            String content = contentInput.getText().toString();
            // Checks run in order: empty text, invalid UTF-8, then missing contact. Only when all
            // pass is anything sent. With no contact, the typed text stays in the box, so the user
            // can send again after saving one.
            if (StringUtils.isEmpty(content)) {
                BaseUtils.showToast(getActivity(), "输入的内容不能为空");
            } else if (DataCheckUtils.isIllegalUTF8(content)) {
                BaseUtils.showToast(getActivity(), R.string.fb_illegal_utf8_tip);
            } else if (StringUtils.isEmpty(contact)) {
                // This dialog only stores the contact; it does not send the pending message.
                BaseUtils.showInputDialog(this, "填写联系信息", "", "电话、邮箱、QQ、微信等", "保存", "取消", 50, new ShareUtils.InputCallback() {
                    @Override
                    public void sure(Object input) {
                        if (DataCheckUtils.isIllegalUTF8(input.toString())) {
                            BaseUtils.showToast(getActivity(), R.string.fb_illegal_utf8_tip);
                        } else {
                            PrefUtils.putString("news_contact_key", (String) input);
                            contactView.setText(UserIDUtils.getStarTel((String) input));
                        }
                    }

                    @Override
                    public void sure() {

                    }
                });
            } else {
                // The message is appended locally without waiting for the server, so it shows at
                // once. The next refresh replaces the whole list with server data.
                contentInput.setText("");
                XMBApi.sendFeedback(String.format("%s/%s", contact, DeviceCodeProvider.getDeviceCode()), content);
                FeedBackBean backBean = new FeedBackBean(content);
                adapter.getData().add(backBean);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        } else if (v.getId() == R.id.item_contact) {
            // The title depends on whether a contact exists, and the input is prefilled with the
            // masked contact.
            BaseUtils.showInputDialog(this, StringUtils.isEmpty(contact) ? "填写联系信息" : "修改联系信息",
                    UserIDUtils.getStarTel(contact), "电话、邮箱、QQ或微信",
                    "保存", "取消", 50, new ShareUtils.InputCallback() {
                        @Override
                        public void sure(Object input) {
                            if (DataCheckUtils.isIllegalUTF8(input.toString())) {
                                BaseUtils.showToast(getActivity(), R.string.fb_illegal_utf8_tip);
                            } else if (!input.equals(UserIDUtils.getStarTel(contact))) {
                                // The dialog is prefilled with the masked contact: kept unedited, it is not stored.
                                PrefUtils.putString("news_contact_key", (String) input);
                                contactView.setText(UserIDUtils.getStarTel((String) input));
                            }
                        }

                        @Override
                        public void sure() {

                        }
                    });
        }
    }

    /**
     * A stored contact wins. When it is empty, the login user name is used, and if that is empty
     * too, sending prompts for a contact.
     */
    public String getContact() {
        return StringUtils.defaultIfEmpty(PrefUtils.getString("news_contact_key"), UserLoginDb.getUserName(""));
    }

    /**
     * The target is the last index. With 5 items it scrolls to position 4, and an empty list gives
     * -1, which is clamped to 0. Exceptions are printed and swallowed, so a failed scroll never
     * breaks the caller.
     */
    public void scrollToBottom() {
        if (adapter != null && recyclerView != null) {
            try {
                int pos = adapter.getData().size() - 1;
                pos = (pos < 0 ? 0 : pos);
                recyclerView.smoothScrollToPosition(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null context returns without a dialog; the dialog's only action dismisses it.
     */
    public void showInitError(Context context) {
        if (context == null) {
            return;
        }
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("初始化失败")
                .setContentText("请确认网络畅通后重启应用再试")
                .setConfirmText("知道啦")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The listener is set before the first load, so every later pull-down reloads the conversation
     * through the same path.
     */
    protected void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFeedback();
            }
        });
        refreshLayout.enableRefresh();
        // The conversation is loaded on opening too, not only when pulled down.
        refreshLayout.setRefreshing(true);
        loadFeedback();
    }


    /**
     * Clears the cache kept by CacheUtils for this activity along with the list; any exception is
     * printed and swallowed.
     */
    public void clearNews() {
        try {
            CacheUtils.clear(getActivity());
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the highest ID in the fresh data with the stored one, and a missing stored value
     * counts as 0. With "12" stored, a fresh max of 15 gives true and 12 gives false. Null or
     * empty data gives false, and a non-numeric stored value throws inside the try, which leaves
     * the result false.
     */
    public static boolean hasLatestNews(ArrayList<FeedBackBean> freshData) {
        boolean hasNews = false;
        if (freshData != null && !freshData.isEmpty()) {
            try {
                String cacheIdKey = PrefUtils.getString("news_max_id_key");
                int cacheId = Integer.parseInt(StringUtils.isEmpty(cacheIdKey) ? "0" : cacheIdKey);
                int freshId = FeedBackBean.getMaxID(freshData);
                hasNews = freshId > cacheId;
                if (Spu.isDebug(TAG)) {
                    DebugLog.log(TAG, "hasLatestNews....(curID/cacheID:" + freshId + "/" + cacheId + "-" + hasNews + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasNews;
    }

    /**
     * Overwrites the stored value with the fresh maximum, even when it is lower than before. Null
     * or empty data writes nothing.
     */
    public static void saveLatestNews(ArrayList<FeedBackBean> freshData) {
        if (freshData != null && !freshData.isEmpty()) {
            try {
                int freshId = FeedBackBean.getMaxID(freshData);
                PrefUtils.putString("news_max_id_key", "" + freshId);
                if (Spu.isDebug(TAG)) {
                    DebugLog.log(TAG, "cacheLatesNews...." + freshId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only ever raises the stored ID. With 12 stored, a bean ID of 9 keeps 12 and an ID of 20
     * stores 20. A non-numeric stored value throws before anything is written.
     */
    public static void updateMaxId(FeedBackBean bean) {
        if (bean != null) {
            try {
                String cacheIdKey = PrefUtils.getString("news_max_id_key");
                int cacheId = Integer.parseInt(StringUtils.isEmpty(cacheIdKey) ? "0" : cacheIdKey);
                int maxId = Math.max(bean.getID(), cacheId);
                PrefUtils.putString("news_max_id_key", "" + maxId);
                if (Spu.isDebug(TAG)) {
                    DebugLog.log(TAG, "cacheLatesNews...." + maxId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared as an inner, non-static class so items can reach the activity's context, the web
     * prefix and the input box.
     */
    public class FeedbackAdapter extends BaseQuickAdapter<FeedBackBean, ItemViewHolder> {

        @Override
        public void convert(ItemViewHolder helper, FeedBackBean item) {
            bindItem(helper, item);
        }

        public FeedbackAdapter(int layoutResId, List<FeedBackBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(ItemViewHolder helper, final FeedBackBean item) {
            ImageView ivUser = helper.getView(R.id.img_user);
            ImageView ivKf = helper.getView(R.id.img_kf);
            TextView tvContent = helper.getView(R.id.tvContent);
            // The bubble width is the screen width minus 106 dp. For example, a 1080 px screen at
            // density 3 gives 1080 - 318 = 762 px.
            tvContent.setMaxWidth(ScreenInfo.getWidth() - DensityUtils.dp2px(getActivity(), 106f));
            String type = item.getType();
            // Only the exact developer type gets the developer avatar and white bubble. Any other
            // type, including null, renders as a user message with a green bubble.
            if (FeedbackUI.SenderType.developer.name().equals(type)) {
                ivKf.setVisibility(View.VISIBLE);
                ivUser.setVisibility(View.GONE);
                tvContent.setBackgroundResource(R.drawable.xmta_fb_news_white);
            } else {
                ivKf.setVisibility(View.GONE);
                ivUser.setVisibility(View.VISIBLE);
                tvContent.setBackgroundResource(R.drawable.xmta_fb_news_green);
            }

            String content = item.getContent();
            // With empty content, visibility and long-press listeners are left as they are on the
            // row.
            if (StringUtils.isNotEmpty(content)) {
                final AgentWebView webView = helper.getView(R.id.agent_webview);
                // Each branch sets the visibility of both the web view and the text view, because
                // rows are reused for messages of the other kind.
                if (content.startsWith(webNewsPrefix)) {
                    webView.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    // replace removes every occurrence of the prefix, not only the leading one.
                    final String body = content.replace(webNewsPrefix, "");
                    if (StringUtils.isNotEmpty(body)) {
                        // A style is injected into each img tag so images scale down to the bubble
                        // width; the HTML is loaded with no base URL.
                        webView.loadDataWithBaseURL(null, body.replace("<img", "<img style=\"max-width:100%;height:auto\""), "text/html", "utf-8", null);
                        // Long press on an image offers to save it
                        webView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The long press is consumed only when an image was hit; returning
                                // false leaves other presses to default handling.
                                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                            .setTitleText("保存图片")
                                            .setContentText("亲，您确定要保存本张图片至相册目录？")
                                            .setCancelText("取消")
                                            .setConfirmText("确定保存")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog dialog) {
                                                    // For an image hit, getExtra holds the image's URL,
                                                    // which is handed to ImageUtils.saveImage.
                                                    String imageUrl = hitTestResult.getExtra();
                                                    ImageUtils.saveImage(getActivity(), imageUrl);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                    return true;
                                }
                                return false;
                            }
                        });
                    } else {
                        // When nothing follows the prefix, a toast replaces loading and no
                        // long-press handler is set on the web view.
                        BaseUtils.showToast(getActivity(), "加载失败，请检查网络后重试！");
                    }
                } else {
                    webView.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    // In plain text messages, every long press is consumed and offers to copy the
                    // full message text.
                    tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("复制")
                                    .setContentText("亲，您确定要复制本条消息？")
                                    .setCancelText("取消")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            BaseUtils.copyToClipboard(getActivity(), item.getContent(), false);
                                            BaseUtils.showToast(getActivity(), "消息复制成功");
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            return true;
                        }
                    });
                }

                // Long press on an avatar puts the message text into the input box
                final String finalContent = content.replace(webNewsPrefix, "");
                // The text has every prefix occurrence removed, so a web message puts its raw HTML
                // into the input. Both avatars get the handler because either one may be the
                // visible one.
                ivKf.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // This replaces the input's current text rather than appending to it.
                        contentInput.setText(finalContent);
                        return true;
                    }
                });

                ivUser.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        contentInput.setText(finalContent);
                        return true;
                    }
                });
            }
        }
    }
}
