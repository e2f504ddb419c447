// Stand-in for the Umeng share SDK's service factory (the service keeps no state).
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
