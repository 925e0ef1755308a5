/*
 * Lets the user search a sound database by title and lists the matches, each row with play and
 * download buttons. A search reads the text field, runs the query on a background thread, and then
 * swaps the result into the adapter on the UI thread. playingPosition is shared by play(), the
 * player callbacks and the adapter's convert(). Each writer updates it and then refreshes the
 * whole list, and convert() uses it to pick the pause or play icon. Downloads run only for VIP
 * users; others are sent to the purchase screen.
 */
package com.valsavia.soundsrc;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.DownloadHelper;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.MusicPlayer;
import com.valsavia.musicclipds.SoundFileUtils;
import com.valsavia.musicclipds.SoundDatabase;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.soundsrc.bean.SoundBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

public class SoundSearchActivity extends BaseAppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.et)
    EditText et;

    private SoundAdapter adapter;
    private MusicPlayer player;
    /**
     * Adapter position of the row whose sound is playing, or -1 for none. -1 never matches a
     * position, so every row then shows the play icon.
     */
    private int playingPosition = -1;
    /**
     * Last entered search text. search() sets it, and both its thread and convert() read it;
     * convert() shows it as every row's subtitle.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soundsrc_activity_search);
        ButterKnife.bind(this);

        hideActionBar();
        // The activity, which implements the completion and error listeners below, is handed to
        // the player.
        player = new MusicPlayer(this, this);
        // Created with no list; search() later fills the adapter's own getData() list.
        adapter = new SoundAdapter(R.layout.sound_src_item_group_detail, null);
        LinearLayoutManager rlv = new LinearLayoutManager(this);
        rlv.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(rlv);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        // Set up here, before any download() call reaches DownloadHelper.getInstance().
        DownloadHelper.init(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
        }
    }

    private void search() {
        keyword = et.getText().toString();
        // Empty input, or only spaces, leaves the current results in place, so no thread is started.
        if (StringUtils.isEmpty(keyword.trim())) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // The lookup uses the trimmed text, but the subtitle shows the raw keyword.
                final ArrayList<SoundBean> sounds = SoundDatabase.searchSoundsByTitle(keyword.trim());
                // Adapter and RecyclerView changes must happen on the main thread, so the result
                // is applied from there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's own list is refilled in place rather than replaced, so an
                        // empty result leaves an empty list on screen.
                        adapter.getData().clear();
                        adapter.getData().addAll(sounds);
                        // No row of the new list is playing.
                        playingPosition = -1;
                        adapter.notifyDataSetChanged();
                        rv.scrollToPosition(0);
                        DebugLog.log(">>>load SUC~");
                    }
                });
            }
        }.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback ended, so no row is playing and every icon goes back to play.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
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
        // The player lives as long as this activity: it is created in onCreate and released here.
        player.release();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        // pos indexes the adapter's current list, the same list that search() refills.
        SoundBean soundBean = (SoundBean) adapter.getData().get(pos);
        switch (view.getId()) {
            case R.id.btn_play:
                play(pos);
                break;
            case R.id.btn_download:
                download(soundBean);
                break;
        }
    }

    private void download(SoundBean soundBean) {
        // Non-VIP users get the purchase screen and nothing is downloaded.
        if (!VipManager.isVip()) {
            PayUtils.gotoBuyViPUI(this);
            return;
        }
        // The source passed to the downloader is the value from getSoundUrl, the same one that
        // play() uses.
        String url = SoundFileUtils.getSoundUrl(soundBean);
        String fileName;
        String savePath = SoundFileUtils.getSaveDir(this);
        // The extension is taken from getUrl() from its last dot onward, e.g. ".../rain.mp3" gives
        // ".mp3". A url with no dot makes lastIndexOf return -1, and substring(-1) throws.
        String extension = soundBean.getUrl().substring(soundBean.getUrl().lastIndexOf("."));
        FileUtils.mkdirs(savePath);
        // The saved file is named after the sound's title, e.g. title "Rain" becomes
        // <saveDir>/Rain.mp3. Sounds sharing a title map to the same path.
        fileName = savePath + "/" + soundBean.getTitle() + extension;
        DebugLog.log("开始下载：\n" + url + "\n" + fileName);
        // Progress and result go to the listener class nested in SoundGroupDetailActivity, which
        // is given this sound and this activity.
        DownloadHelper.getInstance().setUrl(url).setPath(fileName).setCallback(new SoundGroupDetailActivity.SoundDownloadListener(soundBean, this)).start();
    }

    private void play(int pos) {
        // Tapping the row that is playing pauses it. Any other tap, whether on a new row or on the
        // same row while paused, starts that row's sound from its url. E.g. with row 2 playing,
        // tapping 2 pauses and sets -1, while tapping 5 plays 5 and sets 5.
        if (player.isPlaying() && pos == playingPosition) {
            player.pause();
            playingPosition = -1;
        } else {
            SoundBean sound = adapter.getData().get(pos);
            String url = SoundFileUtils.getSoundUrl(sound);
            player.playFile(url);
            playingPosition = pos;
        }
        // The full refresh redraws both the previously playing row and the new one, so their icons
        // swap.
        adapter.notifyDataSetChanged();
    }

    public class SoundAdapter extends BaseQuickAdapter<SoundBean, ItemViewHolder> {
        public SoundAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(ItemViewHolder helper, SoundBean item) {
            // The addition runs before the string join, so adapter position 0 shows "1".
            helper.setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "");
            helper.setText(R.id.tv_title, item.getTitle());
            // The subtitle is the search keyword, not data from the item.
            helper.setText(R.id.tv_sub_title, keyword);
            // Registers both buttons so their taps reach onItemChildClick.
            helper.addOnClickListener(R.id.btn_play);
            helper.addOnClickListener(R.id.btn_download);
            if (helper.getAdapterPosition() == playingPosition) {
                helper.setImageResource(R.id.btn_play, R.drawable.sound_src_pause);
            } else {
                helper.setImageResource(R.id.btn_play, R.drawable.sound_src_play);
            }
        }

    }

}
