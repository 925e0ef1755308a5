/*
 * Shows a dialog explaining a set of runtime permissions, and on OK hands the actual request to
 * PermissionHelper. requestPermissions first checks each permission with PermissionSupport. If all
 * are held, it calls onGranted and stops; otherwise it fills the dialog from a PtVO and uses
 * permissionNames to fill the ask-message template. Cancel only closes the dialog, so the callback
 * then hears nothing from this class. PtVO carries the texts and resource ids, where zero or empty
 * means the default text or a hidden view.
 */
package android.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.PermissionSupport;
import com.valsavia.musicclipds.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Explains why a screen needs permissions before the system asks for them: a dialog built from the
 * given layout (title, logo, content, the "ask" message and two buttons); its OK button starts the
 * runtime request through PermissionHelper, whose callback hears the answer. When every permission
 * is held already, the callback runs at once and no dialog is shown.
 */
public class PermissionTransferUI {

    /** Placeholder in the ask-message template, replaced by the names of the permissions. */
    public static final String PER_LIST = "${per_list}";

    public static void requestPermissions(final Activity activity, PtVO vo, final String[] permissions,
                                          final PermissionHelper.PermissionCallback callback) {
        // The loop stops at the first missing permission. An empty array leaves allGranted true,
        // so the callback gets an empty list and no dialog appears.
        boolean allGranted = true;
        for (String p : permissions) {
            if (!PermissionSupport.isGranted(activity, p)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (callback != null) {
                // onGranted receives a fresh list of the permissions, in the order they were
                // given.
                callback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        // Without a PtVO every setting is zero or null: the default layout, no title or logo,
        // content and ask message hidden, and default button texts.
        if (vo == null) {
            vo = new PtVO();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A custom layout must contain views with all six ids below, because their lookups are
        // used without null checks.
        dialog.setContentView(vo.layoutResID != 0 ? vo.layoutResID : R.layout.xmta_permission_transfer_ui);

        TextView title = dialog.findViewById(R.id.xmta_pt_title);
        ImageView logo = dialog.findViewById(R.id.xmta_pt_logo);
        TextView content = dialog.findViewById(R.id.xmta_pt_content);
        TextView askMsg = dialog.findViewById(R.id.xmta_pt_ask_msg);
        TextView cancel = dialog.findViewById(R.id.xmta_pt_cancel);
        TextView ok = dialog.findViewById(R.id.xmta_pt_ok);

        // A nonzero string resource wins over the plain title; setTitle(String) resets the
        // resource id so the string can take effect again.
        String titleText = vo.titleResId != 0 ? activity.getString(vo.titleResId) : vo.title;
        setText(title, titleText);
        if (vo.imgLogoID != 0) {
            logo.setImageResource(vo.imgLogoID);
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
        }
        setText(content, vo.content);
        // String.replace swaps every occurrence of the placeholder, e.g. the template "Needs
        // ${per_list}" with CAMERA gives "Needs 相机权限".
        setText(askMsg, TextUtils.isEmpty(vo.askMsgTemplate) ? null
                : vo.askMsgTemplate.replace(PER_LIST, permissionNames(permissions)));
        // Empty or null button texts fall back to the SDK's string resources.
        cancel.setText(TextUtils.isEmpty(vo.cancel) ? activity.getString(com.android.OpenMtaSDK.R.string.ask_permission_cancel_btn_text) : vo.cancel);
        ok.setText(TextUtils.isEmpty(vo.ok) ? activity.getString(com.android.OpenMtaSDK.R.string.ask_permission_ok_btn_text) : vo.ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before the system prompt opens; the user's answer then
                // reaches the callback through PermissionHelper.
                PermissionHelper.requestPermissions(activity, permissions, callback);
            }
        });
        dialog.show();
    }

    /**
     * Null and empty text both hide the view, so an unset field takes no room in the dialog.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Readable names of the permissions, each once, joined with "、", e.g. "存储权限".
     */
    static String permissionNames(String[] permissions) {
        // LinkedHashSet drops repeats and keeps first-seen order, e.g. READ and
        // WRITE_EXTERNAL_STORAGE plus CAMERA give "存储权限、相机权限".
        Set<String> names = new LinkedHashSet<>();
        for (String p : permissions) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(p) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)
                    || Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                names.add("存储权限");
            } else if (Manifest.permission.RECORD_AUDIO.equals(p)) {
                names.add("麦克风权限");
            } else if (Manifest.permission.CAMERA.equals(p)) {
                names.add("相机权限");
            } else {
                // Other permissions show the part after the last dot, e.g.
                // android.permission.ACCESS_FINE_LOCATION becomes ACCESS_FINE_LOCATION; a string
                // without a dot is kept whole, since lastIndexOf returns -1.
                names.add(p.substring(p.lastIndexOf('.') + 1));
            }
        }
        return TextUtils.join("、", names);
    }

    /**
     * What the explanation dialog shows; the setters chain.
     */
    public static class PtVO {
        /**
         * Zero in the int fields means unset: the default layout, no logo, or the plain title is
         * used instead.
         */
        private String title;
        private int titleResId;
        private int layoutResID;
        private int imgLogoID;
        private String content;
        private String askMsgTemplate;
        private String cancel;
        private String ok;

        public PtVO setTitle(String title) {
            this.title = title;
            this.titleResId = 0;
            return this;
        }

        /** Title from a string resource. */
        public PtVO setTitle(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public PtVO setLayoutResID(int layoutResID) {
            this.layoutResID = layoutResID;
            return this;
        }

        public PtVO setImgLogoID(int imgLogoID) {
            this.imgLogoID = imgLogoID;
            return this;
        }

        public PtVO setContent(String content) {
            this.content = content;
            return this;
        }

        /** Text under the content; {@value PermissionTransferUI#PER_LIST} becomes the permission names. */
        public PtVO setAskMsgTemplate(String askMsgTemplate) {
            this.askMsgTemplate = askMsgTemplate;
            return this;
        }

        public PtVO setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public PtVO setOk(String ok) {
            this.ok = ok;
            return this;
        }
    }
}
