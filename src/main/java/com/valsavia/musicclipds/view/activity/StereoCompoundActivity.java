/*
 * Collects two VoiceBeans, one per channel. They come from ImportSoundActivity results (request
 * code 3 for left, 4 for right) or from the launching intent's "bean" extra, which fills the left
 * slot. Saving needs VIP status and a media permission request. It then checks both files, asks
 * for an output name and runs AudioEditHelper's compoundStereo while a progress dialog shows
 * percentages. The saving flag keeps a second job from starting while one runs, and a result with
 * a first bean opens ProcessSuccessActivity and closes this screen.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.AudioFormatChecker;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.DialogText;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.InputDialog;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;

/**
 * 声道合并: puts one imported audio on the left channel and another on the right channel of a new
 * file (as long as the shorter one).
 */
public class StereoCompoundActivity extends BaseActivity {
    @BindView(R.id.tv_name_left)
    TextView mTvNameLeft;
    @BindView(R.id.tv_name_right)
    TextView mTvNameRight;
    private VoiceBean leftVoice;
    private VoiceBean rightVoice;
    private ProgressLoadingDialog loadingDialog;
    private boolean saving;

    public StereoCompoundActivity() {
        super(R.layout.activity_stereo_compound);
    }

    @Override
    public void initView() {
        // Code 3 sends the launch extra to the left slot; a missing extra leaves both slots empty.
        setVoice(3, getIntent().getParcelableExtra("bean"));
    }

    @OnClick({R.id.ll_import_left, R.id.ll_import_right, R.id.tv_save})
    public void onViewClicked(View view) {
        // Only save is gated. A non-VIP user can still import both channels but is sent to the
        // purchase screen on save, before any permission request.
        if (view.getId() == R.id.tv_save && !VipManager.isVip()) {
            PayUtils.gotoBuyViPUI(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.ll_import_left:
                // The lambda carries the slot's request code, which comes back in onActivityResult
                // to pick the side to fill.
                requestMediaPermission("导入歌曲", () -> startImportSound(3));
                break;
            case R.id.ll_import_right:
                requestMediaPermission("导入歌曲", () -> startImportSound(4));
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", this::saveVoice);
                break;
        }
    }

    /** Request code 3 imports the left channel, 4 the right one. */
    private void startImportSound(int requestCode) {
        startActivityForResult(new Intent(this, ImportSoundActivity.class), requestCode);
    }

    private void saveVoice() {
        if (leftVoice == null || rightVoice == null) {
            ToastUtils.showShort("请导入左声道和右声道的音频");
            return;
        }
        if (!FileUtils.exists(leftVoice.getUrl()) || !FileUtils.exists(rightVoice.getUrl())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }
        // Reached only after both files exist. A repeat tap while a job runs re-shows the progress
        // dialog instead of opening a second name dialog.
        if (saving) {
            if (loadingDialog != null) loadingDialog.show(true, getString(R.string.dealing));
            return;
        }
        // The same extension serves the prefilled name and the duplicate check below; e.g. with
        // format "mp3" and the name "song", the check looks for outputDir/song.mp3.
        String format = AudioFormatChecker.resolveExtension(leftVoice.getFormat(), rightVoice.getFormat());
        String defaultPath = StoragePaths.outputDir + File.separator + getString(R.string.stereo_compound) + "." + format;
        new InputDialog.ConfirmDialogBuilder()
                .setup(this, getString(R.string.stereo_compound), true, new InputDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(String text) {
                        if (TextUtils.isEmpty(text)) { // an empty name would write a hidden ".<format>" file
                            ToastUtils.showShort("请输入音乐的名称");
                            return;
                        }
                        if (FileUtils.exists(StoragePaths.outputDir + File.separator + text + "." + format)) {
                            ToastUtils.showLong("\"" + text + "\"名称已存在，请换个名称再操作！");
                            return;
                        }
                        // Only a non-empty name with no existing file of that name and extension
                        // in outputDir reaches the job.
                        startCompound(text);
                    }
                }).inputHint("请输入音乐的名称").cancelable(false)
                .inputText(DialogText.of(defaultPath).getText()).build().show();
    }

    /**
     * Sets saving before the asynchronous call so saveVoice can tell a job is running. The dialog
     * is created once and reused by later saves.
     */
    private void startCompound(String name) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        loadingDialog.show(true, getString(R.string.dealing));
        saving = true;
        AudioEditHelper.getInstance().initAudioEditor().compoundStereo(leftVoice, rightVoice, name, new ConvertCallback() {
            @Override
            public void onProgress(int percent, int step) {
                // Progress is written only while the dialog is up, as text such as "42%"; step is
                // not used.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setMessage(percent + "%");
                }
            }

            @Override
            public void onComplete(int code, VoiceBean... beans) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // saving is reset on every completion, failed or not, so the user can retry. The
                // code argument is ignored; success rests only on a non-null first bean.
                saving = false;
                boolean success = beans != null && beans.length > 0 && beans[0] != null;
                ToastUtils.showShort(success ? "合并成功" : "合并失败");
                if (success) {
                    // Finishing after opening the result screen takes this screen off the back
                    // stack, so Back from the result does not return here.
                    openProcessSuccess(4, beans[0], ProcessSuccessActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled import or a result with no data leaves the current slots as they are.
        if (resultCode == RESULT_OK && data != null) {
            setVoice(requestCode, data.getParcelableExtra("entity"));
        }
    }

    /**
     * Unlike the separation and fade screens, this makes no format check. A null bean keeps the
     * previous pick, and a code other than 3 or 4 is ignored.
     */
    private void setVoice(int requestCode, VoiceBean bean) {
        if (bean == null) return;
        if (requestCode == 3) {
            leftVoice = bean;
            mTvNameLeft.setText(bean.getFullName());
        } else if (requestCode == 4) {
            rightVoice = bean;
            mTvNameRight.setText(bean.getFullName());
        }
    }
}
