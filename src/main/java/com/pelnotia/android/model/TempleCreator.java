/*
 * Supplies the Parcelable factory for Temple: createFromParcel builds a Temple from the Parcel,
 * and newArray allocates a Temple array of the requested size.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TempleCreator implements Parcelable.Creator {

	public Temple createTemple(Parcel in) {
		return new Temple(in);
	}

	public Temple[] createTempleArray(int size) {
		return new Temple[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createTemple(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createTempleArray(size);
	}

}
