/*
 * Lists processed voice entries for one status and routes every tap on them. loadData queries
 * DataSourceHelper on a background task and replaces the adapter's contents with the result. It
 * runs on first lazy load, on swipe refresh, on every resume and whenever the fragment is shown
 * again. Tapping a list item asks for storage permission and then plays it. Tapping an entity
 * opens a shared VoiceMenuDialog, or offers to remove a record whose file is gone. Menu choices
 * arrive in onMenuAction and lead to storage-gated file actions, editor activities or share and
 * info dialogs. Both the adapter and the dialog may be null, before initViews and after onDestroy.
 */
package com.valsavia.musicclipds.view.fragment;

import android.Manifest;
import android.app.ui.PermissionTransferUI;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.base.BaseActivity;
import com.valsavia.musicclipds.base.BaseFragment;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.entity.VoiceEntity;
import com.valsavia.musicclipds.MenuActionListener;
import com.valsavia.musicclipds.PermissionCallback;
import com.valsavia.musicclipds.LoadTask;
import com.valsavia.musicclipds.TaskExecutor;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.VoiceEntityListener;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.InputDialog;
import com.valsavia.musicclipds.VoiceMenuDialog;
import com.valsavia.musicclipds.VoiceListHelper;
import com.valsavia.musicclipds.VoiceBeanDao;
import com.valsavia.musicclipds.DataSourceHelper;
import com.valsavia.musicclipds.SoundOperator;
import com.valsavia.musicclipds.view.activity.ChangeSpeedActivity;
import com.valsavia.musicclipds.view.activity.ChangeVolumeActivity;
import com.valsavia.musicclipds.view.activity.CompoundActivity;
import com.valsavia.musicclipds.view.activity.ConvertActivity;
import com.valsavia.musicclipds.view.activity.CutActivity;
import com.valsavia.musicclipds.view.activity.MixtureActivity;
import com.valsavia.musicclipds.view.activity.StereoCompoundActivity;
import com.valsavia.musicclipds.view.activity.StereoSeparationActivity;
import com.valsavia.musicclipds.view.activity.ThinInAndOutActivity;
import com.valsavia.musicclipds.view.activity.UpendActivity;

import java.util.ArrayList;
import java.util.List;

public class DefListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MenuActionListener, BaseQuickAdapter.OnItemClickListener, VoiceEntityListener {

    /**
     * Stays 0 when no arguments were set, and is read by the background query on each load.
     */
    private int status;
    private VoiceListHelper adapter;

    public DefListFragment() {
        super(R.layout.fragment_list);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
        // The helper gets the root view and this fragment as its VoiceEntityListener, so entity
        // taps come back to onEntityClick.
        adapter = new VoiceListHelper(view, this);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(createEmptyView("暂无已处理数据"));
        adapter.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes entries changed by the editor activities appear when the
        // user returns.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads; hiding does not.
        if (!hidden)
            onRefresh();
    }


    /**
     * Empties the current list and resets the empty view before starting the query, so stale rows
     * are not shown during the load.
     */
    void loadData() {
        if (adapter != null) {
            adapter.release();
            adapter.setEmptyView(createEmptyView("暂无已处理数据"));
        }
        TaskExecutor.execute(new LoadTask<ArrayList, ArrayList>(new ArrayList()) {
            @Override
            public void onPostExecute(ArrayList result) {
                // onDestroy may null the adapter while the task is running; the result is then
                // dropped.
                if (adapter != null) {
                    adapter.clear();
                    adapter.setData(result);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public ArrayList doInBackground(ArrayList values) {
                return DataSourceHelper.getInstance().getVoiceEntities(status);
            }
        });
    }

    @Override
    public void onEntityClick(View itemView, final VoiceEntity entity) {
        // Entities without a VoiceBean are ignored.
        if (entity == null || entity.getVoiceBean() == null) return;
        final VoiceBean bean = entity.getVoiceBean();
        // Whether the file exists at the bean's URL decides between the action menu and the
        // removal prompt.
        if (FileUtils.exists(entity.getVoiceBean().getUrl())) {
            // The dialog is built once and reused. bind points it at the tapped bean with this
            // fragment as its MenuActionListener.
            if (voiceMenu == null) {
                voiceMenu = new VoiceMenuDialog(getActivity());
            }
            voiceMenu.bind(entity.getVoiceBean(), this);
            voiceMenu.show();
        } else {
            // For a missing file, confirming deletes the path and removes the record from
            // VoiceBeanDao, then reloads. If either step throws, the trace is printed and the list
            // is not reloaded.
            new InputDialog.ConfirmDialogBuilder().setup(getActivity(), getString(R.string.file_not_exit_hint), false, new InputDialog.ConfirmCallback() {
                @Override
                public void onConfirm(String value) {
                    try {
                        FileUtils.deleteFile(bean.getUrl());
                        VoiceBeanDao.getInstance().removeBean(bean);
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).confirmText("删除").build().show();
        }
    }

    /**
     * The adapter parameter shadows the field of the same name. Playback waits until both storage
     * permissions are granted.
     */
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        PermissionTransferUI.requestPermissions(getActivity(),
                new PermissionTransferUI.PtVO()
                        .setTitle("播放音频")
                        .setLayoutResID(R.layout.xmta_permission_transfer_ui_tint)
                        .setImgLogoID(R.mipmap.play_gray)
                        .setContent("温馨提醒：为了正常播放音频文件，需要您授权存储权限~\n\n\n\n")
                        .setCancel("返回")
                        .setOk("去播放")
                , new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }
                , new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // The position captured at tap time is looked up only once permission is
                        // granted. Items whose type is 0 are not played.
                        VoiceEntity bean = (VoiceEntity) adapter.getData().get(position);
                        if (bean.getItemType() != 0) {
                            //播放
                            playVoice(bean.getVoiceBean());
                        }
                    }
                }
        );
    }

    /**
     * Created on the first entity tap and cleared in onDestroy, so it is null before and after.
     */
    private VoiceMenuDialog voiceMenu;

    @Override
    public void onMenuAction(int menuId, final VoiceBean bean) {
        switch (menuId) {
            default:
                break;
            case R.id.tv_export://导出到路径
                requestStorageAccess("导出到路径", new PermissionCallback() {
                    @Override
                    public void success() {
                        hideMenu();
                        SoundOperator.getInstance().openFileExplorer(getActivity(), bean);
                    }
                });
                break;
            case R.id.tv_rename: //重命名
                requestStorageAccess("重命名", new PermissionCallback() {
                    @Override
                    public void success() {
                        hideMenu();
                        // The dialog's result value is ignored; any completion reloads the list.
                        SoundOperator.getInstance().showRenameDialog(getActivity(), bean, result -> onActionDone(result));
                    }

                    private void onActionDone(Object result) {
                        loadData();
                    }
                });
                break;
            case R.id.tv_delete: //删除
                requestStorageAccess("删除", new PermissionCallback() {
                    @Override
                    public void success() {
                        hideMenu();
                        // As with rename, a reported result triggers a full reload, so a removed
                        // entry disappears from the list.
                        SoundOperator.getInstance().showDeleteDialog(getActivity(), bean, result -> onActionDone(result));
                    }

                    private void onActionDone(Object result) {
                        loadData();
                    }
                });
                break;
            case R.id.tv_speed:  //变速
                // Each editor entry opens its own activity with the bean, and the menu closes
                // after a delay.
                openEditor(ChangeSpeedActivity.class, bean);
                break;
            case R.id.tv_compound:  //合成
                openEditor(CompoundActivity.class, bean);
                break;
            case R.id.tv_mixture: //混音
                openEditor(MixtureActivity.class, bean);
                break;
            case R.id.tv_cut:  //裁剪
                openEditor(CutActivity.class, bean);
                break;
            case R.id.tv_change_voice: //音量
                openEditor(ChangeVolumeActivity.class, bean);
                break;
            case R.id.tv_dan_ru_dan_chu: //淡入淡出
                openEditor(ThinInAndOutActivity.class, bean);
                break;
            case R.id.tv_transfer:  //转码
                openEditor(ConvertActivity.class, bean);
                break;
            case R.id.tv_upend:  //反转
                openEditor(UpendActivity.class, bean);
                break;
            case R.id.tv_stereo_separate:  //分离立体声
                openEditor(StereoSeparationActivity.class, bean);
                break;
            case R.id.tv_stereo_compound: //合成立体声
                openEditor(StereoCompoundActivity.class, bean);
                break;
            case R.id.tv_set_ring:
                hideMenu();
                // Unlike the other actions, this dialog receives only the activity and not the
                // bean.
                SoundOperator.getInstance().showSetRingDialog(getActivity());
                break;
            case R.id.tv_share: //分享
                hideMenu();
                SoundOperator.getInstance().shareFile(getActivity(), bean);
                break;
            case R.id.tv_sounds_info:  //音频信息
                hideMenu();
                showVoiceDialog(bean);
                break;
            case R.id.tv_hold:
                hideMenu();
                break;
        }
    }

    /**
     * Duration is compared in milliseconds with 60 * 60 * 1000 = 3,600,000. A 3,600,001 ms file is
     * refused with a hint and the menu closes at once. A file of exactly 3,600,000 ms passes, and
     * the class is started with the bean under the "bean" extra.
     */
    private void openEditor(Class to, VoiceBean bean) {
        // files longer than one hour are not processed
        if (bean.getDuration() > 60 * 60 * 1000L) {
            hideMenu();
            // DefListActivity is no BaseActivity: there the hint is a toast
            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).showHint("文件过大,暂不提供处理");
            else com.blankj.utilcode.util.ToastUtils.showShort("文件过大,暂不提供处理");
            return;
        }

        // The menu is dismissed 500 ms later rather than at once, while the editor starts.
        hideMenuDelayed();
        Intent intent = new Intent(getActivity(), to);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * new Handler() throws on a thread without a Looper; in that case the menu is hidden
     * immediately instead.
     */
    private void hideMenuDelayed() {
        try {
            new Handler().postDelayed(() -> hideMenu(), 500);
        } catch (Exception e) {
            hideMenu();
            e.printStackTrace();
        }
    }

    /**
     * A null voiceMenu means nothing has been shown yet.
     */
    private void hideMenu() {
        if (voiceMenu != null)
            voiceMenu.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceMenu != null) {
            voiceMenu = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }
}
