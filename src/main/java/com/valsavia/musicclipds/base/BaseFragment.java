/*
 * Base for fragments that inflate a fixed layout, bind its views with ButterKnife, and defer
 * loading until the view exists and the fragment is visible. onCreateView and setUserVisibleHint
 * share the lazyLoadPending flag, so lazyLoad runs once per created view, whichever of the two
 * sees visibility last. Playback and info dialogs are built on first use, reused, and released
 * with the binding in onDestroy. Every granted or already-held permission path runs
 * StartApplication.initLanSoEditor before the caller's success callback.
 */
package com.valsavia.musicclipds.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseFragmentV4;
import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.application.StartApplication;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.PermissionCallback;
import com.valsavia.musicclipds.AudioTaskHandler;
import com.valsavia.musicclipds.ConnectivityUtils;
import com.valsavia.musicclipds.VoiceInfoDialog;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.VoicePlayerDialog;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Subclasses supply their layout resource through the single constructor; there is no no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends BaseFragmentV4 {
    private final int layoutId;
    /**
     * True from view creation until lazyLoad has run; it is false before onCreateView, so an
     * earlier visibility change loads nothing.
     */
    private boolean lazyLoadPending = false;
    protected Unbinder unbinder;
    private VoicePlayerDialog audioPlayer;
    private VoiceInfoDialog voiceDialog;
    private AudioTaskHandler handler;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied and
        // MATCH_PARENT params are set explicitly below.
        View view = inflater.inflate(layoutId, null, false);
        // Binding comes before initViews so ButterKnife-bound fields are already set when
        // subclasses use them; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(view, savedInstanceState);
        lazyLoadPending = true;
        if (getUserVisibleHint()) {
            lazyLoad();
            lazyLoadPending = false;
        }
        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a page created off screen with the hint false keeps the flag true; when it
        // becomes visible this call runs lazyLoad once and clears the flag, so later visibility
        // toggles do not reload.
        if (lazyLoadPending && isVisibleToUser) {
            lazyLoad();
            lazyLoadPending = false;
        }
    }

    protected abstract void lazyLoad();


    public abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * The dialog and its dismiss listener are set up only once; a null result from playVoice
     * counts as failure and shows a short toast instead of the dialog.
     */
    public void playVoice(VoiceBean voiceBean) {
        if (audioPlayer == null) {
            audioPlayer = new VoicePlayerDialog(getActivity());
            audioPlayer.setOnDismissListener(this::onPlayerDismiss);
        }
        if (audioPlayer.playVoice(voiceBean) != null) {
            audioPlayer.show();
        } else {
            ToastUtils.showShort("播放失败!");
        }
    }

    /**
     * Runs whenever the player dialog is dismissed; an exception while stopping is caught and
     * printed so it does not propagate out of the dismiss callback.
     */
    private void onPlayerDismiss(DialogInterface dialog) {
        try {
            audioPlayer.stopPlayback();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses a single info dialog, refreshing it with the item before each show.
     */
    protected void showVoiceDialog(VoiceBean item) {
        if (voiceDialog == null) {
            voiceDialog = new VoiceInfoDialog(getActivity());
        }
        voiceDialog.showVoiceInfo(item);
        voiceDialog.show();
    }

    /**
     * With storage access held shows the given text; without it shows a layout whose button asks
     * for storage permissions, and the text is ignored.
     */
    protected View createEmptyView(String text) {
        View v;
        if (ConnectivityUtils.hasAllPermissions(PermissionHelper.STORAGE_PERMISSIONS)) {
            v = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null, false);
            TextView info = v.findViewById(R.id.info);
            info.setText(text);
        } else {
            v = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_no_storage_permissions, null, false);
            FancyButton btnGoEmpower = v.findViewById(R.id.btn_go_empower);
            btnGoEmpower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionHelper.requestPermissions(getActivity(), PermissionHelper.STORAGE_PERMISSIONS, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            BaseUtils.showToast("存储授权成功");
                        }

                    });
                }
            });
        }


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleared so a visibility change after destruction does not call lazyLoad.
        lazyLoadPending = false;


        if (handler != null) {
            handler = null;
        }
        // Dialogs are dismissed (the player's dismiss listener stops its timer and playback) before
        // release, and the reference is nulled so a later playVoice builds a fresh dialog.
        if (audioPlayer != null) {
            audioPlayer.dismiss();
            audioPlayer.release();
            audioPlayer = null;

        }
        if (voiceDialog != null) {
            voiceDialog.dismiss();
            voiceDialog.release();
            voiceDialog = null;
        }
    }

    /**
     * The caller's msg becomes the rationale and a fixed all-files-access prompt is appended after
     * it; an empty msg skips the explanation dialog and requests directly.
     */
    protected void requestStorageAccess(String msg, PermissionCallback callback) {
        requestAccessWithRationale(msg, "功能需要所有文件访问权限，是否前往授权？", new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, callback);
    }

    /**
     * Already holding every permission, granted after a direct request, or granted after the
     * rationale + msg dialog: each calls initLanSoEditor, then callback.success if callback is
     * non-null. Only onGranted is handled, so callback never hears of a denial from here.
     */
    protected void requestAccessWithRationale(String rationale, String msg, String[] permissConst, PermissionCallback callback) {
        if (!ConnectivityUtils.hasAllPermissions(permissConst)) {
            // Empty or null rationale means no explanation dialog, e.g. requestStorageAccess("",
            // cb) requests MANAGE_EXTERNAL_STORAGE straight away.
            if (TextUtils.isEmpty(rationale)) {
                PermissionHelper.requestPermissions(
                        getActivity(), permissConst,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                StartApplication.initLanSoEditor();
                                if (callback != null)
                                    callback.success();
                            }
                        });
            } else {
                PermissionHelper.requestPermissionsWithDialog(
                        getActivity(),
                        "权限声明",
                        rationale + msg,
                        permissConst,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                StartApplication.initLanSoEditor();
                                if (callback != null)
                                    callback.success();
                            }
                        });
            }
        } else {
            StartApplication.initLanSoEditor();
            if (callback != null)
                callback.success();
        }
    }
}
