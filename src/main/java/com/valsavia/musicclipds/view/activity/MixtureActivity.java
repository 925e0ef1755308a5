/*
 * Mixes several audio tracks into one file. The intent's starting track and each track picked on
 * the import screen go through addVoiceBean, which rebuilds the adapter's list and sets its total
 * duration to the longest track. Deleting a row rebuilds the list the same way. Saving needs VIP,
 * at least two tracks and a new file name, then hands the list to AudioEditHelper.mixVoices. The
 * isMixing flag stops a second mix from starting while one is running, and a successful result
 * opens the success screen and closes this one.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.DialogText;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.AudioFormatChecker;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.InputDialog;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.MusicListAdapter;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.ArrayList;

public class MixtureActivity extends BaseActivity {

    @BindView(R.id.iv_pb_controller)
    ImageView         mIvPbController;
    @BindView(R.id.seekBar_pb)
    SeekBar           mSeekBarPb;
    @BindView(R.id.tv_pb_start)
    TextView          mTvPbStart;
    @BindView(R.id.tv_pb_end)
    TextView          mTvPbEnd;
    private MusicListAdapter musicAdapter;
    private ProgressLoadingDialog loadingDialog;
    private boolean isMixing;

    public MixtureActivity() {
        super(R.layout.activity_mixture);
    }

    @Override
    public void initView() {
        // The adapter must exist before the intent's track is added, since addVoiceBean reads and
        // replaces its data.
        musicAdapter = new MusicListAdapter(this);
        musicAdapter.getAdapter().setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // The starting track comes from the "bean" extra; if it is absent, addVoiceBean ignores
        // the null and the list starts empty.
        addVoiceBean(getIntent().getParcelableExtra("bean"));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Ignores a delete for a position past the end of the list, for example a row
                // index that is no longer valid.
                if (position > musicAdapter.getData().size() - 1) return;
                // The list is copied, changed and set again so the total duration is recomputed
                // from the remaining tracks before the adapter shows them.
                ArrayList<VoiceBean> musics = new ArrayList<>();
                musics.addAll(musicAdapter.getData());
                musics.remove(position);
                musicAdapter.clear();
                musicAdapter.setTotalDuration(getMaxDuration(musics));
                musicAdapter.setData(musics);
                break;
            case R.id.tv_name:
                // A tap on a track's name plays that single track.
                VoiceBean voiceBean = musicAdapter.getData().get(position);
                playAudio(voiceBean);
                break;
        }
    }

    @OnClick({R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        // For the save button the isVip check runs first; without VIP the purchase screen opens
        // and nothing is saved.
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ll_import:
                requestMediaPermission("导入歌曲", () -> openImportSoundPage());
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", () -> saveMixture());
                break;
        }
    }

    private void openImportSoundPage() {
        // Request code 3 is the one onActivityResult checks for the chosen track.
        startActivityForResult(new Intent(this, ImportSoundActivity.class), 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3) {
            // A missing result intent gives null, which addVoiceBean ignores, but the size check
            // below still runs first.
            VoiceBean voiceBean = data != null ? data.getParcelableExtra("entity") : null;
            // The check runs before the add, so up to six tracks can end up in the list: at six
            // or more the import is refused, at five it still goes in.
            if (musicAdapter.getData().size() > 5) {
                ToastUtils.showShort("数据过多");
                return;
            }
            addVoiceBean(voiceBean);
        }
    }

    private void saveMixture() {
        // A mix needs at least two tracks, so an empty list and a single track are each refused
        // with their own message.
        if (musicAdapter.getData().size() == 0) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        } else if (musicAdapter.getData().size() == 1) {
            ToastUtils.showShort("请再选择一条音频");
            return;
        }
        // While a mix is running, pressing save again only shows the progress dialog again instead
        // of starting a second mix.
        if (!isMixing) {
            // The suggested name is built from the music directory, the mixture string and the
            // default extension, and is passed through DialogText before it fills the input field.
            String defaultPath = StoragePaths.musicDir + File.separator + getResources().getString(R.string.mixture) + "." + AudioFormatChecker.defaultExtension(null);
            new InputDialog.ConfirmDialogBuilder()
                    .setup(this, getString(R.string.mixture), true, new InputDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(final String text) {
                            if (TextUtils.isEmpty(text)) { // an empty name would write a hidden ".<format>" file
                                ToastUtils.showShort("请输入音乐的名称");
                                return;
                            }
                            // Refuses a name that already exists as a file in the music directory
                            // with the default extension.
                            if (FileUtils.exists(StoragePaths.musicDir + File.separator + text + "." + AudioFormatChecker.defaultExtension(null))) {
                                ToastUtils.showLong("\"" + text + "\"名称已存在，请换个名称再操作！");
                                return;
                            }
                            // The loading dialog is created on first use and then reused for later
                            // mixes.
                            if (loadingDialog == null) {
                                loadingDialog = new ProgressLoadingDialog(MixtureActivity.this);
                            }
                            loadingDialog.show(true, getString(R.string.mixtureing));
                            AudioEditHelper.getInstance()
                                    .initAudioEditor()
                                    .mixVoices(MixtureActivity.this, musicAdapter.getData(), text, new ConvertCallback() {
                                        @Override
                                        public void onProgress(int percent, int total) {
                                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                                // Progress is shown only while the dialog is
                                                // visible, so updates arriving after it is dismissed
                                                // are dropped.
                                                loadingDialog.setMessage(percent + "%");
                                            }
                                        }

                                        @Override
                                        public void onComplete(int status, VoiceBean... voiceBean) {
                                            // The dialog is closed and isMixing cleared on both
                                            // success and failure, so a failed mix can be started
                                            // again.
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            isMixing = false;
                                            ToastUtils.showShort(voiceBean != null && voiceBean[0] != null ? "混合成功" : "混合失败");
                                            // Only a non-null first result counts as success. Then
                                            // the success screen opens with code 4 and the new
                                            // track, and this activity finishes. On failure the
                                            // user stays here with the list unchanged.
                                            if (voiceBean != null && voiceBean[0] != null) {
                                                openProcessSuccess(4, voiceBean[0], ProcessSuccessActivity.class);
                                                finish();
                                            }
                                        }
                                    });
                            // The flag is set after the mix is handed to the helper, and
                            // onComplete clears it again.
                            isMixing = true;
                        }
                    }).inputHint("请输入音乐的名称")
                    .cancelable(false)
                    .inputText(DialogText.of(defaultPath).getText())
                    .build().show();
        } else {
            if (loadingDialog != null)
                loadingDialog.show(true, getString(R.string.mixtureing));
        }
    }


    private void addVoiceBean(VoiceBean voiceBean) {
        // Null tracks, for example from a missing extra or result, are skipped.
        if (voiceBean == null) return;
        ArrayList<VoiceBean> musics = new ArrayList<>();
        musics.addAll(musicAdapter.getData());
        musics.add(voiceBean);
        musicAdapter.clear();
        // The total duration is set before the data so the adapter has the new value when the rows
        // are shown.
        musicAdapter.setTotalDuration(getMaxDuration(musics));
        musicAdapter.setData(musics);
    }

    /**
     * Returns the longest duration in the list, or 0 when the list is empty. For example, tracks
     * of 30, 45 and 20 give 45. A tie replaces the value with an equal one, so the result is the
     * same.
     */
    private double getMaxDuration(ArrayList<VoiceBean> voiceBeans) {
        double maxDuration = 0;
        if (voiceBeans.size() > 0) {
            for (VoiceBean bean : voiceBeans) {
                if (maxDuration <= bean.getDuration()) {
                    maxDuration = bean.getDuration();
                }
            }
        }
        return maxDuration;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
