/*
 * Turns text typed by the user into speech with a chosen voice, speed, tone and volume, either as
 * a preview or, for VIP users, as saved audio that opens a success screen. initView installs the
 * text, seek-bar and event-bus listeners and sets the defaults. onViewClicked then routes every
 * button through one switch. Playback and saving validate the same inputs and build the same
 * five-string request for the TtsManager singleton. Bus events dismiss the loading dialog and
 * reset the listen label. onDestroy disposes both subscriptions and releases the TTS engine.
 */
package com.valsavia.musicclipds.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.PlayEvent;
import com.valsavia.musicclipds.SimpleTextWatcher;
import com.valsavia.musicclipds.TtsManager;
import com.valsavia.musicclipds.RxBus;
import com.valsavia.musicclipds.TtsCallback;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.DismissEvent;
import com.valsavia.musicclipds.SynthCallback;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.OnValueChangeListener;
import com.xvx.sdk.payment.utils.PayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class TxtToVoiceActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_listen)
    TextView mTvListen;
    @BindView(R.id.cb_boy)
    CheckBox mCbBoy;
    @BindView(R.id.cb_girl)
    CheckBox mCbGirl;
    @BindView(R.id.cb_soft_girl)
    CheckBox mCbSoftGirl;
    @BindView(R.id.cb_child)
    CheckBox mCbChild;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.seekBar_speed)
    SeekBar mSeekBarSpeed;
    @BindView(R.id.tv_tone)
    TextView mTvTone;
    @BindView(R.id.seekBar_tone)
    SeekBar mSeekBarTone;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;
    @BindView(R.id.seekBar_volume)
    SeekBar mSeekBarVolume;
    /**
     * Speed, tone and volume mirror their seek bars, range 0 to 15 after initView. The plus and
     * minus buttons change a field, and the bar listener writes the value back along with its
     * label.
     */
    private int speed = 5;
    private int tone = 5;
    private int volume = 5;
    /**
     * Both subscriptions are created in initView and disposed in onDestroy.
     */
    private Disposable ttsSubscription, listenSubscription;
    /**
     * Holds sicheng, xiaoyun, siyue or sitong, or is empty when no voice is checked; an empty
     * value blocks both play and save.
     */
    private String voiceType;
    /**
     * This guards against starting a second save while one is already in progress; it is cleared
     * only in onVoiceReady.
     */
    private boolean isSaving = false;

    public TxtToVoiceActivity() {
        super(R.layout.activity_txt_to_voice);
    }

    @Override
    public void initView() {
        mEtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The clear icon is only shown here; the iv_clear branch of onViewClicked hides it
                // again.
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mSeekBarSpeed.setOnSeekBarChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // The field and the label follow the bar whether it is dragged or moved by
                // setProgress from the plus and minus buttons.
                speed = value;
                mTvSpeed.setText(String.valueOf(value));
            }
        });
        mSeekBarTone.setOnSeekBarChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                tone = value;
                mTvTone.setText(String.valueOf(value));
            }
        });
        mSeekBarVolume.setOnSeekBarChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                volume = value;
                mTvVolume.setText(String.valueOf(value));
            }
        });
        ttsSubscription = RxBus.getInstance().toObservable(DismissEvent.class).subscribe(this::onDismissEvent);
        // PlayEvent updates a TextView, so it is observed on the Android main thread.
        listenSubscription = RxBus.getInstance().toObservable(PlayEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayEvent);
        // The default voice is xiaoyun with its checkbox ticked. The maximum is set before the
        // progress so that the starting value 5 falls inside the range 0 to 15.
        mCbGirl.setChecked(true);
        voiceType = "xiaoyun";
        mSeekBarSpeed.setMax(15);
        mSeekBarTone.setMax(15);
        mSeekBarVolume.setMax(15);
        mSeekBarSpeed.setProgress(5);
        mSeekBarTone.setProgress(5);
        mSeekBarVolume.setProgress(5);
    }

    private void onDismissEvent(DismissEvent dismissEvent) throws Exception {
        // The dialog is created lazily in saveAudio, so it may not exist yet.
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
        }
    }

    private void onPlayEvent(PlayEvent playEvent) throws Exception {
        // Resetting the label to "播放" lets the next tap on tv_listen start playback again.
        mTvListen.setText("播放");
    }

    @OnClick({R.id.iv_clear, R.id.cb_girl, R.id.cb_child, R.id.cb_boy, R.id.cb_soft_girl, R.id.iv_speed_minus,
            R.id.iv_speed_plus, R.id.iv_tone_minus, R.id.iv_tone_plus, R.id.iv_volume_minus, R.id.iv_volume_plus, R.id
            .tv_listen, R.id.tv_save})
    public void onViewClicked(View view) {
        // The VIP check runs before the switch, so a non-VIP tap on save opens the purchase screen
        // and nothing else; other buttons are not gated.
        if (view.getId() == R.id.tv_save && !VipManager.isVip()) {
            PayUtils.gotoBuyViPUI(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.cb_boy:
                // Every voice box is set explicitly, overriding the toggle the CheckBox made
                // itself before this handler ran. Tapping the selected voice clears it: with
                // voiceType "sicheng", tapping cb_boy unchecks it and leaves voiceType empty. With
                // voiceType "xiaoyun", it checks cb_boy only and sets "sicheng".
                mCbBoy.setChecked(!TextUtils.equals(voiceType, "sicheng"));
                mCbGirl.setChecked(false);
                mCbSoftGirl.setChecked(false);
                mCbChild.setChecked(false);
                voiceType = mCbBoy.isChecked() ? "sicheng" : "";
                break;
            case R.id.cb_child:
                mCbBoy.setChecked(false);
                mCbGirl.setChecked(false);
                mCbSoftGirl.setChecked(false);
                mCbChild.setChecked(!TextUtils.equals(voiceType, "sitong"));
                voiceType = mCbChild.isChecked() ? "sitong" : "";
                break;
            case R.id.cb_girl:
                mCbBoy.setChecked(false);
                mCbGirl.setChecked(!TextUtils.equals(voiceType, "xiaoyun"));
                mCbSoftGirl.setChecked(false);
                mCbChild.setChecked(false);
                voiceType = mCbGirl.isChecked() ? "xiaoyun" : "";
                break;
            case R.id.cb_soft_girl:
                mCbBoy.setChecked(false);
                mCbGirl.setChecked(false);
                mCbSoftGirl.setChecked(!TextUtils.equals(voiceType, "siyue"));
                mCbChild.setChecked(false);
                voiceType = mCbSoftGirl.isChecked() ? "siyue" : "";
                break;
            case R.id.iv_clear:
                mEtContent.setText("");
                mIvClear.setVisibility(View.GONE);
                break;
            case R.id.iv_speed_minus:
                // Minus stops at 0 and plus stops at the bar's maximum, returning with no change.
                // For example, with speed at 15, plus is ignored.
                if (speed == 0) {
                    return;
                }
                speed--;
                // setProgress moves the bar, whose listener then refreshes the speed label.
                mSeekBarSpeed.setProgress(speed);
                break;
            case R.id.iv_speed_plus:
                if (speed == mSeekBarSpeed.getMax()) {
                    return;
                }
                speed++;
                mSeekBarSpeed.setProgress(speed);
                break;
            case R.id.iv_tone_minus:
                if (tone == 0) {
                    return;
                }
                tone--;
                mSeekBarTone.setProgress(tone);
                break;
            case R.id.iv_tone_plus:
                if (tone == mSeekBarTone.getMax()) {
                    return;
                }
                tone++;
                mSeekBarTone.setProgress(tone);
                break;
            case R.id.iv_volume_minus:
                if (volume == 0) {
                    return;
                }
                volume--;
                mSeekBarVolume.setProgress(volume);
                break;
            case R.id.iv_volume_plus:
                if (volume == mSeekBarVolume.getMax()) {
                    return;
                }
                volume++;
                mSeekBarVolume.setProgress(volume);
                break;
            case R.id.tv_listen:
                // The button reads "停止" while playing; tapping it then stops playback
                if (TextUtils.equals(mTvListen.getText().toString(), "试听") || TextUtils.equals(mTvListen.getText()
                        .toString(), "播放")) {
                    // Play starts only from the "试听" or "播放" labels. The current label and the
                    // action are handed to requestMediaPermission.
                    requestMediaPermission(mTvListen.getText().toString(), this::startPlayback);
                } else {
                    TtsManager.getInstance().cancel();
                    mTvListen.setText("播放");
                }
                break;
            case R.id.tv_save:
                // Saving goes through the same permission request, labelled "保存".
                requestMediaPermission("保存", this::saveAudio);
                break;
        }
    }

    private void startPlayback() {
        playText();
    }

    private void playText() {
        // The text is trimmed, so input made only of whitespace counts as empty and is rejected.
        final String text = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入要播放的内容");
            return;
        }
        if (TextUtils.isEmpty(voiceType)) {
            ToastUtils.showShort("请选择声音类型");
            return;
        }
        // The order is text, voice, speed, tone, volume, with the last three read from the bars.
        // With the defaults it becomes {text, "xiaoyun", "5", "5", "5"}.
        String[] strings = new String[]{text, voiceType, String.valueOf(mSeekBarSpeed.getProgress()), String
                .valueOf(mSeekBarTone.getProgress()), String.valueOf(mSeekBarVolume.getProgress())};

        // "停止" only once the text and voice are valid and the speech starts
        mTvListen.setText("停止");
        // init() is called on the singleton before each synthesis; a later PlayEvent or a tap on
        // the label changes "停止" back.
        TtsManager.getInstance().init().synthesize(strings, new TtsCallback());

    }

    private void saveAudio() {
        // A save already running makes further taps return at once; onVoiceReady clears the flag.
        if (isSaving) {
            return;
        }
        final String text = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入要播放的内容");
            return;
        }
        if (TextUtils.isEmpty(voiceType)) {
            ToastUtils.showShort("请选择声音类型");
            return;
        }
        isSaving = true;
        // The loading dialog is created once and reused; onDismissEvent and onVoiceReady close it.
        if (loadingIndicator == null) {
            loadingIndicator = new ProgressLoadingDialog(this);
        }
        loadingIndicator.show(false, getString(R.string.saveing));
        // When the inherited busy flag is already true, no synthesis starts here.
        if (!busy) {
            String[] strings = new String[]{text, voiceType, String.valueOf(mSeekBarSpeed.getProgress()), String
                    .valueOf(mSeekBarTone.getProgress()), String.valueOf(mSeekBarVolume.getProgress())};
            TtsManager.getInstance().init().synthesizeWithCallback(strings, new SynthCallback() {
                @Override
                public void onProgress(int progress) {
                    // Progress is only drawn while the dialog is showing; a value of 40 is shown
                    // with the text "40%".
                    if (TxtToVoiceActivity.this.loadingIndicator != null && TxtToVoiceActivity.this.loadingIndicator
                            .isShowing())
                        TxtToVoiceActivity.this.loadingIndicator.updateProgress(progress, progress + "%");
                }

                @Override
                public void onVoiceReady(VoiceBean voiceBean) {
                    // Clears both the saving and busy flags before reporting the result. A null
                    // voiceBean shows the failure toast and keeps the screen open. Otherwise the
                    // voice is handed to ProcessSuccessActivity with code 4, and this activity
                    // finishes.
                    isSaving = false;
                    if (TxtToVoiceActivity.this.loadingIndicator != null) {
                        TxtToVoiceActivity.this.loadingIndicator.dismiss();
                    }
                    busy = false;
                    ToastUtils.showShort(voiceBean == null ? "保存失败" : "保存成功");
                    if (voiceBean == null) return;
                    TxtToVoiceActivity.this.openProcessSuccess(4, voiceBean, ProcessSuccessActivity.class);
                    finish();
                }
            });

            // This is set after synthesizeWithCallback returns. If the callback completes
            // synchronously, this line overwrites the false that onVoiceReady just set.
            busy = true;
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the bus subscriptions stops events from reaching this destroyed activity's
        // views. Releasing TtsManager frees the singleton's engine.
        super.onDestroy();
        if (ttsSubscription != null) {
            ttsSubscription.dispose();
        }
        if (listenSubscription != null) {
            listenSubscription.dispose();
        }
        TtsManager.getInstance().release();
    }
}
