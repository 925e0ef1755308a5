/*
 * Shows the device's music list, narrowed to names ending in .mp3, .wav, .m4a or .aac, plays a
 * tapped row as a preview and returns the chosen track to the caller. launch starts the screen for
 * a result and passes a title extra, which onCreate reads back under the same decoded key. A tap
 * stores the row index in selectedPosition, plays that file and rebinds the list so only that row
 * shows the pause icon and highlight. The title bar's right button then returns the Music at that
 * index as the "audio" extra with RESULT_OK.
 */
package com.lannofen.vedit;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.MusicLoader;
import com.valsavia.musicclipds.MusicPlayer;
import com.hjq.bar.OnTitleBarListener;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StringUtils;
import com.lannofen.file.util.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class AudioPickerActivity extends BaseAppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<Music> musicList;

    /**
     * The calling activity receives request code 909 in its onActivityResult, along with the
     * "audio" extra set in finishWithSelection.
     */
    public static void launch(Activity activity, String title) {
        Intent intent = new Intent(activity, AudioPickerActivity.class);
        intent.putExtra(CryptoUtils.decode("Pw8VbeGdxzlY%2Bhugzxy5cYxLl%2FriQ%3D%3D"), title);
        activity.startActivityForResult(intent, 909);
    }

    private AudioAdapter adapter;
    private MusicPlayer audioPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_activity_pick_audio);
        ButterKnife.bind(this);
        hideActionBar();

        // The key must decode from the identical string used in launch; otherwise getStringExtra
        // finds nothing and the title is null.
        String title = getIntent().getStringExtra(CryptoUtils.decode("Pw8VbeGdxzlY%2Bhugzxy5cYxLl%2FriQ%3D%3D"));
        titleBar.setTitle(title);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // Only the right button completes the pick; the left button finishes without
                // setting any result.
                finishWithSelection();
            }
        });

        musicList = MusicLoader.getInstance(getApplicationContext()).loadMusicList();
        // musicList is replaced by its filtered copy before the adapter is built on it, so adapter
        // positions and musicList indices line up, which finishWithSelection relies on.
        musicList = filterAudioFiles(musicList);

        adapter = new AudioAdapter(R.layout.xvedit_item_audio_in_pick, musicList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The activity is passed for both arguments; it implements OnCompletionListener and
        // OnErrorListener.
        audioPlayer = new MusicPlayer(this, this);
    }

    /**
     * Builds a new list and leaves source unchanged, keeping the source order. Names are
     * lowercased before the suffix test, so "Song.MP3" is kept, while "clip.flac" and any entry
     * whose name fails StringUtils.isNotEmpty are dropped.
     */
    private List<Music> filterAudioFiles(List<Music> source) {
        List<Music> musicList = new ArrayList<>();
        for (Music musicInfo : source) {
            String name = musicInfo.getName();
            if (StringUtils.isNotEmpty(name)) {
                name = name.toLowerCase();
                if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".m4a") || name.endsWith(".aac")) {
                    musicList.add(musicInfo);
                }
            }
        }
        return musicList;
    }

    /**
     * -1 means no row has been tapped yet and is the only value finishWithSelection treats as no
     * selection.
     */
    private int selectedPosition = -1;

    private void finishWithSelection() {
        // Without a selection, a short toast is shown and the screen stays open with no result
        // set.
        if (selectedPosition == -1) {
            ToastUtils.showShort("请先选择音频！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("audio", musicList.get(selectedPosition));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exceptions from pause() are swallowed so that pausing can never crash the screen.
        try {
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The index is stored before notifyDataSetChanged, so every row rebinds against the new
        // position and the pause icon and highlight move off the previously selected row.
        selectedPosition = position;
        Music musicInfo = (Music) adapter.getItem(position);
        audioPlayer.playFile(musicInfo.getPath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public class AudioAdapter extends BaseQuickAdapter {

        public AudioAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void bindItem(ItemViewHolder holder, Music musicInfo) {
            holder.setText(R.id.tv_1, musicInfo.getName());
            holder.setText(R.id.tv_2, FileUtils.formatFileSize(musicInfo.getSize()));
            // Rows are matched to the selection through getAdapterPosition. The selected row gets
            // the pause icon and colorLightGray from another module's R class; every other row
            // gets the play icon and the literal color 16777215.
            holder.setImageResource(R.id.btn_play, holder.getAdapterPosition() == AudioPickerActivity.this.selectedPosition ? R.drawable.xvedit_icon_pause : R.drawable.xvedit_icon_play);
            holder.setBackgroundColor(R.id.vg, holder.getAdapterPosition() == AudioPickerActivity.this.selectedPosition ? AudioPickerActivity.this.getResources().getColor(com.xvx.bsq.R.color.colorLightGray) : 16777215);
        }

        @Override
        public void convert(ItemViewHolder helper, Object item) {
            // Items arrive untyped from BaseQuickAdapter and are cast to Music, so the list given
            // to the constructor must hold only Music objects.
            bindItem(helper, (Music) item);
        }
    }
}
