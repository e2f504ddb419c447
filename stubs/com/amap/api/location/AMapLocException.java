// Stand-in for the AMap location SDK's error holder: error code 0 means a valid fix.
package com.amap.api.location;

public class AMapLocException {
	private final int mErrorCode;

	public AMapLocException(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
