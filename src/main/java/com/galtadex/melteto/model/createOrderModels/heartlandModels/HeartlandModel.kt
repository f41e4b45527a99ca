/*
 * Lets the Heartland result be put in an Intent or Bundle as a Parcelable that writes no data.
 */
package com.galtadex.melteto.model.createOrderModels.heartlandModels

import android.os.Parcel
import android.os.Parcelable

/** The order's answer for the Heartland gateway; the app reads none of its fields, so it writes nothing. */
class HeartlandModel : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<HeartlandModel> {
        override fun createFromParcel(parcel: Parcel): HeartlandModel {
            // The parcel holds nothing for this type, so restoring just builds a new empty
            // instance.
            return HeartlandModel()
        }

        override fun newArray(size: Int): Array<HeartlandModel?> {
            // arrayOfNulls gives the typed array Parcel fills when it reads a list of these.
            return arrayOfNulls(size)
        }
    }
}
