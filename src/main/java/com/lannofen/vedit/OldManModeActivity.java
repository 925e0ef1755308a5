/*
 * A screen that switches the app between the normal mode (0) and old-age mode (1) kept by
 * ModeSettings. The button label names what the next tap will do. After each switch a dialog
 * offers an immediate restart, because the new mode only takes effect on the next start.
 */
package com.lannofen.vedit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.ModeSettings;

public class OldManModeActivity extends BaseAppCompatActivity implements View.OnClickListener {
    Button modeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_man_mode);

        setDisplayHomeAsUpEnabled(true);
        modeButton = findViewById(R.id.btn_change_mode);
        modeButton.setOnClickListener(this);

        // 模式 1 为老年模式
        boolean isOldMode = (ModeSettings.getMode() == 1);
        modeButton.setText(isOldMode ? "关闭老年模式" : "开启老年模式");
    }

    @Override
    public void onClick(View v) {
        // isOldMode is read before setMode, so it holds the previous mode and every label below is
        // chosen from it in reverse. For example, from mode 1 the mode becomes 0 and the button
        // offers to turn old-age mode on again.
        boolean isOldMode = (ModeSettings.getMode() == 1);
        ModeSettings.setMode(isOldMode ? 0 : 1);
        modeButton.setText(isOldMode ? "开启老年模式" : "关闭老年模式");
        String msg = isOldMode ? "已经切换为正常模式，重启APP即可生效哟~" : "已经切换为老年模式，重启APP即可生效哟~";
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("稍后重启", null)
                .setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartApp();
                    }
                })
                .show();
    }

    /**
     * The welcome screen is requested in a new task before this process is killed. The app then
     * comes back up in a fresh process that reads the mode just saved.
     */
    public void restartApp() {
        Intent i = new Intent(this, WelcomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
