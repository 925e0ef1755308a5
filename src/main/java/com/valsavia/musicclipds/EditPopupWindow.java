/*
 * Popup of the app's editing tools. The constructor wires each tool button found in the content
 * view to its screen, and a tap starts that Activity and dismisses the popup. TOOL_IDS and
 * TOOL_SCREENS are parallel arrays matched by index, so a tool is added or removed by changing
 * both arrays at the same position.
 */
package com.valsavia.musicclipds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.valsavia.musicclipds.view.activity.BlankVoiceActivity;
import com.valsavia.musicclipds.view.activity.ChangeSpeedActivity;
import com.valsavia.musicclipds.view.activity.ChangeVolumeActivity;
import com.valsavia.musicclipds.view.activity.CompoundActivity;
import com.valsavia.musicclipds.view.activity.ConvertActivity;
import com.valsavia.musicclipds.view.activity.CutActivity;
import com.valsavia.musicclipds.view.activity.MixtureActivity;
import com.valsavia.musicclipds.view.activity.RecordActivity;
import com.valsavia.musicclipds.view.activity.StereoAroundActivity;
import com.valsavia.musicclipds.view.activity.StereoCompoundActivity;
import com.valsavia.musicclipds.view.activity.StereoSeparationActivity;
import com.valsavia.musicclipds.view.activity.ThinInAndOutActivity;
import com.valsavia.musicclipds.view.activity.TxtToVoiceActivity;
import com.valsavia.musicclipds.view.activity.UpendActivity;
import com.valsavia.musicclipds.view.activity.VideoToVoiceActivity;

/**
 * The "all tools" popup over layout popupwindow_edit / popupwindow_edit_new: each tool button of
 * the content view opens its screen and closes the popup. Buttons that a layout does not hold are
 * skipped.
 */
public class EditPopupWindow extends PopupWindow {

    /**
     * Must stay the same length as TOOL_SCREENS, since entry i of one pairs with entry i of the
     * other. For example, index 2 links tv_tool_convert to ConvertActivity.
     */
    private static final int[] TOOL_IDS = {
            R.id.tv_tool_cut, R.id.tv_tool_compound, R.id.tv_tool_convert, R.id.tv_tool_mixture,
            R.id.tv_tool_record, R.id.tv_tool_blank, R.id.tv_tool_stereo_around, R.id.tv_tool_speed,
            R.id.tv_tool_volume, R.id.tv_tool_upend, R.id.tv_tool_thin, R.id.tv_tool_stereo_compound,
            R.id.tv_tool_stereo_separation, R.id.tv_tool_video_to_voice, R.id.tv_tool_txt_to_voice};
    private static final Class<?>[] TOOL_SCREENS = {
            CutActivity.class, CompoundActivity.class, ConvertActivity.class, MixtureActivity.class,
            RecordActivity.class, BlankVoiceActivity.class, StereoAroundActivity.class, ChangeSpeedActivity.class,
            ChangeVolumeActivity.class, UpendActivity.class, ThinInAndOutActivity.class, StereoCompoundActivity.class,
            StereoSeparationActivity.class, VideoToVoiceActivity.class, TxtToVoiceActivity.class};

    /**
     * Kept so openTool can start the tool screens with it.
     */
    private final Context context;

    public EditPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.context = context;
        for (int i = 0; i < TOOL_IDS.length; i++) {
            View button = contentView.findViewById(TOOL_IDS[i]);
            // A null button means the layout lacks that tool, so the tool is left out.
            if (button == null) continue;
            // Copied into a final local so each lambda captures its own button's screen.
            final Class<?> screen = TOOL_SCREENS[i];
            button.setOnClickListener(v -> openTool(screen));
        }
    }

    private void openTool(Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a context that is not
        // an Activity; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The popup is closed only after the screen has been requested.
        dismiss();
    }
}
