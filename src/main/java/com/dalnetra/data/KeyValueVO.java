/*
 * Parcelable wrapper around a single string. writeToParcel writes the string and the Parcel
 * constructor reads it back in the same order. CREATOR is what Android uses to rebuild instances
 * and arrays from a Parcel.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 键值对
 */
public class KeyValueVO implements Parcelable {

	private String value;

	public String getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.value);
	}

	public KeyValueVO() {
	}

	protected KeyValueVO(Parcel in) {
		this.value = in.readString();
	}

	/**
	 * Must be public, static, final and named CREATOR, or the Parcelable machinery cannot find it.
	 */
	public static final Parcelable.Creator<KeyValueVO> CREATOR = new Parcelable.Creator<KeyValueVO>() {
		@Override
		public KeyValueVO createFromParcel(Parcel source) {
			return new KeyValueVO(source);
		}

		@Override
		public KeyValueVO[] newArray(int size) {
			return new KeyValueVO[size];
		}
	};
}
