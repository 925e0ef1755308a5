/*
 * Shows a web page whose address comes from the app config and offers two buttons that copy text
 * to the clipboard. One copies the weixin value from the same config, the other the device code
 * from DeviceCodeProvider, and each shows a success toast.
 */
package com.lannofen.vedit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.valsavia.musicclipds.DeviceCodeProvider;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.lannofen.vedit.vo.AppConfigVO;

public class VIPZiLiaoActivity extends BaseAppCompatActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn_copy_weixin)
    Button btnCopyWeixin;
    @BindView(R.id.btn_copy_vip_code)
    Button btnCopyVipCode;
    @BindView(R.id.vg_bottom)
    LinearLayout vgBottom;
    /**
     * Loaded in onCreate; onViewClicked reads it, so it is set before any button can be tapped.
     */
    AppConfigVO appConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xvedit_activity_vip_ziliao);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);

         appConfig= VipManager.getAppConfig(this);

         webView.loadUrl(appConfig.getVip_ziliao_url());



    }

    @OnClick({R.id.btn_copy_weixin, R.id.btn_copy_vip_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy_weixin:

                copyToClipboard(appConfig.getWeixin());
                ToastUtils.showLong("复制微信号成功");

                break;
            case R.id.btn_copy_vip_code:

                copyToClipboard(DeviceCodeProvider.getDeviceCode());
                ToastUtils.showLong("复制机器码成功");

                break;
        }
    }

    /**
     * Replaces the current primary clip with a plain-text clip labelled text; the label describes
     * the clip and is not what gets pasted.
     */
    private void copyToClipboard(String text){


        ClipboardManager clipboardManager=(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData=ClipData.newPlainText("text",text);
        clipboardManager.setPrimaryClip(clipData);



    }
}
