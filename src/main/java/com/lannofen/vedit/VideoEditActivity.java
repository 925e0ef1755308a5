/*
 * An Android screen for editing a single video, or for gathering videos to merge, with the options
 * turned on by the VideoEditParameterBean it is started with. The video comes from the bean or
 * from a media picker, and MediaInfo reads its size. Once the TextureView's surface exists, a
 * MediaPlayer plays the video inside the trim range set on a two-thumb seek bar. A 100 ms Handler
 * task moves the progress bar along. On export, the chosen options are packed into an
 * ExportParameterBean and passed to ExportActivity, going first through a VIP and payment gate.
 */
package com.lannofen.vedit;

import android.app.Activity;
import android.app.ui.PermissionTransferUI;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.bar.TitleBar;
import com.jaygoo.widget.RangeSeekBar;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoplayer.TextureRenderView;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.ScreenInfo;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.TimeFormatter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.hjq.bar.OnTitleBarListener;
import com.valsavia.musicclipds.StringUtils;
import com.lannofen.file.util.bean.Music;
import com.lannofen.vedit.bean.ExportParameterBean;
import com.lannofen.vedit.bean.VideoEditParameterBean;
import com.lannofen.view.DragView;
import com.lannofen.view.StateButton;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoEditActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.surface)
    TextureRenderView textureView;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.layout_player)
    RelativeLayout layoutPlayer;
    @BindView(R.id.dragView)
    DragView dragView;
    @BindView(R.id.seekbar_time)
    RangeSeekBar seekbarTime;
    @BindView(R.id.seekbar_range)
    RangeSeekBar seekbarRange;
    @BindView(R.id.tv_time_cur)
    TextView tvTimeCur;
    @BindView(R.id.btn_play)
    StateButton btnPlay;
    @BindView(R.id.tv_time_begin)
    TextView tvTimeBegin;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.rg_rotate)
    RadioGroup rgRotate;
    @BindView(R.id.rg_compress)
    RadioGroup rgCompress;
    @BindView(R.id.rg_speed)
    RadioGroup rgSpeed;
    @BindView(R.id.tv_pick_audio)
    TextView tvPickAudio;
    @BindView(R.id.btn_pick_audio)
    StateButton btnPickAudio;
    @BindView(R.id.vg_pick_audio)
    RelativeLayout vgPickAudio;
    @BindView(R.id.vg_scale)
    LinearLayout vgScale;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.et_scale_width)
    EditText etScaleWidth;
    @BindView(R.id.et_scale_height)
    EditText etScaleHeight;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vg_tip)
    RelativeLayout vgTip;
    @BindView(R.id.tv_pick_img)
    TextView tvPickImg;
    @BindView(R.id.btn_pick_img)
    StateButton btnPickImg;
    @BindView(R.id.vg_pick_img)
    RelativeLayout vgPickImg;
    @BindView(R.id.rb_rotate_90)
    RadioButton rbRotate90;
    @BindView(R.id.rb_rotate_270)
    RadioButton rbRotate270;
    @BindView(R.id.tv_speed_tip)
    TextView tvSpeedTip;
    @BindView(R.id.rb_compress_clear)
    RadioButton rbCompressClear;
    @BindView(R.id.rb_compress_normal)
    RadioButton rbCompressNormal;
    @BindView(R.id.rb_compress_blur)
    RadioButton rbCompressBlur;
    @BindView(R.id.rb_speed_0_5)
    RadioButton rbSpeed05;
    @BindView(R.id.rb_speed_0_75)
    RadioButton rbSpeed075;
    @BindView(R.id.rb_speed_1_5)
    RadioButton rbSpeed15;
    @BindView(R.id.rb_speed_2)
    RadioButton rbSpeed2;


    private ArrayList<Media> selectedMedias;//选择处理的视频
    private Media sourceMedia;//选择处理的视频
    private Media watermarkMedia;//水印图片

    /**
     * Read from the launching Intent in onCreate and never replaced afterwards; every isOpenX flag
     * on it decides whether a control is shown and whether export reads or requires that control's
     * value.
     */
    private VideoEditParameterBean editParameter;
    private ExportParameterBean mergeExport;// 合并：选好的视频
    /**
     * Probe of the source video, built in onCreate or after a video pick; preparePlayer and export
     * both read it, and a null value marks a video pick that never succeeded.
     */
    private MediaInfo mediaInfo;
    /**
     * Stays null until preparePlayer succeeds and is set back to null when preparing fails or in
     * onDestroy, so every playback helper checks it before use.
     */
    private MediaPlayer mediaPlayer = null;
    private SurfaceTexture surfaceTexture;
    /**
     * Wraps surfaceTexture for the player and is released in onDestroy after the player.
     */
    private Surface surface;

    /**
     * Path of the picked audio track, still null until request 909 returns; export refuses to
     * continue without it when audio picking is enabled.
     */
    private String audioPath;
    /**
     * Trim bounds in player milliseconds; timeEnd of 0 means not set yet, and preparePlayer
     * replaces it with the full duration.
     */
    private int timeBegin, timeEnd;
    /**
     * Set when a touch on the range bar starts, so onRangeChanged knows which thumb moves and
     * which bound to update.
     */
    private boolean draggingLeft = false;

    /**
     * Listener for the trim bar: a user drag pauses playback, seeks to the moved thumb and stores
     * that value as the new begin or end bound.
     */
    private OnRangeChangedListener rangeListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
            if (!fromUser || mediaPlayer == null) {
                return;
            }
            // Pausing first keeps progressTask from stopping or advancing playback against the
            // bound being moved.
            pausePlayback();
            // The two-argument seekTo with SEEK_CLOSEST exists only from API 26 and seeks to the
            // exact frame; older versions use the int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo((long) (draggingLeft ? min : max), MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo((int) (draggingLeft ? min : max));
            }
            if (draggingLeft) {
                // The boundary is the value chosen on the bar: the seek completes later, so the
                // player's position would still be the one before it.
                timeBegin = (int) min;
                tvTimeBegin.setText(formatTime(timeBegin));
            } else {
                timeEnd = (int) max;
                tvTimeEnd.setText(formatTime(timeEnd));
            }
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // isLeft tells which thumb the touch grabbed; onRangeChanged reads this flag for the
            // whole drag.
            draggingLeft = isLeft;
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) { }
    };

    /**
     * Listener for the playback bar: a user drag pauses playback and seeks to the larger of the
     * two reported values, without touching timeBegin or timeEnd.
     */
    private OnRangeChangedListener timeListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
            if (!fromUser || mediaPlayer == null) {
                return;
            }
            pausePlayback();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo((long) Math.max(min,max), MediaPlayer.SEEK_CLOSEST);
            }else
                mediaPlayer.seekTo((int) Math.max(min,max));
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) { }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) { }
    };

    /**
     * Asks for the storage permissions behind an explanatory screen and opens this activity only
     * once they are granted; a null argument shows an error and opens nothing.
     */
    public static void start(Activity activity, VideoEditParameterBean editParameterBean) {
        if (activity == null || editParameterBean == null) {
            BaseUtils.showError("Activity or VideoEditParameterBean is null.");
            return;
        }
        PermissionTransferUI.requestPermissions(activity,
                new PermissionTransferUI.PtVO()
                        .setTitle(editParameterBean.getTitle())
                        .setContent("开始创作\n\n\n\n")
                        .setAskMsgTemplate("温馨提醒：开始创作需要先添加媒体文件，需要您授权${per_list}哦~")
                        .setLayoutResID(R.layout.xmta_permission_transfer_ui_tint),
                PermissionHelper.STORAGE_PERMISSIONS, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // The editor library is set up here, before the activity that needs it is
                        // launched.
                        StartApplication.initLanSoEditor();
                        Intent intent = new Intent(activity, VideoEditActivity.class);
                        // The key "editParameterBean" must match the one onCreate reads with
                        // getSerializableExtra.
                        intent.putExtra("editParameterBean", editParameterBean);
                        BaseUtils.startActivity(intent);
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.editTitleBarBG));
        }
        setContentView(R.layout.xvedit_activity_video_edit);
        ButterKnife.bind(this);
        hideActionBar();
        Intent intent = getIntent();
        editParameter = (VideoEditParameterBean) intent.getSerializableExtra("editParameterBean");
        // Each block below shows or hides one control according to its flag on editParameter.
        if (!editParameter.isOpenCutDuration()) {
            seekbarRange.setVisibility(View.GONE);
            seekbarTime.setProgressColor(getResources().getColor(R.color.editOringeColor));
            seekbarTime.setProgressDefaultColor(0xFFD7D7D7);
        } else {
            seekbarRange.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenCompress()) {
            rgCompress.setVisibility(View.GONE);
        } else {
            rgCompress.setVisibility(View.VISIBLE);
        }
        // Each radio group gets a default check even when hidden, so export always finds a
        // selection: normal gives compress rate 0.5, 90 gives rotate 1, and 0.5 gives speed 0.5.
        rgCompress.check(R.id.rb_compress_normal);
        if (!editParameter.isOpenRotate()) {
            rgRotate.setVisibility(View.GONE);
        } else {
            rgRotate.setVisibility(View.VISIBLE);
        }
        rgRotate.check(R.id.rb_rotate_90);
        if (!editParameter.isOpenSpeed()) {
            rgSpeed.setVisibility(View.GONE);
            tvSpeedTip.setVisibility(View.GONE);
        } else {
            rgSpeed.setVisibility(View.VISIBLE);
            tvSpeedTip.setVisibility(View.VISIBLE);
        }
        rgSpeed.check(R.id.rb_speed_0_5);
        if (!editParameter.isOpenPickAudio()) {
            vgPickAudio.setVisibility(View.GONE);
        } else {
            vgPickAudio.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenScale()) {
            vgScale.setVisibility(View.GONE);
            tvScale.setVisibility(View.GONE);
        } else {
            vgScale.setVisibility(View.VISIBLE);
            tvScale.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenDragView()) {
            dragView.setVisibility(View.GONE);
        } else {
            dragView.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenAddPic()) {
            vgPickImg.setVisibility(View.GONE);
        } else {
            vgPickImg.setVisibility(View.VISIBLE);
        }
        seekbarRange.setOnRangeChangedListener(rangeListener);
        seekbarTime.setOnRangeChangedListener(timeListener);
        // getTip and getTitle hold string resource ids; a tip of 0 leaves the layout's own text in
        // place.
        if (editParameter.getTip() != 0) {
            tvTip.setText(editParameter.getTip());
        }
        titleBar.setTitle(getString(editParameter.getTitle()));
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                //Vip导出部分
                tryExport();
            }
        });
        // With a path in the bean, the video is probed and playback waits for the surface; without
        // one, the picker opens and onActivityResult continues the setup.
        String sourcePath = editParameter.getVideoPath();
        if (sourcePath != null) {
            mediaInfo = new MediaInfo(sourcePath);
            // The scale fields start at the source resolution, e.g. 1920 and 1080, and only when
            // probing succeeds and scaling is enabled.
            if (mediaInfo.prepare() && editParameter.isOpenScale()) {
                tvScale.setText(String.format("设置宽度x高度(当前分辨率%d×%d)：", mediaInfo.getWidth(), mediaInfo.getHeight()));
                etScaleWidth.setText("" + mediaInfo.getWidth());
                etScaleHeight.setText("" + mediaInfo.getHeight());
            }
            setupTextureListener();
            DebugLog.log("默认选择视频：\n" + sourcePath);
        } else {
            pickVideo();
        }
    }

    /**
     * Decides whether export runs now, runs after a dialog, leads to the purchase screen or stops.
     * In the dialog, vipStatus is the count of remaining trial exports, shown after a decoded
     * message: at 0 or below the confirm button opens the VIP purchase screen, otherwise it runs
     * one export.
     */
    private void tryExport() {
        // Export goes straight through for functions that are not VIP-only, for VIP users, and
        // when the payment switch is off. Without a network it ends here (checkNetwork says so).
        if (!editParameter.isVIPFunction() || VipManager.isVip(this)) {
            export();
            return;
        }
        if (BaseUtils.checkNetwork(this)) {
            return;
        }
        if (!VipManager.getAppConfig(getActivity()).isPaySwitch()) {
            export();
            return;
        }
        int vipStatus = VipManager.getExportResidualTimes();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("VIP功能")
                .setContentText(CryptoUtils.decode("1lTBnWbKxmQZ%2FjZhhF6krf6IwYD0g7UVPtvmN5xzh35lW0AF3E456t14o8TmOY0phY6cWq4") + vipStatus)
                .setCancelText("取消")
                .setConfirmText(vipStatus <= 0 ? "升级为VIP" : "试用导出")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (vipStatus <= 0) {
                            PayUtils.gotoBuyViPUI(getActivity());
                        } else {
                            export();
                        }
                    }
                }).show();
    }

    /**
     * 导出
     */
    private void export() {
        // In merge mode the bean built from the picked videos is forwarded as it is, and none of
        // the single-video options below are read.
        if (mergeExport != null) {
            ExportActivity.start(VideoEditActivity.this, mergeExport);
            finish();
            return;
        }
        // Playback is paused so the player is not left running when the screen hands off to
        // ExportActivity.
        pausePlayback();
        //压缩
        int checkedRadioButtonId = rgCompress.getCheckedRadioButtonId();
        // The 0.7 default is what the clear option yields, since only normal (0.5) and blur (0.3)
        // have their own cases.
        float compressRate = 0.7f;
        switch (checkedRadioButtonId) {
            case R.id.rb_compress_normal: {
                compressRate = 0.5f;
                break;
            }
            case R.id.rb_compress_blur: {
                compressRate = 0.3f;
                break;
            }
        }
        //旋转
        int rotate = 1;
        // Rotate codes are 1 for the 90 button and 2 for the 270 button; with neither checked, the
        // code stays 1.
        switch (rgRotate.getCheckedRadioButtonId()) {
            case R.id.rb_rotate_90:
                rotate = 1;
                break;
            case R.id.rb_rotate_270:
                rotate = 2;
                break;
        }
        //速度
        float speed = 0.5f;
        // Speed stays 0.5 for the 0.5 button or for no match; the other buttons set 0.75, 1.5 or
        // 2.
        switch (rgSpeed.getCheckedRadioButtonId()) {
            case R.id.rb_speed_0_5:
                break;
            case R.id.rb_speed_0_75:
                speed = 0.75f;
                break;
            case R.id.rb_speed_1_5:
                speed = 1.5f;
                break;
            case R.id.rb_speed_2:
                speed = 2;
                break;
        }
        //音频
        if (editParameter.isOpenPickAudio() && StringUtils.isEmpty(audioPath)) {
            // Each check that fails shows a toast and returns, so the screen stays open and
            // nothing is exported.
            ToastUtils.showShort("请先选择音频文件！");
            return;
        }
        // Trim bounds, compress rate, rotate code, speed and audio path always go into the bean,
        // whether or not their controls are visible.
        ExportParameterBean videoExportParameterBean = new ExportParameterBean();
        videoExportParameterBean.setVIPFunction(editParameter.isVIPFunction());
        videoExportParameterBean.setTitle(editParameter.getTitle());
        videoExportParameterBean.setMediaInfo(mediaInfo);
        videoExportParameterBean.setTimeBegin(timeBegin);
        videoExportParameterBean.setTimeEnd(timeEnd);
        videoExportParameterBean.setCompressRate(compressRate);
        videoExportParameterBean.setRotate(rotate);
        videoExportParameterBean.setSpeed(speed);
        videoExportParameterBean.setAudioSrc(audioPath);
        //分辨率设置
        if (editParameter.isOpenScale()) {
            // Both fields must parse as int; for example, "720" and "1280" pass, while an empty
            // field or "12a" stops the export with a toast.
            String scaleWidth = etScaleWidth.getText().toString();
            String scaleHeight = etScaleHeight.getText().toString();
            if (StringUtils.isEmpty(scaleWidth) || StringUtils.isEmpty(scaleHeight)) {
                ToastUtils.showShort("请先输入要导出视频的宽度和高度！");
                return;
            }
            try {
                int scaleW = Integer.parseInt(scaleWidth);
                int scaleH = Integer.parseInt(scaleHeight);
                videoExportParameterBean.setScaleWidth(scaleW);
                videoExportParameterBean.setScaleHeight(scaleH);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showShort("请先输入正确的宽度和高度！");
                return;
            }
        }
        //强制裁剪设置
        if (editParameter.isOpenDragView() || editParameter.isOpenAddPic()) {
            // Adding a picture needs a chosen image with a non-empty path; dragging a crop area
            // alone does not.
            if (editParameter.isOpenAddPic() && (watermarkMedia == null || StringUtils.isEmpty(watermarkMedia.path))) {
                ToastUtils.showShort("请先选择水印图片！");
                return;
            }
            // The first child of dragView is the movable box that was added by preparePlayer or by
            // the watermark pick.
            View cropView = dragView.getChildAt(0);
            DebugLog.log("cutWidth:" + cropView.getWidth() + "\ncutHeight:" + cropView.getHeight() + "\ngetX:" + cropView.getX() + "\ngetY:" + cropView.getY());
            // Box sizes and offsets are in on-screen pixels and are divided by scale to give video
            // pixels; with scale 0.5556, a 533-pixel-wide box becomes (int)(533 / 0.5556) = 959.
            videoExportParameterBean.setCutWidth((int) (cropView.getWidth() / scale));
            videoExportParameterBean.setCutHeight((int) (cropView.getHeight() / scale));
            videoExportParameterBean.setCutX((int) (cropView.getX() / scale));
            videoExportParameterBean.setCutY((int) (cropView.getY() / scale));
            if (editParameter.isOpenAddPic())
                videoExportParameterBean.setLogoImgPath(watermarkMedia.path);
        }
        // This activity closes after handing off, so going back from the export screen does not
        // return here.
        ExportActivity.start(VideoEditActivity.this, videoExportParameterBean);
        finish();
    }

    /**
     * 选择视频
     */

    private void pickVideo() {
        // SINGLE_TOP reuses an existing picker instance on top of the stack rather than stacking
        // another.
        Intent intent = new Intent(VideoEditActivity.this, PickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // PICKER_VIDEO is the picker mode for video picks and PICKER_IMAGE the one for the
        // watermark image.
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        intent.putExtra("max_select_count", editParameter.isOpenMergeVideo() ? 8 : 1);//合并功能大于1
        // Request code 200 is what onActivityResult matches to handle the picked video list.
        startActivityForResult(intent, 200);
    }

    /**
     * SurfaceTexture监听器
     */
    private void setupTextureListener() {
        // Playback can only be set up once the view has a SurfaceTexture, so preparePlayer runs
        // from the availability callback.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                DebugLog.log("onSurfaceTextureAvailable");
                VideoEditActivity.this.surfaceTexture = surfaceTexture;
                // The texture is stored first because preparePlayer wraps it in a Surface for the
                // player.
                preparePlayer();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the view release the SurfaceTexture; the player is released
                // by then, in onDestroy.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * 设置视频显示区域的大小
     */
    private void preparePlayer() {
        // When the video cannot be probed, a toast is shown and no player is created, so playback
        // controls do nothing.
        if (!mediaInfo.prepare()) {
            ToastUtils.showLong("该视频无法打开，请重新选择！");
            return;
        }
        int vWidth = mediaInfo.getWidth();
        int vHeight = mediaInfo.getHeight();
        DebugLog.log("sWidth * sHeight：\n" + ScreenInfo.getScreenWidth() + " * " + ScreenInfo.getScreenHeight());
        DebugLog.log("vWidth * vHeight：\n" + vWidth + " * " + vHeight);
        // scale is the smaller of the two fit ratios, so the whole video fits in the player area.
        // For a 1080×600 area and a 1920×1080 video, the ratios are 0.5625 and 0.5556, scale is
        // 0.5556, and the display size is 1067×600.
        int layoutWidth = layoutPlayer.getWidth();
        int layoutHeight = layoutPlayer.getHeight();
        // 缩放倍数，保持视频宽高比适配播放区域
        scale = Math.min(layoutWidth * 1.0/ vWidth,layoutHeight * 1.0 / vHeight);
        int w = (int) Math.round(vWidth * scale);
        int h = (int) Math.round(vHeight * scale);
        DebugLog.log("layoutWidth * layoutHeight：\n" + layoutWidth + " * " + layoutHeight);
        DebugLog.log("w * h：\n" + w + " * " + h);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(mediaInfo.filePath);
            // The player must have its data source and surface before the synchronous prepare;
            // prepare blocks until the file is ready or throws.
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepare();
            // Reaching the end of the file only resets the button label; startPlayback later seeks
            // back into the trim range.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnPlay.setText("播放");
                }
            });
            // The render view is sized to the fitted size, not the raw video size, so the crop
            // math above can divide by scale.
            textureView.setVideoSize(w, h);
            textureView.requestLayout();
            // The crop overlay covers the video exactly, and its box starts at a quarter and three
            // quarters of each side, e.g. 266, 150, 800, 450 for 1067×600.
            if (editParameter.isOpenDragView()) {
                dragView.getLayoutParams().width = w;
                dragView.getLayoutParams().height = h;
                dragView.addLayoutFromResource(editParameter.getDragViewLayout(), w / 4, h / 4, (int) (w * 0.75), (int) (h * 0.75), false, false);
            }

            int duration = mediaPlayer.getDuration();
            // A timeEnd that is already set is kept; 0 means the full length, so the trim covers
            // the whole video.
            if (timeEnd == 0) {
                timeEnd = mediaPlayer.getDuration();
            }
            tvTimeEnd.setText(formatTime(timeEnd));
            // Both bars use player milliseconds from 0 to the duration, which are the same units
            // as timeBegin and timeEnd.
            seekbarTime.setRange(0, duration);
            seekbarRange.setRange(0, duration);
            seekbarRange.setValue(timeBegin, timeEnd);
            DebugLog.log("时长： " + duration+"   "+mediaInfo.vDuration);
            // Playback starts on its own as soon as the video is prepared.
            startPlayback();
        } catch (IOException e) {
            e.printStackTrace();
            // The player that could not be prepared is dropped, so play, seek and stop skip it.
            mediaPlayer.release();
            mediaPlayer = null;
            ToastUtils.showLong("该视频无法打开，请重新选择！");
        }
    }

    /**
     * Handles the three pickers by request code: 200 brings back videos, 300 a watermark image and
     * 909 an audio track. Any other picker result, or a video pick returning with nothing loaded
     * yet, closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the video picker request from pickVideo(). RESULT_CODE is the result code this
        // activity treats as a completed pick.
        if (requestCode == 200 && resultCode == PickerConfig.RESULT_CODE) {
            try {
                // Any exception in this branch, e.g. a null list from a missing extra, closes the
                // screen.
                selectedMedias = data.getParcelableArrayListExtra("select_result");
                // In merge mode every picked path goes to export (through the VIP gate, as every
                // export does) and no single-video editing takes place. An empty pick closes the screen.
                if (editParameter.isOpenMergeVideo()) {
                    if (selectedMedias.size() == 0) {
                        finish();
                        return;
                    }
                    ExportParameterBean ep = new ExportParameterBean();
                    ep.setTitle(editParameter.getTitle());
                    String[] videos = new String[selectedMedias.size()];
                    for (int i = 0; i < selectedMedias.size(); i++) {
                        videos[i] = selectedMedias.get(i).path;
                    }
                    ep.setVideos(videos);
                    ep.setVIPFunction(editParameter.isVIPFunction());
                    mergeExport = ep;
                    tryExport();// 合并也先过VIP判断
                    return;
                } else {
                    // In single mode only the first picked video is used.
                    sourceMedia = selectedMedias.get(0);
                }
                mediaInfo = new MediaInfo(sourceMedia.path);
                if (mediaInfo.prepare() && editParameter.isOpenScale()) {
                    tvScale.setText(String.format("设置宽度x高度(当前分辨率%d×%d)：", mediaInfo.getWidth(), mediaInfo.getHeight()));
                    etScaleWidth.setText("" + mediaInfo.getWidth());
                    etScaleHeight.setText("" + mediaInfo.getHeight());
                }
                // On API 28 and up the screen restarts itself with the picked path, and the new
                // instance takes the path through onCreate; below that, this instance waits for
                // its surface.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    finish();
                    editParameter.setVideoPath(sourceMedia.path);
                    VideoEditActivity.start(this, editParameter);
                } else {
                    setupTextureListener();
                }
                DebugLog.log("选择视频：\n" + sourceMedia.path);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else if (requestCode == 300 && resultCode == PickerConfig.RESULT_CODE) {
            try {
                // Only the first picked image is used, and any failure here is ignored, leaving
                // the previous watermark in place.
                ArrayList<Media> selectWatermarkMedias = data.getParcelableArrayListExtra("select_result");
                watermarkMedia = selectWatermarkMedias.get(0);
                DebugLog.log(watermarkMedia.path);
                tvPickImg.setText(watermarkMedia.name);
                dragView.setVisibility(View.VISIBLE);
                // The overlay takes the render view's current size, and a box is only added when
                // none exists, so picking again keeps the one already placed.
                dragView.getLayoutParams().width = textureView.getWidth();
                dragView.getLayoutParams().height = textureView.getHeight();
                if (dragView.getMoveLayouts() == null || dragView.getMoveLayouts().size() == 0) {
                    dragView.addLayoutFromResource(R.layout.xvedit_drag_pic, textureView.getWidth() / 4, textureView.getHeight() / 4, (int) (textureView.getWidth() * 0.75), (int) (textureView.getHeight() * 0.75), false, false);
                }
                // The picked image becomes the overlay's background.
                dragView.setBG(watermarkMedia.path);
            } catch (Exception e) {
            }
        } else if (requestCode == 909 && resultCode == RESULT_OK) {//Audio
            // The audio result arrives with RESULT_OK and a Music object under the key "audio".
            Music music = (Music) data.getSerializableExtra("audio");
            audioPath = music.getPath();
            tvPickAudio.setText(music.getName());
        } else if (resultCode == PickerConfig.RESULT_CODE || (requestCode == 200 && mediaInfo == null))// 没有选到视频
            finish();
    }

    /**
     * Times are player positions in milliseconds.
     */
    private String formatTime(int time) {
        return TimeFormatter.formatPlayTime(time);
    }

    /**
     * Starts or resumes playback inside the trim range; it does nothing without a player and
     * restarts the progress task.
     */
    private void startPlayback() {
        if (mediaPlayer != null) {
            // A position at or past timeEnd, or before timeBegin, jumps back to the start bound
            // first; with bounds 2000 to 5000 and position 5000, playback restarts at 2000.
            if (mediaPlayer.getCurrentPosition() >= timeEnd || mediaPlayer.getCurrentPosition() < timeBegin) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(timeBegin, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(timeBegin);
                }
            }
            mediaPlayer.start();
            btnPlay.setText("暂停");
            uiHandler.post(progressTask);
        }
    }

    /**
     * Pausing does not cancel progressTask; the button label changes to show the play action.
     */
    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            btnPlay.setText("播放");
        }
    }

    /**
     * Created on the thread that builds the activity, so progressTask runs on the UI thread and
     * can touch the views.
     */
    Handler uiHandler = new Handler();

    /**
     * Every 100 ms it moves the playback bar and time label to the player's position. It stops
     * scheduling itself and pauses once the position reaches timeEnd.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            seekbarTime.setValue(mediaPlayer.getCurrentPosition());
            tvTimeCur.setText(formatTime(mediaPlayer.getCurrentPosition()));
            if (mediaPlayer.getCurrentPosition() >= timeEnd) {
                pausePlayback();
            } else {
                uiHandler.postDelayed(progressTask, 100);
            }
        }
    };

    /**
     * Leaving the screen cancels pending progress updates and pauses playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            uiHandler.removeCallbacks(progressTask);
            pausePlayback();
        }
    }

    /**
     * Releases the player and then its surface.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before releasing, so a queued progressTask cannot read a released
        // player.
        uiHandler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
        }
    }

    /**
     * Click handler bound through ButterKnife for the play, watermark and audio buttons.
     */
    @OnClick({R.id.btn_play, R.id.btn_pick_img, R.id.btn_pick_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                // Play toggles between pause and start, and it is ignored while no player exists,
                // e.g. after a failed prepare.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                }
                break;
            case R.id.btn_pick_audio://选择音频
                pickAudio();
                break;
            case R.id.btn_pick_img://选择水印
                pickImage();
                break;
        }
    }

    /**
     * 选择音频
     */

    private void pickAudio() {
        // The result comes back to onActivityResult under request code 909.
        AudioPickerActivity.launch(VideoEditActivity.this, CryptoUtils.decode("IDeijQ9tf%2BHhwjKwCy5uzWgsF3ShGB%2B37gm75vlF6DoPp7Zgs0%3D"));
    }

    /**
     * 选择图片
     */

    private void pickImage() {
        // One image is picked, and its result returns under request code 300.
        Intent intent = new Intent(VideoEditActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 300);
    }

    /**
     * Ratio of on-screen pixels to video pixels, set in preparePlayer; export divides crop values
     * by it, so it must be set before a crop export.
     */
    double scale;
}
