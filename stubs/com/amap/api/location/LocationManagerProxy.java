// Stand-in for the AMap location SDK's manager: the app only stops and releases it (it never
// requests updates), so there is nothing to stop.
package com.amap.api.location;

public class LocationManagerProxy {

	public void removeUpdates(AMapLocationListener listener) {
	}

	public void destory() {
	}
}
