/*
 * Lets the user build an ordered list of audio clips and join them into one file. A first clip may
 * come in through the "bean" extra, and more come back from ImportSoundActivity under request code
 * 3. Rows are reordered by a drag that the adapter starts through touchHelper, and are removed
 * through the adapter's callback. Save is gated on VIP and on requestMediaPermission, then asks
 * for a name, checks mergeDir for a clash and shows a progress dialog while AudioEditHelper
 * concatenates. On success it opens ProcessSuccessActivity and finishes; isCompounding and
 * progressHelper are shared by the name dialog and the conversion callbacks.
 */
package com.valsavia.musicclipds.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.musicclipds.AudioEditHelper;
import com.valsavia.musicclipds.AudioFormatChecker;
import com.valsavia.musicclipds.ConvertCallback;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.DialogText;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.InputDialog;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.ProgressLoadingDialog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.VoiceCallback;
import com.valsavia.musicclipds.VoiceListAdapter;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.Collections;

/**
 * 合成界面
 */
public class CompoundActivity extends BaseActivity {

    @BindView(R.id.seekBar_pb)
    SeekBar mSeekBarPb;
    @BindView(R.id.tv_pb_start)
    TextView mTvPbStart;
    @BindView(R.id.tv_pb_end)
    TextView mTvPbEnd;
    /**
     * This class hides the play bar in initView and never shows it again.
     */
    @BindView(R.id.play_bar)
    LinearLayout mPlayBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter's getData list is the single list every callback edits directly, each edit
     * followed by a notify call through getAdapter.
     */
    private VoiceListAdapter listAdapter;
    /**
     * Assigned only after the adapter and its callback exist, so a drag request that arrives
     * before then is ignored by the null check below.
     */
    private ItemTouchHelper touchHelper;
    private ProgressLoadingDialog progressHelper;
    /**
     * Set after concatVoices is started and cleared in onComplete; while it is true, startCompound
     * only re-shows the progress dialog.
     */
    private boolean isCompounding;

    public CompoundActivity() {
        // The layout id is handed to BaseActivity.
        super(R.layout.activity_compound);
    }

    @Override
    public void initView() {
        mPlayBar.setVisibility(View.GONE);
        // Of the three callback overloads, the holder one starts a drag, the Boolean one is only
        // logged, and the bean one removes that clip.
        listAdapter = new VoiceListAdapter(this, new VoiceCallback() {
            @Override
            public void onResult(ItemViewHolder holder) {
                if (touchHelper != null){
                    touchHelper.startDrag(holder);
                }
            }

            @Override
            public void onResult(Boolean isPlay) {
                DebugLog.log("isPlay=" + isPlay);

            }

            @Override
            public void onResult(VoiceBean bean) {
                // indexOf gives -1 when the bean is no longer in the list; the check below guards
                // both ends.
                int indexOf = listAdapter.getData().indexOf(bean);
                if (indexOf < 0 || indexOf > listAdapter.getData().size()-1){
                    return;
                }
                // The range notify makes the rows after the gap rebind with their new positions;
                // removing index 1 of 4 items gives notifyItemRemoved(1) and
                // notifyItemRangeChanged(1, 3).
                listAdapter.getData().remove(indexOf);
                listAdapter.getAdapter().notifyItemRemoved(indexOf);
                listAdapter.getAdapter().notifyItemRangeChanged(indexOf,listAdapter.getData().size());} });
        //创建ItemTouchHelper并设置Callback
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                //长按Item不触发拖拽事件
                return false;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only vertical drags are allowed; with swipe flags at 0, onSwiped is never
                // called.
                final int dragFlags = ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {

                // The moved clip is carried one step at a time by swapping neighbours, so the
                // others keep their order; from 0 to 3 on [A,B,C,D], the swaps (0,1), (1,2) and
                // (2,3) give [B,C,D,A].
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(listAdapter.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(listAdapter.getData(), i, i - 1);
                    }
                }
                // The adapter is told only after the list has changed; returning true accepts the
                // move, so ItemTouchHelper keeps calling onMove as the row crosses each position.
                listAdapter.getAdapter().notifyItemMoved(fromPosition, toPosition);
                return true;
            }
        });
        touchHelper.attachToRecyclerView(mRecyclerView);
        // An optional first clip passed by the caller.
        VoiceBean bean = getIntent().getParcelableExtra("bean");
        if (bean != null){
            listAdapter.addVoice(bean);
        }
    }

    @OnClick({R.id.tv_save, R.id.iv_pb_controller,R.id.ll_import})
    public void onViewClicked(View view) {
        // A save tap from a user without VIP opens the purchase screen and never reaches the
        // permission request below.
        if (view.getId() == R.id.tv_save && !VipManager.isVip()){
            PayUtils.gotoBuyViPUI(getActivity());
            return;
        }
        // The VIP check above runs before this switch, so save only gets here for VIP users.
        switch (view.getId()) {
            case R.id.ll_import://导入歌曲
                // Both actions run only through requestMediaPermission's callback; the play/pause
                // control does nothing here.
                requestMediaPermission("导入歌曲", this::importSound);
                break;
            case R.id.tv_save://保存
                requestMediaPermission("保存", this::startCompound);
                break;
            case R.id.iv_pb_controller://进度条的播放与暂停控制器
                break;
        }
    }

    /**
     * 跳转导入音乐界面
     */
    private void importSound() {
        Intent intent = new Intent(this, ImportSoundActivity.class);
        // Request code 3 must match the check in onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The entity is null when no data Intent came back.
                VoiceBean entity = data != null ?data.getParcelableExtra("entity") : null;
                // The check runs before the add, so a list of 5 grows to 6 but a list of 6 is
                // refused; this path never goes past 6 clips.
                if (listAdapter.getData().size() > 5){
                    ToastUtils.showShort("数据过多");
                    return;
                }
                listAdapter.addVoice(entity);
            }
        }
    }

    /**
     * 开始音频合成
     */
    private void startCompound() {
        // Joining needs at least two clips, so 0 and 1 are each refused with their own toast.
        if (listAdapter.getData().size() == 0) {
            ToastUtils.showShort(R.string.no_selected_musics);
            return;
        }
        if (listAdapter.getData().size() == 1){
            ToastUtils.showShort("请再选择一条音频");
            return;
        }

        if (!isCompounding) {
            String defaultName = getString(R.string.compound);
            // The name dialog's input is prefilled with the text DialogText builds from this full
            // default path.
            String defaultPath = StoragePaths.mergeDir + File.separator + defaultName + "."
                    + AudioFormatChecker.fallbackExtension(null);
            new InputDialog.ConfirmDialogBuilder()
                    .setup(this, getString(R.string.compound), true, new InputDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(String newName) {
                            if (TextUtils.isEmpty(newName)) { // an empty name would write a hidden ".<format>" file
                                ToastUtils.showShort("请输入音乐的名称");
                                return;
                            }

                            // The target is built the same way as the default path,
                            // mergeDir/<name>.<fallback extension>, and an existing file of that
                            // name stops the join.
                            if (FileUtils.exists(StoragePaths.mergeDir + File.separator + newName + "." +
                                    AudioFormatChecker.fallbackExtension(null))) {
                                ToastUtils.showLong("\"" + newName + "\"名称已存在，请换个名称再操作！");
                                return;
                            }

                            // Created once and reused, including by the else branch when a join is
                            // already running.
                            if (progressHelper == null) {
                                progressHelper = new ProgressLoadingDialog(CompoundActivity.this);
                            }
                            progressHelper.show(false, getString(R.string.compounding));
                            // The adapter's list is handed over in its current dragged order, and
                            // the typed name becomes the output name.
                            AudioEditHelper.getInstance().initAudioEditor()
                                    .concatVoices(CompoundActivity.this, listAdapter.getData(), newName, new ConvertCallback() {
                                        @Override
                                        public void onProgress(int progress, int duration) {
                                            // Only the percentage is shown; the duration argument
                                            // is not used.
                                            if (progressHelper != null && progressHelper.isShowing()) {
                                                progressHelper.setMessage(progress + "%");
                                            }
                                        }

                                        @Override
                                        public void onComplete(int actionId, VoiceBean... audioBeans) {
                                            // The same callback reports success and failure; only
                                            // a non-null array whose first element is non-null
                                            // counts as success, and only that first bean is used.
                                            if (progressHelper != null) {
                                                progressHelper.dismiss();
                                            }
                                            isCompounding = false;
                                            ToastUtils.showShort(audioBeans != null && audioBeans[0] != null ? "合成成功" : "合成失败");
                                            if (audioBeans != null && audioBeans[0] != null) {
                                                // The activity finishes after opening the success
                                                // screen, so going back does not return to this
                                                // list.
                                                openProcessSuccess(2, audioBeans[0], ProcessSuccessActivity.class);
                                                CompoundActivity.this.finish();
                                            }
                                        }
                                    });
                            // The flag is set after concatVoices returns. If onComplete runs
                            // synchronously inside that call, this line sets it back to true after
                            // completion.
                            isCompounding = true;
                        }
                    })
                    .inputHint("请输入音乐的名称")
                    .cancelable(false)
                    .inputText(DialogText.of(defaultPath).getText())
                    .build().show();
        } else {
            // A join is already running, so the progress dialog is shown again instead of starting
            // another.
            if (progressHelper != null) {
                progressHelper.show(false, getString(R.string.compounding));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Temporary files under TEMP_DIR are removed whenever this screen is destroyed.
        FileUtils.deleteDir(StoragePaths.TEMP_DIR);
    }
}
