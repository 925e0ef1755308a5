/*
 * Shows the sounds of one group in a list, lets the user play or pause a sound, and lets VIP users
 * download it. The group arrives as a serializable Intent extra. onCreate wires the list and its
 * adapter, then loads the group's sounds from SoundDatabase on a background thread and hands them
 * to the adapter on the UI thread. playingPosition links playback and drawing: togglePlay and the
 * MediaPlayer callbacks set it, and every adapter redraw reads it to choose each row's play or
 * pause icon. Downloads go through DownloadHelper, which onCreate initializes, and report back
 * through SoundDownloadListener.
 */
package com.valsavia.soundsrc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.DownloadHelper;
import com.valsavia.musicclipds.DownloadTask;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.MusicPlayer;
import com.valsavia.musicclipds.SoundFileUtils;
import com.valsavia.musicclipds.SoundDatabase;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.ToastMaker;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.DownloadCallbackAdapter;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.MediaScanner;
import com.valsavia.soundsrc.bean.GroupBean;
import com.valsavia.soundsrc.bean.SoundBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

public class SoundGroupDetailActivity extends BaseAppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    GroupBean groupBean;
    GroupDetailAdapter adapter;
    /**
     * Adapter position of the row that is playing, or -1 when none is; convert compares each row
     * against it.
     */
    private int playingPosition = -1;
    private MusicPlayer musicPlayer;

    /**
     * The bean is put in the Intent under "groupBean", the same key onCreate reads it back from.
     */
    public static void launch(Activity activity, GroupBean bean) {
        Intent intent = new Intent(activity, SoundGroupDetailActivity.class);
        intent.putExtra("groupBean", bean);
        BaseUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soundsrc_activity_group_detail);
        ButterKnife.bind(this);
        hideActionBar();
        // If the extra is missing this is null, and the next line throws a NullPointerException.
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        setTitle(groupBean.getGroupTitle());
        // The adapter starts with no list; loadSounds fills it through getData() once the query
        // returns.
        adapter = new GroupDetailAdapter(R.layout.sound_src_item_group_detail, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        // The activity is passed as both the completion and the error listener, so playback ending
        // or failing resets the play icons.
        musicPlayer = new MusicPlayer(this, this);
        loadSounds();
        DownloadHelper.init(this);
    }

    /**
     * The database query runs off the UI thread; only the adapter update is posted back, because
     * views may be touched only on the UI thread.
     */
    private void loadSounds() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                ArrayList<SoundBean> sounds = SoundDatabase.getSoundsByType(groupBean.getGroupID());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding replaces the rows rather than appending, so a
                        // repeated load does not duplicate them.
                        adapter.getData().clear();
                        adapter.getData().addAll(sounds);
                        adapter.notifyDataSetChanged();
                        DebugLog.log(">>>load SUC~");
                    }
                });
            }
        };
        thread.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Playback ended on its own, so no row is playing; the full redraw turns that row's pause
        // icon back into a play icon.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        playingPosition = -1;
        adapter.notifyDataSetChanged();
        ToastUtils.showShort("播放失败");
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen goes away, so sound does not continue after it closes.
        musicPlayer.release();
    }


    @OnClick({R.id.iv_back, R.id.tv_back, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_search:
                // The search screen opens only when BaseUtils.checkNetwork finds a network
                // (it says so otherwise).
                if (!BaseUtils.checkNetwork(getActivity())) {
                    BaseUtils.openActivity(SoundSearchActivity.class);
                }
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's bean is read up front, but only the download case uses it; the play case works
        // from the position.
        SoundBean soundBean = (SoundBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.btn_play://播放
                togglePlay(position);
                break;
            case R.id.btn_download://下载
                download(soundBean);
                break;
        }
    }

    private void download(SoundBean sound) {
        // Non-VIP users are sent to the purchase screen and nothing is downloaded.
        if (!VipManager.isVip()) {
            PayUtils.gotoBuyViPUI(this);
            return;
        }
        String url = SoundFileUtils.getSoundUrl(sound);
        String saveDir = SoundFileUtils.getSaveDir(this);
        String soundurl = sound.getUrl();
        // The file extension comes from the last dot of the bean's URL, so "x/rain.mp3" gives
        // ".mp3". A URL with no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String suffix = soundurl.substring(soundurl.lastIndexOf("."));
        FileUtils.mkdirs(saveDir);
        // For example, save dir "/s", title "Rain" and suffix ".mp3" give "/s/Rain.mp3".
        String saveFile = saveDir + "/" + sound.getTitle() + suffix;
        DebugLog.log("开始下载：\n" + url + "\n" + saveFile);
        DownloadHelper.getInstance()
                .setUrl(url)
                .setPath(saveFile)
                .setCallback(new SoundDownloadListener(sound, this))
                .start();
    }

    /**
     * Tapping the row that is playing pauses it and clears playingPosition. Tapping any other row,
     * or the same row when it is not playing, starts that row's URL. For example, if row 3 is
     * playing, tapping row 3 pauses it, while tapping row 5 plays row 5 and moves the pause icon
     * there.
     */
    private void togglePlay(int position) {
        if (musicPlayer.isPlaying() && position == playingPosition) {
            musicPlayer.pause();
            playingPosition = -1;
        } else {
            SoundBean soundBean = adapter.getData().get(position);
            String url = SoundFileUtils.getSoundUrl(soundBean);
            DebugLog.log("play:" + url);
            musicPlayer.playFile(url);
            playingPosition = position;
        }
        // Redraws every row, not just the tapped one, so the row that was playing earlier also
        // loses its pause icon.
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so it reads the activity's groupBean and playingPosition directly.
     */
    public class GroupDetailAdapter extends BaseQuickAdapter<SoundBean, ItemViewHolder> {


        public GroupDetailAdapter(int layoutResId, List<SoundBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ItemViewHolder helper, SoundBean item) {
            // The index shown is 1-based: the row at position 0 shows "1".
            helper.setText(R.id.tv_index, (helper.getAdapterPosition() + 1) + "");
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_sub_title, groupBean.getGroupTitle());
            // Registering these child clicks routes taps on them to onItemChildClick.
            helper.addOnClickListener(R.id.btn_play);
            helper.addOnClickListener(R.id.btn_download);

            if (helper.getAdapterPosition() == playingPosition) {//正在播放
                helper.setImageResource(R.id.btn_play, R.drawable.sound_src_pause);
            } else {//其他
                helper.setImageResource(R.id.btn_play, R.drawable.sound_src_play);
            }

        }
    }

    /**
     * Holds the sound being downloaded so its title can go into the toasts; the context is the
     * activity that started the download.
     */
    public static class SoundDownloadListener extends DownloadCallbackAdapter {
        private SoundBean soundBean;
        private Context context;

        public SoundDownloadListener(SoundBean soundBean, Context context) {
            this.soundBean = soundBean;
            this.context = context;
        }

        @Override
        public void onWait(DownloadTask task, int taskCount, int maxThreads) {

        }

        @Override
        public void onStart(DownloadTask task, int taskCount, int maxThreads) {
            ToastMaker.make(context, soundBean.getTitle() + " 开始下载", R.drawable.sound_src_toast_download, R.color.green_a381, 0, true, true).show();
        }

        @Override
        public void onProgress(DownloadTask task, int size, int totalSize) {
            DebugLog.log("进度：" + size + "/" + totalSize);
        }

        @Override
        public void onSuccess(DownloadTask task) {
            //刷新媒体库
            MediaScanner.scanFile(context, task.getFilePath());
            DebugLog.log("刷新媒体库");
            ToastMaker.make(context, soundBean.getTitle() + " 下载成功", R.drawable.sound_src_toast_download, R.color.green_a381, 0, true, true).show();

        }

        @Override
        public void onCancel(DownloadTask task) {

        }

        @Override
        public void onFail(DownloadTask task, Throwable e) {
            DebugLog.e(e);
        }
    }
}
