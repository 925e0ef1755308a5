/*
 * Lets the user pick audio clips, choose an output format, sample rate, bitrate and channel
 * setting, and convert every selected clip in one batch. initView builds a MusicSelectionManager
 * whose callbacks play or remove clips, and adds a clip passed in the launching intent if there is
 * one. Imported clips come back through onActivityResult under request code 3. Each option row
 * opens one shared OptionPopupWindow, and the choice returns through onEventNext, which reads
 * currentTab to know which label to set. Saving reads those labels, hands them and the selection
 * to AudioEditHelper, and reports progress and results through a dialog and toasts.
 */
package com.valsavia.musicclipds.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.MusicSelectionManager;
import com.valsavia.musicclipds.EventNextListener;
import com.valsavia.musicclipds.OptionPopupWindow;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.MusicSelectionListener;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.DataSourceHelper;
import com.xvx.sdk.payment.utils.PayUtils;

public class ConvertActivity extends BaseActivity implements EventNextListener {
    @BindView(R.id.tv_sample_rate)
    TextView mTvSampleRate;
    @BindView(R.id.tv_bitrate)
    TextView mTvBitrate;
    @BindView(R.id.tv_track)
    TextView mTvTrack;
    @BindView(R.id.tv_format)
    TextView mTvFormat;

    /**
     * Created on the first option tap and reused after that; the chosen value comes back through
     * onEventNext.
     */
    private OptionPopupWindow optionPopup;
    /**
     * Which row opened the popup: 0 format, 1 sample rate, 2 bitrate, 3 channels, as set in
     * onViewClicked.
     */
    private int currentTab;
    private MusicSelectionManager musicHelper;
    /**
     * False while the format is wma; showOptionPanel then ignores every row except the format row.
     */
    private boolean paramsEnabled = true;
    private ProgressLoadingDialog progressDialog;
    /**
     * Set once processVoiceList has been started and cleared in onComplete; a save tap while it is
     * true shows the dialog but starts no second run.
     */
    private boolean converting;

    public ConvertActivity() {
        super(R.layout.activity_transfer);
    }

    @Override
    public void initView() {
        musicHelper = new MusicSelectionManager(this, new MusicSelectionListener() {
            @Override
            public void playVoice(VoiceBean bean) {
                ConvertActivity.this.playVoice(bean);
            }

            @Override
            public void playAudio(VoiceBean bean) {
                ConvertActivity.this.playAudio(bean);
            }

            @Override
            public void deleteVoice(VoiceBean bean) {
                int index = musicHelper.getSelected().indexOf(bean);
                // indexOf returns -1 for an absent bean; that and an index past the end return
                // early.
                if (index < 0 || index > musicHelper.getSelected().size() - 1) {
                    return;
                }
                musicHelper.getSelected().remove(index);
                musicHelper.getAdapter().notifyItemRemoved(index);
                // Rebinding from the removed index to the end refreshes the positions of the rows
                // that moved up by one.
                musicHelper.getAdapter().notifyItemRangeChanged(index, musicHelper.getSelected().size());
            }
        });

        Intent intent = getIntent();
        // Optional clip supplied by the launching screen under the key bean; without one the list
        // starts empty.
        VoiceBean bean = intent.getParcelableExtra("bean");
        if (bean != null) {
            musicHelper.addVoice(bean);
        }
    }

    @OnClick({R.id.ll_import, R.id.tv_save, R.id.ll_format, R.id.ll_sample_rate, R.id.ll_bitrate, R.id.ll_track})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_save) {// 立即保存
            // The save click is routed to the purchase screen when the user has no VIP, and the
            // switch below is never reached in that case.
            if (!VipManager.isVip()){
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        // Format and the three parameter rows map to tabs 0 to 3 in showOptionPanel, while import
        // and save pass the action to run to requestMediaPermission.
        switch (view.getId()) {
            case R.id.ll_import:// 导入音频
                requestMediaPermission("导入歌曲", this::launchImport);
                break;
            case R.id.ll_format:// 格式
                showOptionPanel(0);
                break;
            case R.id.ll_sample_rate:// 采样率
                showOptionPanel(1);
                break;
            case R.id.ll_bitrate:// 音频码率
                showOptionPanel(2);
                break;
            case R.id.ll_track:// 音频声道
                showOptionPanel(3);
                break;
            case R.id.tv_save: // 立即保存
                requestMediaPermission("保存", this::startConvert);
                break;
        }
    }

    /**
     * 导入音频
     */
    private void launchImport() {
        // Request code 3 is the one onActivityResult checks before adding the returned clip.
        startActivityForResult(new Intent(this, ImportSoundActivity.class), 3);
    }

    /**
     * 开始保存
     */
    private void startConvert() {
        if (musicHelper.getSelected().size() == 0) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        }
        // Slots are format, sample rate, bitrate, channels in that order. For wma only slot 0 is
        // filled and the other three stay null, matching the rows that onEventNext greys out.
        String[] args = new String[4];
        args[0] = mTvFormat.getText().toString().trim();
        if (!TextUtils.equals(args[0],"wma")){
            args[1] = mTvSampleRate.getText().toString().trim();
            args[2] = mTvBitrate.getText().toString().trim();
            args[3] = mTvTrack.getText().toString().trim();
        }

        // Created on the first save and reused for later ones.
        if (progressDialog == null) {
            progressDialog = new ProgressLoadingDialog(ConvertActivity.this);
        }
        progressDialog.show(true, getString(R.string.converting));
        if (converting) {
            return;
        }
        AudioEditHelper.getInstance().initAudioEditor().processVoiceList(this, musicHelper.getSelected(), args, new ConvertCallback() {
            @Override
            public void onProgress(int percent, int progress) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Example: percent 40 and progress 2 with three selected clips shows 40%(2/3).
                    progressDialog.setMessage(percent + "%" + "(" + progress + "/" + musicHelper.getSelected().size() + ")");
                }
            }

            @Override
            public void onComplete(int total, VoiceBean... voiceBeans) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                converting = false;
                // One selected clip gets a plain success or failure toast; with several, the
                // success text has the count total appended.
                if (musicHelper.getSelected().size() == 1) {
                    ToastUtils.showShort(total == 0 ? "转换失败" : "转换成功");
                } else {
                    ToastUtils.showShort(total == 0 ? "转换失败" : "转换成功" + total + "条");
                }
                // When exactly one clip converted, the result screen opens with it and this screen
                // closes; otherwise a hint says the results are listed under the conversion
                // category on the home page.
                if (voiceBeans != null && voiceBeans[0] != null && total == 1) {
                    openProcessSuccess(3, voiceBeans[0], ProcessSuccessActivity.class);
                    finish();
                } else if (voiceBeans != null && voiceBeans[0] != null) {
                    showHint("可在首页转换分类下查看转换结果");
                }

            }
        });
        converting = true;
    }

    private void showOptionPanel(int type) {
        // While wma is the format, only tab 0 opens a popup.
        if (!paramsEnabled && type != 0){
            return;
        }
        currentTab = type;
        if (optionPopup == null) {
            optionPopup = new OptionPopupWindow(ConvertActivity.this, this);
        }
        // Hint and option list both come from DataSourceHelper for the current tab, so one popup
        // serves all four rows.
        optionPopup.setData(DataSourceHelper.getOptionHint(currentTab), DataSourceHelper.getOptionList(currentTab));
        optionPopup.show();
    }

    @Override
    public void onEventNext(Object obj) {
        String text = (String) obj;
        switch (currentTab) {
            case 0:
                mTvFormat.setText(text);
                // Picking wma disables the other three rows and greys their labels; any other
                // format enables them again with the darker colour.
                if (TextUtils.equals(text,"wma")){
                    ToastUtils.showShort(R.string.convert_wma_hint);
                    paramsEnabled = false;
                    mTvSampleRate.setTextColor(ContextCompat.getColor(this, R.color.black_30));
                    mTvBitrate.setTextColor(ContextCompat.getColor(this, R.color.black_30));
                    mTvTrack.setTextColor(ContextCompat.getColor(this, R.color.black_30));
                }else {
                    paramsEnabled = true;
                    mTvSampleRate.setTextColor(ContextCompat.getColor(this, R.color.black_70));
                    mTvBitrate.setTextColor(ContextCompat.getColor(this, R.color.black_70));
                    mTvTrack.setTextColor(ContextCompat.getColor(this, R.color.black_70));
                }
                break;
            case 1:
                mTvSampleRate.setText(text);
                break;
            case 2:
                mTvBitrate.setText(text);
                break;
            case 3:
                mTvTrack.setText(text);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The clip returned by ImportSoundActivity arrives under the key entity.
                VoiceBean voiceBean = data != null ? data.getParcelableExtra("entity") : null;
                musicHelper.addVoice(voiceBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whole temp directory is deleted each time this screen is destroyed.
        FileUtils.deleteDir(StoragePaths.TEMP_DIR);
    }
}
