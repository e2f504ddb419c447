// Stand-in for the AMap location SDK's fix: a platform Location plus the address parts and the error
// code the app reads.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String mProvince;
	private final String mCity;
	private final String mDistrict;
	private final String mAdCode;
	private final AMapLocException mException;

	public AMapLocation(Location location, String province, String city, String district, String adCode,
			int errorCode) {
		super(location);
		mProvince = province;
		mCity = city;
		mDistrict = district;
		mAdCode = adCode;
		mException = new AMapLocException(errorCode);
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getAdCode() {
		return mAdCode;
	}

	public AMapLocException getAMapException() {
		return mException;
	}
}
