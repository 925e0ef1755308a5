package com.valsavia.musicclipds;

/**
 * A snapshot of the network state, posted on RxBus when connectivity changes.
 */
public class NetworkInfo2 {
    public boolean connected;
    public int networkType;
    public String networkName;
}
