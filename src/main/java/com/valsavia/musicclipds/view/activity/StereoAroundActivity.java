/*
 * Runs a screen that applies a stereo surround effect to one audio file and saves the result under
 * a name the user chooses. The file comes either from the "bean" intent extra or from the import
 * page's result, and two steppers hold a duration (2–20) and an intensity (1–5). Save asks for
 * media permission, checks that the file exists and asks for a name. It then passes the file, the
 * name and both values to AudioEditHelper, and shows progress until the callback opens the success
 * screen and closes this one. The fields isSaving and loadingDialog carry over between taps, so
 * tapping Save during a conversion only re-shows the progress dialog.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioEditHelper;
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

public class StereoAroundActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_range)
    TextView mTvRange;

    /**
     * Stays null until initView or an import supplies one; saveVoice stops with a toast while it
     * is null.
     */
    private VoiceBean selectedVoice;// 导入的文件

    // 时间（2-20）
    private int timeSeconds = 2;

    // 定制环绕强度（1-5）
    private int rangeValue = 1;
    /**
     * Created on the first confirmed save and reused for later ones.
     */
    private ProgressLoadingDialog loadingDialog;
    /**
     * True from the moment a conversion is started until its onComplete runs; while true, Save
     * re-shows progress instead of opening the name dialog.
     */
    private boolean isSaving;

    public StereoAroundActivity() {
        super(R.layout.activity_stereo_around);
    }

    @Override
    public void initView() {
        // Without a "bean" extra the selection stays null and the name text is left as the layout
        // sets it.
        selectedVoice = getIntent().getParcelableExtra("bean");
        if (selectedVoice != null) {
            mTvName.setText(selectedVoice.getFullName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The imported file (request code 3) replaces the selection; a cancelled import keeps it.
        VoiceBean entity = resultCode == RESULT_OK && requestCode == 3 && data != null ? data.getParcelableExtra("entity") : null;
        if (entity != null) {
            selectedVoice = entity;
            mTvName.setText(selectedVoice.getFullName());
        }
    }

    @OnClick({R.id.tv_save, R.id.iv_minus_time, R.id.iv_plus_time, R.id.iv_minus_range, R.id.iv_plus_range, R.id.ll_import})
    public void onViewClicked(View view) {
        // The purchase check applies only to Save and runs before any permission request; the
        // other buttons are never gated.
        if(view.getId() == R.id.tv_save && VipManager.isPaidButNotVip()){
            PayUtils.gotoBuyViPUI(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.ll_import:
                // The import page opens only after requestMediaPermission is given openImportPage
                // as the action to run.
                requestMediaPermission("导入歌曲", this::openImportPage);
                break;
            case R.id.iv_minus_time:
                // Each stepper clamps by returning at its bound and updates only the field and its
                // label; the value is read when a save is confirmed. At 19, plus gives 20 and a
                // second plus does nothing.
                if (timeSeconds == 2){
                    return;
                }
                timeSeconds = timeSeconds - 1;
                mTvTime.setText(String.valueOf(timeSeconds));
                break;
            case R.id.iv_plus_time:
                if (timeSeconds == 20){
                    return;
                }
                timeSeconds = timeSeconds + 1;
                mTvTime.setText(String.valueOf(timeSeconds));

                break;
            case R.id.iv_minus_range:
                // The intensity uses the same clamping over 1–5: at 1, minus is ignored; at 4,
                // plus shows 5.
                if (rangeValue == 1){
                    return;
                }
                rangeValue -= 1;
                mTvRange.setText(String.valueOf(rangeValue));
                break;
            case R.id.iv_plus_range:
                if (rangeValue == 5){
                    return;
                }
                rangeValue += 1;
                mTvRange.setText(String.valueOf(rangeValue));
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", this::saveVoice);
                break;
        }
    }

    /** 跳转到导入页面选择一个音效 */
    private void openImportPage() {
        Intent intent = new Intent(this, ImportSoundActivity.class);
        // Request code 3 must match the check in onActivityResult, or the imported file is
        // dropped.
        startActivityForResult(intent, 3);
    }

    private void saveVoice() {
        if (selectedVoice == null) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        }
        // The file at the stored URL may have been removed since it was selected, so this is
        // checked on every tap.
        if (!FileUtils.exists(selectedVoice.getUrl())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }
        if (!isSaving) {
            // Full default path given to the name dialog, e.g. rootDir/<stereo_around text>.mp3; the
            // result keeps the source's format.
            String defaultPath = StoragePaths.rootDir + File.separator + getString(R.string.stereo_around) + "." + selectedVoice.getFormat();
            // The dialog's initial text comes from DialogText built from this default path.
            DialogText dialogText = DialogText.of(defaultPath);
            new InputDialog.ConfirmDialogBuilder()
                    .setup(this, getString(R.string.stereo_around), true, new InputDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(String text) {
                            if (TextUtils.isEmpty(text)) { // an empty name would write a hidden ".<format>" file
                                ToastUtils.showShort("请输入音乐的名称");
                                return;
                            }
                            // A name whose rootDir/<text>.<format> already exists is refused before any
                            // work starts.
                            if (FileUtils.exists(StoragePaths.rootDir + File.separator + text + "." + selectedVoice.getFormat())) {
                                ToastUtils.showLong("\"" + text + "\"名称已存在，请换个名称再操作！");
                                return;
                            }
                            // The callback may run several times across saves, so the dialog is
                            // created only once.
                            if (loadingDialog == null) {
                                loadingDialog = new ProgressLoadingDialog(StereoAroundActivity.this);
                            }
                            loadingDialog.show(true, getString(R.string.stereo_arounding));

                            // timeSeconds and rangeValue are read when the name is confirmed, so
                            // stepper changes made before then are used.
                            AudioEditHelper.getInstance().initAudioEditor().addStereo(selectedVoice,text,timeSeconds, rangeValue,  new ConvertCallback() {
                                @Override
                                public void onProgress(int progress, int position) {
                                    // Progress can arrive after the dialog has been dismissed, so
                                    // the message is updated only while it is showing.
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.setMessage(progress + "%");
                                    }
                                }

                                @Override
                                public void onComplete(int resultCode, VoiceBean... voiceBeans) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    isSaving = false;
                                    // Success is decided only by whether the first returned bean
                                    // is non-null.
                                    ToastUtils.showShort(null != voiceBeans && voiceBeans[0] != null ? "设置成功" : "设置失败");
                                    if (null != voiceBeans && voiceBeans[0] != null) {
                                        // On success the result bean goes to the success screen
                                        // with code 4, and finish() removes this screen from the
                                        // back stack.
                                        openProcessSuccess(4, voiceBeans[0], ProcessSuccessActivity.class);
                                        finish();
                                    }
                                }
                            });

                            // Set after addStereo has been called, so any later Save tap takes the
                            // branch that re-shows progress.
                            isSaving = true;
                        }

                    }).inputHint("请输入音乐的名称").cancelable(false)
                    .inputText(dialogText.getText()).build().show();
        } else if (loadingDialog != null) {
            // Re-shows the same progress message for the conversion that is already running.
            loadingDialog.show(true, getString(R.string.stereo_arounding));
        }
    }
}
