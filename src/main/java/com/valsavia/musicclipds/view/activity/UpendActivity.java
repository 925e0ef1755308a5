/*
 * Holds one selected audio file and runs AudioEditHelper's upendVoice job on it when the user
 * saves. The file comes from the launching intent's "bean" extra or back from ImportSoundActivity
 * under request code 3. Either way it passes through setSelectedVoice, which rejects formats
 * AudioFormatChecker does not support. Saving is limited to VIP users; once the media permission
 * is granted, saveVoice checks the file, shows a progress dialog and starts the job. The job's
 * callback updates the percentage and, on success, opens ProcessSuccessActivity and closes this
 * screen.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.AudioFormatChecker;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.utils.PayUtils;

/**
 * 倒转音频
 */
public class UpendActivity extends BaseActivity {
    /**
     * Shows the selected file's full name, or empty text after an unsupported pick.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Null until a supported file is picked; saveVoice refuses to run while it is null.
     */
    private VoiceBean selectedVoice;
    /**
     * Created on the first save and reused by later ones.
     */
    private ProgressLoadingDialog loadingDialog;
    /**
     * True from the start of an upendVoice job until its onComplete, so repeated saves do not
     * start a second job.
     */
    private boolean saving;

    public UpendActivity() {
        super(R.layout.activity_upend);
    }

    @Override
    public void initView() {
        // A missing "bean" extra gives null, which setSelectedVoice ignores, so nothing is
        // selected.
        setSelectedVoice(getIntent().getParcelableExtra("bean"));
    }


    @OnClick({R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        // The VIP check applies to saving only: non-VIP users are sent to the purchase screen and
        // no permission is requested. Importing is open to everyone.
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ll_import:
                requestMediaPermission("导入歌曲",
                        this::startImportSound);
                break;
            case R.id.tv_save:
                requestMediaPermission("保存",
                        this::saveVoice);
                break;
        }
    }

    /**
     * 进入导入音乐页面
     */
    private void startImportSound() {
        Intent intent = new Intent(this, ImportSoundActivity.class);
        // onActivityResult matches request code 3 to read the chosen file.
        startActivityForResult(intent, 3);
    }

    private void saveVoice() {
        if (selectedVoice == null) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        }
        if (!FileUtils.exists(selectedVoice.getUrl())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }
        // wma files are refused at save time, separately from the format check done when a file is
        // selected.
        if (TextUtils.equals(selectedVoice.getFormat(), "wma")) {
            ToastUtils.showShort("暂不支持wma格式,请转换其他格式重试。");
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        // The dialog is shown even while a job is already running, so a second tap during saving
        // only shows it again.
        loadingDialog.show(true, getString(R.string.saveing));
        // saving is set while a job runs
        if (!saving) {
            AudioEditHelper.getInstance().initAudioEditor().upendVoice(selectedVoice, new ConvertCallback() {
                @Override
                public void onProgress(int percent, int duration) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.setMessage(percent + "%");
                    }
                }

                @Override
                public void onComplete(int resultCode, VoiceBean... newBeans) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    saving = false;
                    // Success means the callback's first bean is non-null; any other result only
                    // shows the failure toast and leaves this screen open.
                    ToastUtils.showShort(newBeans != null && newBeans[0] != null ? "保存成功" : "保存失败");
                    if (newBeans != null && newBeans[0] != null) {
                        // The value 4 is passed to openProcessSuccess along with the new bean;
                        // finish() then closes this screen.
                        openProcessSuccess(4, newBeans[0], ProcessSuccessActivity.class);
                        finish();
                    }
                }
            });
            saving = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled imports and other request codes leave the current selection as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                setSelectedVoice(data != null ? data.getParcelableExtra("entity") : null);
            }
        }
    }

    private void setSelectedVoice(VoiceBean entity) {
        // A null input keeps the previous selection, whereas an unsupported format clears it.
        if (entity == null) return;
        if (AudioFormatChecker.isSupportedFormat(entity)) {
            selectedVoice = entity;
            mTvName.setText(selectedVoice.getFullName());
        } else {
            showHint("暂不支持" + entity.getFormat() + "格式音频，可以先转换成mp3格式再重试");
            mTvName.setText("");
            selectedVoice = null;
        }
    }
}
