package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for Blessing; newArray gives a typed Blessing[] so it can be cast back.
 */
final class BlessingCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The parcel is read back by Blessing's parcel constructor.
        return new Blessing(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new Blessing[size];
    }
}
