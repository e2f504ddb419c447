/*
 * Parcelable wrapper around one requirement string. That string is the only value written and
 * read, so the parcel holds exactly one string.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户需求（户型、单价、总价）
 */
public class AtmClientRequireInfo implements Parcelable {

	private String propertyContent;

	public String getPropertyContent() {
		return propertyContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.propertyContent);
	}

	public AtmClientRequireInfo() {
	}

	/**
	 * Reads the string in the same position writeToParcel writes it. A null string comes back as
	 * null.
	 */
	protected AtmClientRequireInfo(Parcel in) {
		this.propertyContent = in.readString();
	}

	/**
	 * Android uses this creator to rebuild instances from a parcel through the constructor above.
	 */
	public static final Parcelable.Creator<AtmClientRequireInfo> CREATOR = new Parcelable.Creator<AtmClientRequireInfo>() {
		@Override
		public AtmClientRequireInfo createFromParcel(Parcel source) {
			return new AtmClientRequireInfo(source);
		}

		@Override
		public AtmClientRequireInfo[] newArray(int size) {
			return new AtmClientRequireInfo[size];
		}
	};
}
