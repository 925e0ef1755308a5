/*
 * Takes one VoiceBean from the launching intent's "bean" extra or from an ImportSoundActivity
 * result under request code 3. It keeps the bean only if AudioFormatChecker accepts its format.
 * Saving needs VIP status and a media permission, then runs AudioEditHelper's separateStereo with
 * a progress dialog, and the saving flag stops a second job while one runs. A result counts as
 * success only with two beans; the first is handed to ProcessSuccessActivity and this screen
 * closes.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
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
 * 声道分离: writes the left and the right channel of one imported audio to two files
 * ("<name>_左声道", "<name>_右声道").
 */
public class StereoSeparationActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    private VoiceBean selectedVoice;
    private ProgressLoadingDialog loadingDialog;
    private boolean saving;

    public StereoSeparationActivity() {
        super(R.layout.activity_stereo_separation);
    }

    @Override
    public void initView() {
        setSelectedVoice(getIntent().getParcelableExtra("bean"));
    }

    @OnClick({R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        // Import stays open to everyone; only save sends a non-VIP user to the purchase screen,
        // before any permission request.
        if (view.getId() == R.id.tv_save && !VipManager.isVip()) {
            PayUtils.gotoBuyViPUI(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.ll_import:
                requestMediaPermission("导入歌曲", this::startImportSound);
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", this::saveVoice);
                break;
        }
    }

    private void startImportSound() {
        startActivityForResult(new Intent(this, ImportSoundActivity.class), 3);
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
        // The dialog is shown before the saving check, so a repeat tap during a job just brings
        // the progress dialog back and returns.
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        loadingDialog.show(true, getString(R.string.dealing));
        if (saving) return;
        saving = true;
        AudioEditHelper.getInstance().initAudioEditor().separateStereo(selectedVoice, new ConvertCallback() {
            @Override
            public void onProgress(int percent, int step) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setMessage(percent + "%");
                }
            }

            @Override
            public void onComplete(int code, VoiceBean... beans) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                saving = false;
                // Both channel results must come back; with only one bean, or a null one, the job
                // counts as failed.
                boolean success = beans != null && beans.length > 1 && beans[0] != null && beans[1] != null;
                // The toast names both output files, but only beans[0] goes to the result screen.
                ToastUtils.showShort(success ? "分离成功：" + beans[0].getFullName() + "、" + beans[1].getFullName() : "分离失败");
                if (success) {
                    openProcessSuccess(4, beans[0], ProcessSuccessActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A null data intent becomes a null entity, which
        // setSelectedVoice ignores, keeping the previous pick.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setSelectedVoice(data != null ? data.getParcelableExtra("entity") : null);
        }
    }

    private void setSelectedVoice(VoiceBean entity) {
        if (entity == null) return;
        // An unsupported format shows a hint and clears any earlier selection, so a later save
        // reports that no music is selected.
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
