/*
 * A Parcelable that carries no data. writeToParcel writes nothing, and CREATOR returns a fresh
 * empty instance. Because the constructor is private, CREATOR is the only way to obtain instances
 * from outside the class.
 */
package com.mivorio.dev337735.app648042;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }
        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {

    }
}
