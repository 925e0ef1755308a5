/*
 * Routes taps on three rows to one handler that switches on the tapped view's id. Search opens
 * ImportSoundActivity, gated by the same network check as HomeFragment but with no permission
 * request. Share sends a plain-text app description through ShareHelper. Grade opens this
 * package's store page. The lifecycle hooks only write log lines.
 */
package com.valsavia.musicclipds.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.AppUtils;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.ShareHelper;
import com.valsavia.musicclipds.base.BaseFragment;
import com.valsavia.musicclipds.view.activity.ImportSoundActivity;

public class MineFragment extends BaseFragment {
    public MineFragment() {
        super(R.layout.fragment_mine);
    }

    @Override
    public void lazyLoad() {
        DebugLog.log("lazyInit()");
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        DebugLog.log("initViews()");
    }


    /**
     * A single handler serves all three ids; any other id falls to default and does nothing.
     */
    @OnClick({R.id.ll_search, R.id.ll_share, R.id.ll_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // Without a network the tap is ignored (checkNetwork says so). Unlike HomeFragment, no storage
                // permission is requested before opening ImportSoundActivity.
                if (!BaseUtils.checkNetwork(getActivity())) {
                    Intent intent = new Intent(getActivity(), ImportSoundActivity.class);
                    intent.putExtra("isShowMoreBtn", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_share:
                // The message is the app_name string followed by fixed text with a download
                // address, sent as text/plain.
                String msg = getString(R.string.app_name) + "APP是一款音乐处理的软件，支持对音频的剪切、拼接、混音、格式转换、视频转音频等丰富多彩的功能，使用浏览器打开下面这个网址，即可下载：http://www.baidu.com";
                new ShareHelper.Builder(getActivity())
                        .setType("text/plain")
                        .setText(msg)
                        .build()
                        .share();
                break;
            case R.id.ll_grade:
                try {
                    Uri                 uri    = Uri.parse("market://details?id=" + AppUtils.getAppPackageName());
                    Intent              intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception exception) {
                    ToastUtils.showShort("未发现应用市场");
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
