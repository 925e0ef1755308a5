/*
 * Thread pool that runs queued tasks by Picasso priority and then by submission order, and resizes
 * itself from network state. submit wraps each PriorityRunnable in a PriorityTask, which is
 * Comparable, because the PriorityBlockingQueue orders its elements by compareTo. adjustPoolSize
 * maps a NetworkInfo to a thread count, and setPoolSize keeps the core and maximum sizes equal.
 */
package com.valsavia.musicclipds;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.squareup.picasso.Picasso;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按优先级执行任务的线程池
 */
public class PriorityExecutor extends ThreadPoolExecutor {

  /**
   * Core and maximum both start at 3 with zero keep-alive; the queue is unbounded, so queued tasks
   * wait for a core thread rather than adding threads.
   */
  public PriorityExecutor() {
    super(3,
          3,
          0L, TimeUnit.MILLISECONDS,
          new PriorityBlockingQueue<>(),
          new ExecutorUtils.RejectHandler());
  }

  /**
   * 根据不同的网络状态调整线程池大小
   * 1、WiFi/WiMAX/以太网：4
   * 2、移动网络：2G为1，3G为2，4G及其它为3
   * 3、无网络或其它类型：3
   *
   * @param connectionInfo 网络状态
   */
  void adjustPoolSize(NetworkInfo connectionInfo) {
    // A null NetworkInfo or one not connected or connecting falls back to 3 threads.
    if (connectionInfo == null || !connectionInfo.isConnectedOrConnecting()) {
      setPoolSize(3);
      return;
    }

    switch (connectionInfo.getType()) {
      case ConnectivityManager.TYPE_WIFI:
      case ConnectivityManager.TYPE_WIMAX:
      case ConnectivityManager.TYPE_ETHERNET:
        setPoolSize(4);
        break;
      case ConnectivityManager.TYPE_MOBILE:
        // For mobile networks the subtype decides the size; any subtype not listed gets 3.
        switch (connectionInfo.getSubtype()) {

          case TelephonyManager.NETWORK_TYPE_LTE:  // 4G
          case TelephonyManager.NETWORK_TYPE_HSPAP:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            setPoolSize(3);
            break;

          case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
            setPoolSize(2);
            break;

          case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
          case TelephonyManager.NETWORK_TYPE_EDGE:
            setPoolSize(1);
            break;

          default:
            setPoolSize(3);
            break;
        }
        break;
      default:
        setPoolSize(3);
        break;
    }
  }

  /**
   * Both sizes are set together so that core and maximum stay equal. When growing, the maximum is
   * raised first, since the core size may never exceed it.
   */
  private void setPoolSize(int size) {
    // Shrinking from 3 to 1: the maximum stays 3, the core drops to 1, then the maximum drops to
    // 1; lowering the core before the maximum keeps the maximum from ever being set below the
    // core, which ThreadPoolExecutor rejects.
    setMaximumPoolSize(Math.max(size, getMaximumPoolSize()));
    setCorePoolSize(size);
    setMaximumPoolSize(size);
  }

  @Override
  public Future<?> submit(Runnable task) {
    // The cast means only PriorityRunnable tasks can be submitted; execute is used so the queue
    // holds the comparable PriorityTask itself.
    PriorityTask priorityTask = new PriorityTask((PriorityRunnable) task);
    execute(priorityTask);
    return priorityTask;
  }

  static final class PriorityTask extends FutureTask<PriorityRunnable>
      implements Comparable<PriorityTask> {

    private final PriorityRunnable runnable;

    PriorityTask(PriorityRunnable runnable) {
      // The result is null, so get() returns null once the runnable finishes.
      super(runnable, null);
      this.runnable = runnable;
    }

    @Override
    public int compareTo(PriorityTask another) {
      // With Picasso's LOW, NORMAL and HIGH, HIGH against LOW gives 0 - 2 = -2, so HIGH is
      // dequeued first; two NORMAL tasks with sequences 5 and 8 give -3, so the earlier one runs
      // first.
      Picasso.Priority left = runnable.getPriority();
      Picasso.Priority right = another.runnable.getPriority();
      // 优先级相同时按序号先后，否则优先级高的排在前面
      return left == right ?
          runnable.sequence - another.runnable.sequence :
          right.ordinal() - left.ordinal();
    }
  }
}
