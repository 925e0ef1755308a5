/*
 * Lets the user pick an audio track, choose a volume level and save an adjusted copy. A track
 * arrives either from the launching intent's "bean" extra or from ImportSoundActivity under
 * request code 3, and setSelectedVoice keeps it only if AudioFormatChecker supports its format.
 * Saving requires VIP and media permission. It then passes the track and the picker's current
 * volume to AudioEditHelper, which reports progress and the result through a ConvertCallback. On
 * success the screen opens ProcessSuccessActivity and closes itself.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.AudioFormatChecker;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.widgit.VolumePicker;
import com.xvx.sdk.payment.utils.PayUtils;

public class ChangeVolumeActivity extends BaseActivity {

    /**
     * The VIP check only guards saving; importing stays open to everyone. Users without VIP are
     * sent to the purchase screen.
     */
    @OnClick({R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ll_import:
                // Both actions run only once requestMediaPermission grants access; the label names
                // the action ("import songs" or "save").
                requestMediaPermission("导入歌曲", this::startImport);
                break;
            case R.id.tv_save:
                requestMediaPermission("保存", this::saveVoice);
                break;
        }
    }

    private void startImport() {
        // Request code 3 must match the check in onActivityResult, which is where the picked track
        // comes back.
        startActivityForResult(new Intent(this, ImportSoundActivity.class), 3);
    }

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.volume_picker)
    VolumePicker mVolumePicker;
    private VoiceBean selectedVoice;
    private ProgressLoadingDialog loadingDialog;
    /**
     * True while a volume change is running, so another save tap does not start a second
     * conversion; onComplete resets it.
     */
    private boolean processing;

    public ChangeVolumeActivity() {
        super(R.layout.activity_change_volume);
    }

    @Override
    public void initView() {
        setSelectedVoice(getIntent().getParcelableExtra("bean"));
    }

    private void saveVoice() {
        if (selectedVoice == null) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        } else if (!FileUtils.exists(selectedVoice.getUrl())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }

        if (loadingDialog == null) loadingDialog = new ProgressLoadingDialog(this);
        loadingDialog.show(true,getString(R.string.dealing));
        // The dialog is shown before this check, so a tap during a running job only shows the
        // progress dialog again.
        if (!processing) {
            AudioEditHelper editHelper = AudioEditHelper.getInstance().initAudioEditor();
            editHelper.changeVolume(selectedVoice, mVolumePicker.getCurrentVolume(), new ConvertCallback() {
                @Override
                public void onComplete(int requestType, VoiceBean... destVoices) {
                    if(loadingDialog!=null) loadingDialog.dismiss();
                    processing = false;
                    // A null first result means the conversion failed: the toast says "setting
                    // failed", the screen stays open and the user can retry.
                    ToastUtils.showShort(destVoices[0] == null ? "设置失败" : "设置成功");
                    if (destVoices[0] == null) return;
                    // Type code 4 and the new file go to the success screen; finishing afterwards
                    // removes this screen from the back stack.
                    openProcessSuccess(4, destVoices[0], ProcessSuccessActivity.class);

                    ChangeVolumeActivity.this.finish();
                }

                @Override
                public void onProgress(int progress, int requestType) {
                    if(loadingDialog !=null&&loadingDialog.isShowing())loadingDialog.setMessage(progress+"%");
                }
            });

            // Set only after changeVolume has been called; onComplete clears it when the job ends.
            processing = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3) {
            VoiceBean selectedVoice = null;
            // With no result data, selectedVoice stays null here, and setSelectedVoice ignores
            // null, so the previous choice is kept.
            if (data != null) {
                selectedVoice = data.getParcelableExtra("entity");
            }
            setSelectedVoice(selectedVoice);
        }
    }

    private void setSelectedVoice(VoiceBean voiceBean) {
        if (voiceBean == null) return;
        // An unsupported format clears both the label and the selection, so a later save reports
        // that no music is selected; the hint says the format is not supported yet and suggests
        // converting to mp3 first.
        if (!AudioFormatChecker.isSupportedFormat(voiceBean)) {
            String msg = "暂不支持"+ voiceBean.getFormat() +"格式音频，可以先转换成mp3格式再重试";
            showHint(msg);
            mTvName.setText("");
            selectedVoice = null;
        } else {
            selectedVoice = voiceBean;
            mTvName.setText(selectedVoice.getName());
        }
    }
}
