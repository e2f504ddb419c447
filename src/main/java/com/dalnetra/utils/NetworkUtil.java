/*
 * Reports whether an active network exists and is connected.
 */
package com.dalnetra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetworkMessage(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null, which counts as offline.
		return info != null && info.isConnected();
	}
}
