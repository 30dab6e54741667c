/*
 * Raw Parcelable.Creator for Buddha: createFromParcel rebuilds one through Buddha(Parcel), and
 * newArray returns a Buddha[] of the requested size whose slots are all null.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddhaCreator implements Parcelable.Creator {
    
    public Buddha createBuddha(Parcel parcel) {
        return new Buddha(parcel);
    }
    
    public Buddha[] newBuddhaArray(int size) {
        return new Buddha[size];
    }
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createBuddha(parcel);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newBuddhaArray(size);
    }
}
