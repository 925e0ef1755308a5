/*
 * On each broadcast it is registered for, samples the current connection state through
 * NetworkUtils and posts it as one NetworkState event on the shared RxBus. The intent is never
 * read, so subscribers get the connected flag, type and name as reported at delivery time.
 */
package com.valsavia.musicclipds.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsavia.musicclipds.RxBus;
import com.valsavia.musicclipds.NetworkState;
import com.valsavia.musicclipds.NetworkUtils;

/**
 * 网络状态改变监听
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkState info = new NetworkState();
        info.connected = NetworkUtils.isConnected(context);
        info.networkType = NetworkUtils.networkType(context);
        info.networkName = NetworkUtils.networkName(context);
        RxBus.getInstance().post(info);
    }
}
