/*
 * Lists the device's audio files in a searchable list, and either returns a chosen file to the
 * caller or, when the launching intent sets isShowMoreBtn, plays it and offers a menu of editing
 * and file actions. initView wires a VoiceListHelper and the search field. Every reload asks for
 * media permission, then queues a LoadTask on TaskExecutor that queries DataSourceHelper off the
 * UI thread and hands the list back to the helper. The fields searchText and voiceMenu are shared
 * by all handlers. Deletes and renames end in the same reload path.
 */
package com.valsavia.musicclipds.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsavia.musicclipds.DataSourceHelper;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.InputDialog;
import com.valsavia.musicclipds.LoadTask;
import com.valsavia.musicclipds.MenuActionListener;
import com.valsavia.musicclipds.PermissionCallback;
import com.valsavia.musicclipds.VoiceListHelper;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.SimpleTextWatcher;
import com.valsavia.musicclipds.SoundOperator;
import com.valsavia.musicclipds.TaskExecutor;
import com.valsavia.musicclipds.VoiceBeanDao;
import com.valsavia.musicclipds.VoiceEntityListener;
import com.valsavia.musicclipds.VoiceMenuDialog;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.entity.VoiceEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as the list's item-click listener, as the entity listener for each row's own click, and as
 * the listener for the action menu's choices.
 */
public class ImportSoundActivity extends BaseActivity implements MenuActionListener, BaseQuickAdapter.OnItemClickListener, VoiceEntityListener {
    @BindView(R.id.et_search)
    EditText mEtSearch;

    private String searchText;
    private VoiceMenuDialog voiceMenu;
    private WeakReference<Handler> handler;
    private boolean showMoreBtn;
    private VoiceListHelper voiceListHelper;

    public ImportSoundActivity() {
        super(R.layout.activity_import);
    }

    @Override
    public void initView() {
        // Defaults to false, so a caller that sets no extra gets pick-and-return mode rather than
        // the action menu.
        showMoreBtn = getIntent().getBooleanExtra("isShowMoreBtn", false);
        voiceListHelper = new VoiceListHelper(this, this, showMoreBtn);
        voiceListHelper.setOnItemClickListener(this);
        // A refresh from the helper runs the same removal-then-reload sequence as the first load.
        voiceListHelper.setOnRefreshListener(() -> reloadAfterChange());
        mEtSearch.setOnEditorActionListener((view, actionId, event) -> {
            return onEditorAction(view, actionId, event);
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Unlike the search action, this keeps the raw text without trimming, so " a" and
                // "a" give different queries while typing.
                searchText = s.toString();
                loadSounds();
            }
        });

        // The first load follows a rescan of the device's songs, as a pull does.
        requestMediaPermission("读取歌曲列表", () -> reloadAfterChange());
    }

    /**
     * Invalid records are removed first so the reload below does not show them. release() is
     * called after the reload is only queued, not finished.
     */
    private void reloadAfterChange() {
        DataSourceHelper.getInstance().removeInvalidVoices();
        loadSounds();
        voiceListHelper.release();
    }

    /**
     * Only the search action updates the query. Returning false leaves the event unconsumed, so
     * the keyboard's default handling still runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText = mEtSearch.getText().toString().trim();
            loadSounds();
        }
        return false;
    }


    /**
     * Each reload goes through the media-permission request, so a query runs only from the grant
     * callback.
     */
    private void loadSounds() {
        requestMediaPermission("读取歌曲列表", () -> {
            queryLocalSounds();
        });
    }

    private void queryLocalSounds() {
        // The old rows are cleared at once, so the list stays empty until onPostExecute supplies
        // the new result.
        voiceListHelper.clear();
        // searchText is passed in when the task is built, so typing after this point does not
        // change the query already running. Each keystroke starts its own task, in turn after a
        // rescan queued before it.
        TaskExecutor.executeInOrder(new LoadTask<String, ArrayList>(searchText) {
            @Override
            public ArrayList doInBackground(String searchText) {
                // The -1 argument is passed through as it stands; a null or empty searchText
                // reaches the query unchanged.
                return DataSourceHelper.getInstance().getVoiceEntitiesByPath(-1, searchText);
            }

            @Override
            public void onPostExecute(ArrayList list) {
                // The result replaces the helper's data rather than adding to it.
                voiceListHelper.setData(list);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VoiceEntity entity = (VoiceEntity) adapter.getData().get(position);
        // Null entries and items of type 0 are ignored, so a tap on them does nothing.
        if (entity != null && entity.getItemType() != 0) {
            // file no longer on disk: offer to remove it
            if (!FileUtils.exists(entity.getVoiceBean().getUrl())) {
                new InputDialog.ConfirmDialogBuilder()
                        .setup(this, getString(R.string.file_not_exit_hint), false, new InputDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm(String data) {
                                // Deleting the path and removing the DAO record are tried
                                // together. If either throws, the trace is printed, the dialog's
                                // flow ends and no reload happens.
                                try {
                                    FileUtils.deleteFile(entity.getVoiceBean().getUrl());
                                    VoiceBeanDao.getInstance().removeBean(entity.getVoiceBean());
                                    loadSounds();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).confirmText("删除").build().show();
            } else
                 if (showMoreBtn) {
                requestMediaPermission("播放歌曲", () -> {
                    handleEntity(entity);
                });
            } else {
                Intent intent = new Intent();
                // The caller gets both the path and the whole bean, under "result" and "entity",
                // and this activity closes with RESULT_OK.
                intent.putExtra("result", entity.getVoiceBean().getUrl());
                intent.putExtra("entity", entity.getVoiceBean());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void handleEntity(VoiceEntity entity) {
        playVoice(entity.getVoiceBean());
    }

    @Override
    public void onEntityClick(View view, VoiceEntity beanEntity) {
        // Rows without a bean are ignored, so the menu is never bound to null.
        if (beanEntity == null || beanEntity.getVoiceBean() == null) return;
        VoiceBean bean = beanEntity.getVoiceBean();
        if (!FileUtils.exists(bean.getUrl())) {
            new InputDialog.ConfirmDialogBuilder()
                    .setup(ImportSoundActivity.this, getString(R.string.file_not_exit_hint), false, new InputDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(String data) {
                            try {
                                FileUtils.deleteFile(bean.getUrl());
                                VoiceBeanDao.getInstance().removeBean(bean);
                                loadSounds();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).confirmText("删除").build().show();
        } else {
            // One dialog is created lazily and reused; each click rebinds it to the tapped bean
            // before showing it.
            if (voiceMenu == null) voiceMenu = new VoiceMenuDialog(this);
            voiceMenu.bind(bean, this);
            voiceMenu.show();
        }
    }

    /**
     * The scan button is bound to this handler but has no case in the switch, so tapping it
     * does nothing here.
     */
    @OnClick({R.id.iv_back, R.id.tv_scan, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onMenuAction(int id, VoiceBean bean) {
        switch (id) {
            // This choice only closes the menu.
            case R.id.tv_hold:
                hideMenu();
                break;
            case R.id.tv_upend:
                // Every editing page is opened through openPage, which applies the duration limit
                // and passes the bean under "bean".
                openPage(UpendActivity.class, bean);
                break;
            case R.id.tv_cut:
                openPage(CutActivity.class, bean);
                break;
            case R.id.tv_speed:
                openPage(ChangeSpeedActivity.class, bean);
                break;
            case R.id.tv_compound:
                openPage(CompoundActivity.class, bean);
                break;
            case R.id.tv_transfer:
                openPage(ConvertActivity.class, bean);
                break;
            case R.id.tv_dan_ru_dan_chu:
                openPage(ThinInAndOutActivity.class, bean);
                break;
            case R.id.tv_change_voice:
                openPage(ChangeVolumeActivity.class, bean);
                break;
            case R.id.tv_stereo_compound:
                openPage(StereoCompoundActivity.class, bean);
                break;
            case R.id.tv_stereo_separate:
                openPage(StereoSeparationActivity.class, bean);
                break;
            case R.id.tv_mixture:
                openPage(MixtureActivity.class, bean);
                break;
            case R.id.tv_sounds_info:
                hideMenu();
                // The menu is hidden before playback starts.
                playAudio(bean);
                break;
            case R.id.tv_share:
                hideMenu();
                SoundOperator.getInstance().shareFile(this, bean);
                break;
            case R.id.tv_export:
                // Export, rename and delete wait for all-files permission, and the menu is hidden
                // only once it is granted; if it is refused, the menu stays open.
                requestAllFilesPermission("导出到路径", new PermissionCallback() {
                    @Override
                    public void success() {
                        hideMenu();
                        SoundOperator.getInstance().openFileExplorer(getActivity(), bean);
                    }
                });
                break;
            case R.id.tv_set_ring:
                hideMenu();
                // Unlike the other actions, the ringtone dialog is given only the activity, not
                // the bean.
                SoundOperator.getInstance().showSetRingDialog(this);
                break;
            case R.id.tv_rename:
                requestAllFilesPermission("重命名", new PermissionCallback() {
                    @Override
                    public void success() {
                        hideMenu();
                        // A finished rename reloads the list with the current searchText, so the
                        // new name shows under the same filter.
                        SoundOperator.getInstance().showRenameDialog(getActivity(), bean, data -> {
                            onRenamed(data);
                        });
                    }

                    private void onRenamed(Object data) {
                        loadSounds();
                    }
                });
                break;
            case R.id.tv_delete:
                requestAllFilesPermission("删除", new PermissionCallback() {
                    @Override
                    public void success() {
                        hideMenu();
                        // After the delete dialog reports back, the list is reloaded so the
                        // removed file disappears.
                        SoundOperator.getInstance().showDeleteDialog(getActivity(), bean, data -> {
                            onDeleted(data);
                        });
                    }

                    private void onDeleted(Object data) {
                        loadSounds();
                    }
                });
                break;
        }
    }

    private void openPage(Class clazz, VoiceBean bean) {
        // files longer than one hour are not processed
        if (bean.getDuration() > 1000 * 60 * 60) {
            hideMenu();
            showHint("文件过大,暂不提供处理");
        } else {
            // On the accepted path, dismissal is deferred by 500 ms rather than done before
            // startActivity.
            postHideMenu();
            Intent intent = new Intent(this, clazz);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    private void postHideMenu() {
        try {
            // The Handler is held only weakly: one that has been collected is made anew.
            Handler h = handler == null ? null : handler.get();
            // new Handler() binds to the calling thread's Looper, which here is the UI thread.
            if (h == null) handler = new WeakReference<>(h = new Handler());
            h.postDelayed(() -> hideMenu(), 500);
        } catch (Exception e) {
            hideMenu();
            e.printStackTrace();
        }
    }

    private void hideMenu() {
        // Safe to call before any menu exists, since it checks for null first.
        if (voiceMenu != null) voiceMenu.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is dropped without calling dismiss, so a later onEntityClick on a new
        // instance builds a fresh dialog.
        if (voiceMenu != null) voiceMenu = null;
    }
}
