/*
 * Holds one VoiceBean, taken from the launching intent's "bean" extra or from an
 * ImportSoundActivity result under request code 3. It accepts the bean only when
 * AudioFormatChecker supports its format. On save it checks the file, shows a progress dialog and
 * hands the bean plus the two pickers' current values to AudioEditHelper's fadeVoice; the saving
 * flag guards against a second job. A completion with a non-null first bean opens
 * ProcessSuccessActivity with type 4 and closes this screen.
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
import com.valsavia.musicclipds.widgit.SecondsTimePicker;
import com.xvx.sdk.payment.utils.PayUtils;

/**
 * 淡入淡出: fades the start of one imported audio in and its end out, over the seconds chosen on
 * the two pickers.
 */
public class ThinInAndOutActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.left_time_picker)
    SecondsTimePicker mLeftTimePicker;
    @BindView(R.id.right_time_picker)
    SecondsTimePicker mRightTimePicker;
    private VoiceBean selectedVoice;
    private ProgressLoadingDialog loadingDialog;
    private boolean saving;

    public ThinInAndOutActivity() {
        super(R.layout.activity_thin_in_and_out);
    }

    @Override
    public void initView() {
        // A missing extra leaves nothing selected; a bean of an unsupported format shows the hint
        // at once.
        setSelectedVoice(getIntent().getParcelableExtra("bean"));
    }

    @OnClick({R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        // Saving is gated on VIP status before any permission request.
        if (view.getId() == R.id.tv_save && !VipManager.isVip()) {
            PayUtils.gotoBuyViPUI(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.ll_import:
                // Import is not gated on VIP status, so anyone can pick a file and set the fade
                // lengths.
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
        // The dialog is created on the first save and reused for later ones, so progress messages
        // always go to the same instance.
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        loadingDialog.show(true, getString(R.string.saveing));
        // While a job runs, another tap only shows the dialog again.
        if (saving) return;
        saving = true;
        // The picker values are read at the moment of this call, so moving a picker while a job
        // runs changes nothing until the next save.
        AudioEditHelper.getInstance().initAudioEditor().fadeVoice(selectedVoice, mLeftTimePicker.getCurrentTime(),
                mRightTimePicker.getCurrentTime(), new ConvertCallback() {
                    @Override
                    public void onProgress(int percent, int step) {
                        // Only updates a dialog that is still showing; percent is shown as text
                        // such as "75%", and step is unused.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.setMessage(percent + "%");
                        }
                    }

                    @Override
                    public void onComplete(int code, VoiceBean... beans) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Cleared on every completion, so a failed fade can be retried; the code
                        // argument is not consulted.
                        saving = false;
                        boolean success = beans != null && beans.length > 0 && beans[0] != null;
                        ToastUtils.showShort(success ? "保存成功" : "保存失败");
                        if (success) {
                            // Type 4 makes ProcessSuccessActivity select list tab 4 on the home
                            // screen, and finish() keeps Back from returning here.
                            openProcessSuccess(4, beans[0], ProcessSuccessActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful import under code 3 counts. A null data intent is passed on as null
        // and changes nothing.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setSelectedVoice(data != null ? data.getParcelableExtra("entity") : null);
        }
    }

    private void setSelectedVoice(VoiceBean entity) {
        // Null keeps the previous selection; an unsupported format clears it.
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
