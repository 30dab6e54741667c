package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for IncenseEntity; newArray gives a typed IncenseEntity[] so it can be cast back.
 */
final class IncenseEntityCreator implements Parcelable.Creator {
    
    /**
     * These are the typed helpers the raw Creator methods delegate to, so direct callers need no
     * cast.
     */
    public IncenseEntity createIncenseEntity(Parcel parcel) {
        return new IncenseEntity(parcel);
    }
    
    public IncenseEntity[] newIncenseEntityArray(int size) {
        return new IncenseEntity[size];
    }
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createIncenseEntity(parcel);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newIncenseEntityArray(size);
    }
}
