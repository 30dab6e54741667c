package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for Event; newArray gives a typed Event[] so it can be cast back.
 */
final class EventCreator implements Parcelable.Creator {
    
    /**
     * These are the typed helpers the Creator methods delegate to, so direct callers need no cast.
     */
    public Event createEvent(Parcel parcel) {
        return new Event(parcel);
    }
    
    public Event[] newEventArray(int size) {
        return new Event[size];
    }
    
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createEvent(parcel);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newEventArray(size);
    }
}
