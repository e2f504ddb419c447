/*
 * Parcelable base model that carries only an update timestamp. Subclasses must write and read
 * their own fields after it, in the same order.
 */
package com.dalnetra.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据模型基类，带审计字段
 */
public class BaseModel implements Parcelable {

	private Long updateTimestamp;

	public Long getUpdateTimestamp() {
		return updateTimestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue, paired with readValue in the Parcel constructor, lets a null timestamp
		// survive the round trip.
		dest.writeValue(this.updateTimestamp);
	}

	public BaseModel() {
	}

	protected BaseModel(Parcel in) {
		this.updateTimestamp = (Long) in.readValue(Long.class.getClassLoader());
	}
}
