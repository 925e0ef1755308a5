package com.valsavia.musicclipds;

/**
 * A snapshot of the network state, posted on RxBus when connectivity changes.
 */
public class NetworkState {
    public boolean connected;
    public int networkType;
    public String networkName;
}
