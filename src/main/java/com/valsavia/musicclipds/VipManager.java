/*
 * Tracks a non-VIP user's remaining trial exports and decides VIP status. The count is stored as a
 * string under one key in DeviceCodeProvider, and the app config's trial count is used until a
 * count is saved. A user is VIP when a developer override in TimedCache is set or OrderBeanV2
 * reports VIP.
 */
package com.valsavia.musicclipds;

import android.content.Context;

import com.lannofen.vedit.MyApp;
import com.lannofen.vedit.vo.AppConfigVO;
import com.normedex.sdk.ui.BaseUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

public class VipManager {

	public static int getExportResidualTimes() {
		String s = DeviceCodeProvider.get("ExportResidualTimes");
		// Null means no count was ever saved; a stored non-numeric string makes Integer.parseInt
		// throw.
		if (s == null) {
			return getAppConfig(MyApp.appContext2).getTrial_count();
		} else {
			return Integer.parseInt(s);
		}
	}

	public static void setExportResidualTimes(int integer) {
		DebugLog.log("setExportResidualTimes:" + integer);
		DeviceCodeProvider.put("ExportResidualTimes", integer + "");
	}

	/**
	 * Not clamped: from 0 this stores -1, so callers such as showPayDialog take the max with 0.
	 */
	public static void reduceExportResidualTimesByOne() {
		int count = getExportResidualTimes();
		count = count - 1;
		DebugLog.log("setExportResidualTimesReduceOne, now:" + count);
		setExportResidualTimes(count);
	}

	public static void saveAppConfig(Context context, AppConfigVO appConfigVO) {
		CacheUtils.getInstance(context).put("AppConfigVO", appConfigVO);
	}

	public static AppConfigVO getAppConfig(Context context) {
		return AppConfigVO.getAppConfigByVIP();
	}

	public static void setDevVip(Context context, Boolean isVip) {
		// The override lasts for the 3600 lifetime given to TimedCache; after it lapses isDevVip
		// returns false.
		TimedCache.put("setDevVIP", isVip, 3600);
	}

	public static boolean isDevVip(Context context) {
		Boolean isVip= (Boolean) TimedCache.get("setDevVIP");
		if (isVip == null) return false;
		else return isVip;
	}

	public static boolean isVip() {
		return isVip(AppContext.getContext());
	}

	public static boolean isVip(Context ctx) {
		// The developer override is checked first and skips the order lookup.
		if (isDevVip(ctx)) return true;
		return OrderBeanV2.hasViP();
	}

	/**
	 * Called after a VIP-only export that a non-VIP made as a trial: counts the trial and tells the
	 * user how many are left (the export screen closes at once, so a toast rather than a dialog).
	 */
	public static void showPayDialog() {
		reduceExportResidualTimesByOne();
		int left = Math.max(getExportResidualTimes(), 0);
		BaseUtils.showToast("试用导出剩余" + left + "次，开通VIP可不限次数导出");
	}

	public static boolean isPaidButNotVip() {
		return (OrderBeanV2.hasPay() && !isVip());
	}
}
