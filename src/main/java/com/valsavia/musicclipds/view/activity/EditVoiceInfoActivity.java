/*
 * Lets the user view and edit a song's name, artist, album, year and remark. The song arrives as
 * the parcelable "bean" extra in initView or, after an import, as the "entity" extra returned to
 * onActivityResult under request code 3; in both cases showVoiceBean fills the form. Saving
 * requires VIP status and a file permission. It merges the edited fields into voiceBean and passes
 * the bean to AudioEditHelper's checkVoice, whose callback reports progress and the outcome.
 */
package com.valsavia.musicclipds.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.utils.PayUtils;

/**
 * Describe: 编辑歌曲信息
 */
public class EditVoiceInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.et_artist)
    EditText mEtArtist;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    @BindView(R.id.et_album)
    EditText mEtAlbum;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.et_year)
    EditText mEtYear;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.et_remark)
    EditText mEtRemark;

    /**
     * The song being edited; it stays null until the intent or an import result supplies one, and
     * saveVoiceInfo does nothing while it is null.
     */
    private VoiceBean voiceBean;

    public EditVoiceInfoActivity() {
        super(R.layout.activity_edit_voice);
    }

    @Override
    public void initView() {
        voiceBean = getIntent().getParcelableExtra("bean");
        if (voiceBean != null) {
            showVoiceBean(voiceBean);
        }
    }

    @OnClick({R.id.ll_import, R.id.tv_save})
    public void onViewClicked(View view) {
        // The VIP gate applies only to saving: a non-VIP tap on tv_save opens the purchase screen
        // and returns before any permission is requested, while ll_import is never gated.
        if (view.getId() == R.id.tv_save) {
            if (!VipManager.isVip()) {
                PayUtils.gotoBuyViPUI(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ll_import:
                requestMediaPermission("导入歌曲", () -> startImport());
                break;
            case R.id.tv_save:
                requestAllFilesPermission("修改歌曲信息", () -> saveVoiceInfo());
                break;
        }
    }

    private void startImport() {
        Intent intent = new Intent(this, ImportSoundActivity.class);
        // Request code 3 is the value onActivityResult checks to pick up the imported song.
        startActivityForResult(intent, 3);
    }

    private void saveVoiceInfo() {
        if (voiceBean == null) return;
        String name = mEtName.getText().toString().trim();
        String artist = mEtArtist.getText().toString().trim();
        String album = mEtAlbum.getText().toString().trim();
        String year = mEtYear.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // A field that is blank after trimming keeps the song's current value instead of erasing
        // it; for example, clearing the artist field on a bean whose artist is "A" saves "A"
        // again.
        if (TextUtils.isEmpty(name)) {
            name = voiceBean.getName();
        }
        if (TextUtils.isEmpty(artist)) {
            artist = voiceBean.getArtist();
        }
        if (TextUtils.isEmpty(album)) {
            album = voiceBean.getAlbum();
        }
        if (TextUtils.isEmpty(year)) {
            year = voiceBean.getYear();
        }
        if (TextUtils.isEmpty(remark)) {
            remark = voiceBean.getRemark();
        }

        // Writes the merged values back into the form, so it shows exactly what is being saved.
        mEtName.setText(name);
        mEtArtist.setText(artist);
        mEtAlbum.setText(album);
        mEtYear.setText(year);
        mEtRemark.setText(remark);

        voiceBean.setName(name);
        voiceBean.setArtist(artist);
        voiceBean.setAlbum(album);
        voiceBean.setYear(year);
        voiceBean.setRemark(remark);
        AudioEditHelper.getInstance().initAudioEditor().checkVoice(voiceBean, new ConvertCallback() {
            @Override
            public void onProgress(int percent, int total) {
                // The message changes only while the indicator is showing; it shows percent alone,
                // and total is not used.
                if (loadingIndicator != null && loadingIndicator.isShowing()) {
                    loadingIndicator.setMessage(percent + "%");
                }
            }

            @Override
            public void onComplete(int success, VoiceBean... voiceBeans) {
                if (loadingIndicator != null) {
                    loadingIndicator.dismiss();
                }
                // Success is judged by whether the first returned bean is non-null; the success
                // argument is not consulted.
                ToastUtils.showShort(voiceBeans != null && voiceBeans[0] != null ? "保存成功" : "保存失败");
                // scanFile gets voiceBean's url after both outcomes.
                scanFile(voiceBean.getUrl());
            }
        });
    }

    private void showVoiceBean(VoiceBean voiceBean) {
        // Null or empty values become "", so every field from a previously shown song is
        // overwritten rather than left in place.
        mTvName.setText(TextUtils.isEmpty(voiceBean.getName()) ? "" : voiceBean.getName());
        mEtName.setText(TextUtils.isEmpty(voiceBean.getName()) ? "" : voiceBean.getName());
        mEtArtist.setText(TextUtils.isEmpty(voiceBean.getArtist()) ? "" : voiceBean.getArtist());
        mEtAlbum.setText(TextUtils.isEmpty(voiceBean.getAlbum()) ? "" : voiceBean.getAlbum());
        mEtYear.setText(TextUtils.isEmpty(voiceBean.getYear()) ? "" : voiceBean.getYear());
        mEtRemark.setText(TextUtils.isEmpty(voiceBean.getRemark()) ? "" : voiceBean.getRemark());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // Only a RESULT_OK reply to request code 3 replaces voiceBean, and the form is
                // refreshed only when the new value is non-null.
                voiceBean = data != null ? data.getParcelableExtra("entity") : null;
                if (voiceBean != null) {
                    showVoiceBean(voiceBean);
                }
            }
        }
    }

}
