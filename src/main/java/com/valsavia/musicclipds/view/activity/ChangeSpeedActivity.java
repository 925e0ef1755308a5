/*
 * Lets the user import an audio file, change its playback speed and tone, and save the changed
 * audio. The seek bars and plus/minus buttons keep the speed and tone percentages, update their
 * labels and push each change to the shared AudioPlayer so it is heard at once. Importing comes
 * from the starting intent or from ImportSoundActivity, and the chosen file is converted to WAV
 * before it becomes currentVoice. Saving needs VIP status and media permission, then encodes
 * currentVoice with both values given as offsets from 100. On destroy the temp directory is
 * deleted and the player is released.
 */
package com.valsavia.musicclipds.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.AudioPlayer;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.AudioProcessor;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.OnValueChangeListener;
import com.xvx.sdk.payment.utils.PayUtils;

public class ChangeSpeedActivity extends BaseActivity {


    @BindView(R.id.iv_pb_controller)
    ImageView mIvPbController;
    @BindView(R.id.tv_pb_start)
    TextView mTvPbStart;
    @BindView(R.id.seekBar_pb)
    SeekBar mSeekBarPb;
    @BindView(R.id.tv_pb_end)
    TextView mTvPbEnd;
    @BindView(R.id.tv_tone)
    TextView mTvTone;
    @BindView(R.id.seekBar_tone)
    SeekBar mSeekBarTone;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.seekBar_speed)
    SeekBar mSeekBarSpeed;
    @BindView(R.id.tv_name)
    TextView mTvName;
    private VoiceBean currentVoice;
    /**
     * Speed in percent, where 100 means unchanged. The buttons keep it within 1..300, and the seek
     * bar listener never stores 0.
     */
    private int speed = 100;
    /**
     * Tone in percent, where 100 means unchanged. The buttons keep it within 0..200, so the saved
     * offset (tone - 100) ranges from -100 to 100.
     */
    private int tone = 100;
    private ProgressLoadingDialog loadingDialog;
    /**
     * True while an encode started by saveVoice is running, so a repeated save does not start a
     * second job.
     */
    private boolean saving;

    public ChangeSpeedActivity() {
        super(R.layout.activity_change_speed);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // 100 is the midpoint of the tone range but only a third of the speed range, so speed can
        // go up to three times normal and down to 1 percent.
        mSeekBarTone.setMax(200);
        mSeekBarSpeed.setMax(300);
        mSeekBarTone.setProgress(tone);
        mSeekBarSpeed.setProgress(speed);
        mSeekBarSpeed.setOnSeekBarChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // Dragging to 0 leaves speed at its last value, because a factor of 0 means "leave
                // speed unchanged" to setPitchAndSpeed, as the comment below explains.
                if (value == 0) return;
                speed = value;
                mTvSpeed.setText("播放速度:" + value + "%");
                // Each control passes 0 for the value it does not change and a factor (percent /
                // 100) for the other. Speed changes send tone 0, and tone changes send speed 0.
                AudioPlayer.getInstance().setPitchAndSpeed(0f, value / 100f);
            }
        });
        mSeekBarTone.setOnSeekBarChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                tone = value;
                mTvTone.setText("音乐音调:" + tone + "%");
                AudioPlayer.getInstance().setPitchAndSpeed(value / 100f, 0f);
            }
        });

        // A caller can pass a voice as the "bean" extra to preload it; without one the screen
        // stays empty until the user imports a file.
        if (getIntent() != null && getIntent().getParcelableExtra("bean") != null) {
            loadVoice(getIntent().getParcelableExtra("bean"));
        }
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_pb_controller, R.id.ll_import, R.id.iv_speed_minus, R.id.iv_speed_plus,
            R.id.iv_tone_minus, R.id.iv_tone_plus, R.id.tv_save})
    public void onViewClicked(View view) {
        // Only saving is gated. A non-VIP user is sent to the purchase screen and nothing else
        // runs.
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ll_import: {
                requestMediaPermission("导入歌曲", this::openImportPage);
            }
            break;
            case R.id.iv_speed_minus: {
                // The speed floor is 1: at 2 a press gives 1, and at 1 the press is ignored.
                if (this.speed < 2) return;
                speed -= 1;
                mSeekBarSpeed.setProgress(speed);
                mTvSpeed.setText("播放速度:" + speed + "%");
                AudioPlayer.getInstance().setPitchAndSpeed(0f, speed / 100f);
            }
            break;
            case R.id.iv_speed_plus: {
                // The speed ceiling is 300: at 299 a press gives 300, and at 300 the press is
                // ignored.
                if (this.speed > 299) return;
                speed += 1;
                mSeekBarSpeed.setProgress(speed);
                mTvSpeed.setText("播放速度:" + speed + "%");
                AudioPlayer.getInstance().setPitchAndSpeed(0f, speed / 100f);
            }
            break;
            case R.id.iv_tone_minus: {
                // The tone floor is 0: at 1 a press gives 0, and at 0 the press is ignored.
                if (this.tone < 1) return;
                tone -= 1;
                mSeekBarTone.setProgress(tone);
                mTvTone.setText("音乐音调:" + tone + "%");
                AudioPlayer.getInstance().setPitchAndSpeed(tone / 100f, 0f);
            }
            break;
            case R.id.iv_tone_plus: {
                // The tone ceiling is 200, matching the seek bar max.
                if (this.tone > 199) return;
                tone += 1;
                mSeekBarTone.setProgress(tone);
                mTvTone.setText("音乐音调:" + tone + "%");
                AudioPlayer.getInstance().setPitchAndSpeed(tone / 100f, 0f);
            }
            break;

            case R.id.tv_save: {
                requestMediaPermission("保存", this::saveVoice);
            }
            break;
        }
    }

    private void openImportPage() {
        // The request code 0x03 must match the check in onActivityResult, or the imported file is
        // never loaded.
        startActivityForResult(new Intent(this, ImportSoundActivity.class), 0x03);
    }

    private void saveVoice() {
        if (currentVoice == null) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        }
        // currentVoice points to the converted WAV, which the temp directory cleanup in onDestroy
        // or some other step may remove, so it is checked here before encoding.
        if (!FileUtils.exists(currentVoice.getUrl())) {
            ToastUtils.showShort(R.string.target_file_not_exit);
            return;
        }
        // A single dialog is created lazily and shared by import and save, so both progress
        // callbacks check the same instance.
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        loadingDialog.show(false, getString(R.string.dealing));
        // This check runs after the dialog is shown, so a second save shows the dialog again but
        // starts no second job. saving is set after startEncoding() has been called and reset on
        // an error, so a failed save can be tried again.
        if (saving) {
            return;
        }
        // Speed and tone are sent as offsets from 100. For example, speed 150 and tone 80 give 50
        // and -20, and the defaults give 0 and 0.
        AudioProcessor.getInstance().initialize(new AudioProcessor.ProcessCallback() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress arriving after the dialog has closed is dropped rather than
                        // reopening it.
                        if (loadingDialog == null || !loadingDialog.isShowing()) return;
                        loadingDialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onComplete(VoiceBean voice) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        ToastUtils.showShort(voice == null ? "保存失败" : "保存成功");
                        // A null voice means the encode failed. On success the result screen opens
                        // with code 4, and this activity finishes so Back does not return to the
                        // old settings.
                        if (voice == null) return;
                        openProcessSuccess(4, voice, ProcessSuccessActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String err) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        saving = false;
                        ToastUtils.showShort(TextUtils.isEmpty(err) ? "" : err);
                    }
                })
                .startEncoding(currentVoice, tone - 100, speed - 100);
        saving = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled import or another request code is ignored. A missing data intent or "entity"
        // extra reaches loadVoice as null, which shows the not-found toast.
        if (resultCode == RESULT_OK && requestCode == 0x03) {
            VoiceBean entity = data != null ? data.getParcelableExtra("entity") : null;
            loadVoice(entity);
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadVoice(VoiceBean voice) {
        if (voice == null) {
            ToastUtils.showShort("导入文件不存在");
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        loadingDialog.show(true, getString(R.string.importing));
        // The chosen file is converted to WAV first, and the converted voice, not the original,
        // becomes currentVoice. The label still shows the original's name.
        AudioEditHelper.getInstance().initAudioEditor()
                .convertVoiceToWav(this, voice, "wav", new ConvertCallback() {
                    @Override
                    public void onProgress(int progress, int max) {
                        if (loadingDialog == null || !loadingDialog.isShowing()) return;
                        loadingDialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onComplete(int result, VoiceBean... voices) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // A null array or a null first entry counts as a failed import. An
                            // empty array throws on voices[0] and ends up in the catch below.
                            if (voices == null || voices[0] == null) {
                                ToastUtils.showShort("导入失败");
                                return;
                            }
                            currentVoice = voices[0];
                            ToastUtils.showShort("导入成功");
                            mTvName.setText(voice.getName());
                            //参数初始化
                            speed = 100;
                            mSeekBarSpeed.setProgress(speed);
                            mTvSpeed.setText("播放速度:" + speed + "%");
                            tone = 100;
                            mSeekBarTone.setProgress(tone);
                            mTvTone.setText("音乐音调:" + tone + "%");
                        } catch (Exception e) {
                            // Any exception while applying the import result is reported as an
                            // unsupported audio encoding.
                            new AlertDialog.Builder(getActivity()).setMessage("无法兼容该音频文件的编码，换个文件吧").show();
                            DebugLog.printStackTrace(e);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the temp directory that holds intermediate files. Player release is wrapped so a
        // failure there does not break activity teardown.
        FileUtils.deleteDir(StoragePaths.TEMP_DIR);
        try {
            AudioPlayer.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
