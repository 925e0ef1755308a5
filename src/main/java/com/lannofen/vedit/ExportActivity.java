/*
 * Runs one video edit off the UI thread, then opens a result screen or shows an error dialog.
 * start packs an ExportParameterBean into the launching Intent, and onCreate reads it back,
 * creates a VideoEditor with this activity as its progress listener and calls exportVideo. A
 * background thread picks the operation from the bean's title string resource and stores the
 * result in outputPath, or in extractedBgmPath for BGM extraction. It then posts the outcome to
 * the UI thread. onProgress mirrors the editor's percentage in the label, and onBackPressed offers
 * to cancel the editor and close.
 */
package com.lannofen.vedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.gastudio.gabottleloading.library.GABottleLoadingView;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.VideoCommands;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.MediaScanner;
import com.lannofen.vedit.bean.ExportParameterBean;

public class ExportActivity extends BaseAppCompatActivity implements onVideoEditorProgressListener {
    @BindView(R.id.ga_bottle_loading_view)
    GABottleLoadingView gaBottleLoadingView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Created in onCreate and shared by the export thread, onProgress and the back-press cancel.
     */
    private VideoEditor videoEditor = null;

    /**
     * Written by the export thread and read in the posted UI runnable; stays null when an edit
     * returns null, when the title matches no case, or for BGM extraction.
     */
    private String outputPath = null;
    /**
     * Set only by the extract_bgm case; the UI step treats either this or outputPath being
     * non-null as success.
     */
    private String extractedBgmPath = null;
    private ExportParameterBean exportParameter;

    /**
     * 导出视频
     */
    public static void start(Activity activity, ExportParameterBean exportParameterBean) {
        Intent intent = new Intent(activity, ExportActivity.class);
        // The extra key must match the one onCreate decodes, or the bean is not found on the other
        // side.
        intent.putExtra(CryptoUtils.decode("Nx5j5s3a5epaaFYxutXYU2ibh9sAB30GrYcoxqEcwBFBnybN9k%3D"), exportParameterBean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_activity_export);
        ButterKnife.bind(this);
        hideActionBar();

        // Reads back the bean stored by start under the same decoded key; a launch without it
        // leaves exportParameter null and the export thread fails.
        exportParameter = (ExportParameterBean) getIntent().getSerializableExtra(CryptoUtils.decode("Nx5j5s3a5epaaFYxutXYU2ibh9sAB30GrYcoxqEcwBFBnybN9k%3D"));
        videoEditor = new VideoEditor();
        // The listener is registered before exportVideo runs, so progress from the first command
        // reaches onProgress.
        videoEditor.setOnProgessListener(this);

        // 导出视频
        exportVideo();
    }

    private void exportVideo() {
        // The animation starts on the UI thread before the work begins; onProgress cancels it once
        // the percent reaches 100.
        gaBottleLoadingView.performAnimation();

        new Thread() {
            @Override
            public void run() {
                // The switch is on the title's string resource id, so the caller must store one of
                // these R.string constants as the title.
                switch (exportParameter.getTitle()) {
                    case R.string.speed:
                        outputPath = videoEditor.executeAdjustVideoSpeed(MyApp.fileExtension, exportParameter.getMediaInfo().filePath, exportParameter.getSpeed());
                        break;
                    case R.string.reverse:
                        outputPath = videoEditor.executeVideoReverse(MyApp.fileExtension, exportParameter.getMediaInfo().filePath);
                        break;
                    case R.string.h_flip:
                        outputPath = videoEditor.executeVideoRotateHorizontally(MyApp.fileExtension, exportParameter.getMediaInfo().filePath);
                        break;
                    case R.string.v_flip:
                        outputPath = videoEditor.executeVideoRotateVertically(MyApp.fileExtension, exportParameter.getMediaInfo().filePath);
                        break;
                    case R.string.rotate:
                        // Rotate 1 runs clockwise and 2 counterclockwise; any other value leaves
                        // outputPath null, which the UI step reports as a failure.
                        if (exportParameter.getRotate() == 1) {
                            outputPath = videoEditor.executeVideoRotate90Clockwise(MyApp.fileExtension, exportParameter.getMediaInfo().filePath);
                        } else if (exportParameter.getRotate() == 2) {
                            outputPath = videoEditor.executeVideoRotate90CounterClockwise(MyApp.fileExtension, exportParameter.getMediaInfo().filePath);
                        }
                        break;

                    case R.string.cut_duration:
                        // 裁剪时长
                        outputPath = VideoCommands.cutDuration(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getTimeBegin(), exportParameter.getTimeEnd());
                        break;

                    case R.string.cut_watermark:
                        // 裁剪水印
                        outputPath = VideoCommands.cutWatermark(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getCutWidth(), exportParameter.getCutHeight(), exportParameter.getCutX(), exportParameter.getCutY());
                        break;

                    case R.string.merge:
                        // 合并功能
                        outputPath = VideoCommands.merge(videoEditor, exportParameter.getVideos());
                        break;

                    case R.string.compress:
                        // 压缩功能
                        outputPath = VideoCommands.compress(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getCompressRate());
                        break;

                    case R.string.blur_watermark:
                        // 添加模糊水印
                        outputPath = VideoCommands.addBlurWatermark(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getCutX(), exportParameter.getCutY(), exportParameter.getCutWidth(), exportParameter.getCutHeight());
                        break;

                    case R.string.extract_bgm:
                        // 提取BGM
                        extractedBgmPath = VideoCommands.extractBgm(videoEditor, exportParameter.getMediaInfo().filePath);
                        break;

                    case R.string.add_bgm:
                        // 给视频添加背景音乐
                        outputPath = VideoCommands.addBgm(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getAudioSrc());
                        break;

                    case R.string.scale:
                        outputPath = VideoCommands.scale(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getScaleWidth(), exportParameter.getScaleHeight());
                        break;

                    case R.string.add_watermark:
                        // 给视频加水印
                        outputPath = VideoCommands.addLogoWatermark(videoEditor, exportParameter.getMediaInfo().filePath, exportParameter.getLogoImgPath(), exportParameter.getCutX(), exportParameter.getCutY(), exportParameter.getCutWidth(), exportParameter.getCutHeight());
                        break;

                }
                DebugLog.log(outputPath);
                DebugLog.log(getString(exportParameter.getTitle()) + "\n" + exportParameter);
                // Dialogs and starting activities must run on the UI thread, so the result is
                // handed over after the switch has filled the path fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the user already confirmed the back-press cancel, finish has run, so
                        // neither the dialog nor the result screen appears.
                        if (isFinishing()) return;// 导出已中断
                        // Only both paths being null counts as failure; for example, rotate with
                        // value 3 reaches here with both null and shows this dialog.
                        if (outputPath == null && extractedBgmPath == null) {
                            // 失败了
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog
                                    .setTitleText("导出失败")
                                    .setContentText(CryptoUtils.decode("s82DDRdKR4l7sosxWwEvdkkkGD9QlL1m9sDIxdlsxndpG5OVYD%2FLQzp3PeGp2qKWgHyqHDUy8g%2BLYcHdGUbJ32D6EoGeeX2oZSaKRTW7v23A33AYXv1mhESw6JPwNey8C7rJtTC3ScXBCfXXFC6gqXQ6mmTsQ%3D%3D"))
                                    .setCancelText("知道了")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Closing the dialog also closes the activity, so a
                                            // failed export never stays on this screen.
                                            finish();
                                        }
                                    }).show();
                        } else {
                            // Both paths are passed to the scanner; a single case ran, so at most
                            // one of them was set.
                            MediaScanner.scanFile(getApplication(), outputPath);
                            MediaScanner.scanFile(getApplication(), extractedBgmPath);

                            // 判断付费功能（试用导出：扣减一次试用次数）
                            if (exportParameter.isVIPFunction() && !VipManager.isVip(getApplication()) && VipManager.getAppConfig(getActivity()).isPaySwitch()) {
                                VipManager.showPayDialog();
                            }

                            // Passes the title text and both paths to the result screen, then
                            // finishes so that Back does not return to this progress screen.
                            SucExportActivity.start(ExportActivity.this, getString(exportParameter.getTitle()), outputPath, extractedBgmPath);
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onProgress(VideoEditor videoEditor, int percent) {
        DebugLog.log("正在处理中..." + percent + "%");
        // The label shows the raw percent reported by the editor; at exactly 100 the bottle
        // animation is stopped.
        tvProgress.setText(percent + "%");

        if (percent == 100) {
            gaBottleLoadingView.cancel();
            DebugLog.log(outputPath);
        }
    }

    @Override
    public void onBackPressed() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("中断导出")
                .setContentText("当前正在导出视频，确定中断吗？")
                .setConfirmText("中断")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // 取消视频导出
                        videoEditor.cancel();
                        finish();
                    }
                })
                .setCancelText("取消").show();

    }
}
