/*
 * Carries the data and signature strings through a Parcel. Both may be null, since Parcel writes
 * and reads null strings.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

data class LiqPayModel(val data: String?, val signature: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(data)
        out.writeString(signature)
    }

    companion object CREATOR : Parcelable.Creator<LiqPayModel> {
        override fun createFromParcel(parcel: Parcel): LiqPayModel {
            // Values are read in the order they were written, data and then signature. Swapping
            // either side would put each value into the other's field.
            return LiqPayModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LiqPayModel?> {
            return arrayOfNulls(size)
        }
    }
}
