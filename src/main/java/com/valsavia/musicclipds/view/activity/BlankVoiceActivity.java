/*
 * Screen where the user picks a duration and builds a silent audio clip of that length. A click on
 * save asks for media permission and hands over generateVoice, which reads the picker, shows a
 * progress dialog and starts the job through AudioEditHelper. The job's callback updates the
 * dialog and reports the outcome in a toast; on success it opens ProcessSuccessActivity and closes
 * this screen.
 */
package com.valsavia.musicclipds.view.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.widgit.BlankTimePicker;

public class BlankVoiceActivity extends BaseActivity {

    @BindView(R.id.time_picker)
    BlankTimePicker mTimePicker;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Created on the first generation and reused after that, so later runs show the same dialog
     * instance.
     */
    private ProgressLoadingDialog loadingDialog;
    private boolean generating;

    public BlankVoiceActivity() {
        super(R.layout.activity_blank_voic);
    }

    @Override
    public void initView() {
        mTvSave.setText("生成空白音乐");
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // generateVoice is passed as a callback rather than called directly; when it runs is
        // decided by requestMediaPermission.
        requestMediaPermission("生成空白音乐", this::generateVoice);
    }

    public void generateVoice() {
        int time = mTimePicker.getTime();
        // A zero duration shows a hint and returns before any dialog appears or any job starts.
        if (time == 0) {
            ToastUtils.showShort(R.string.blank_voice_hint);
            return;
        }
        if (loadingDialog == null)
            loadingDialog = new ProgressLoadingDialog(this);
        loadingDialog.show(true, getString(R.string.blank_voice_generating));
        // The generating flag stops a second blank-audio job from starting while one is running.
        // It is set after the call, and onComplete clears it.
        if (!generating)
            AudioEditHelper.getInstance().initAudioEditor().createBlankVoice(time, new ConvertCallback() {
                @Override
                public void onProgress(int progress, int all) {
                    // The dialog is checked because progress can arrive after it is dismissed; all
                    // is ignored and progress is shown as given, so 42 becomes 42%.
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.setMessage(progress + "%");
                }

                @Override
                public void onComplete(int code, VoiceBean... beans) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    generating = false;
                    // Success means beans is non-null and its first element is set; a null result
                    // gives the failure toast and leaves this screen open.
                    String msg = beans != null && beans[0] != null ? "生成成功" :"生成失败";
                    ToastUtils.showShort(msg);
                    if (beans != null&& beans[0] != null){
                        // The first bean goes to the success screen, then finish removes this
                        // activity so Back does not return to it.
                        openProcessSuccess(4, beans[0], ProcessSuccessActivity.class);
                        finish();
                    }
                }
            });
        generating = true;
    }

}
