package com.valsavia.musicclipds.view.activity;

import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.DurationFormatter;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.RxBus;
import com.valsavia.musicclipds.ShareHelper;
import com.valsavia.musicclipds.TabPosition;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;

import java.io.File;

/**
 * Result screen of the audio tools: shows the saved file (name, place, length), plays and shares
 * it. Extras: "type" (1 cut, 2 compound, 3 convert, 4 other: the list tab the file belongs to,
 * selected and reloaded on the home screen) and "bean" (the saved file).
 */
public class ProcessSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_path)
    TextView mTvPath;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    private VoiceBean voiceBean;
    private int type;

    public ProcessSuccessActivity() {
        super(R.layout.activity_process_success);
    }

    @Override
    public void initView() {
        // A missing "type" falls back to 4, the "other" tab.
        type = getIntent().getIntExtra("type", 4);
        voiceBean = getIntent().getParcelableExtra("bean");
        if (voiceBean != null) {
            mTvName.setText(TextUtils.isEmpty(voiceBean.getFullName()) ? "" : voiceBean.getFullName());
            mTvPath.setText(voiceBean.getUrl());
            // formatMillis takes an int, so the duration is narrowed with intValue().
            mTvDuration.setText(DurationFormatter.formatMillis(Long.valueOf(voiceBean.getDuration()).intValue()));
            scanFile(voiceBean.getUrl());
        }
        // The home screen shows the list the new file went into.
        RxBus.getInstance().post(new TabPosition(type));
    }

    @OnClick({R.id.tv_play, R.id.tv_share, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_play:
                playVoice(voiceBean);
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    private void share() {
        // The file may have been removed since it was saved. getUriForFile is reached only for a
        // file that still exists.
        if (voiceBean == null || !FileUtils.exists(voiceBean.getUrl())) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        // The authority must match the FileProvider declared for this package. A path outside the
        // provider's configured paths makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(voiceBean.getUrl()));
        new ShareHelper.Builder(this).setType("audio/*").setStream(uri).build().share();
    }
}
