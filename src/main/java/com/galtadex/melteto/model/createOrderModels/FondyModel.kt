/*
 * Carries one nullable url string through a Parcel. writeToParcel and createFromParcel must stay
 * in the same field order.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

data class FondyModel(val url: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<FondyModel> {
        override fun createFromParcel(parcel: Parcel): FondyModel {
            // writeString accepts null and readString gives the null back, so a missing url
            // survives the round trip.
            return FondyModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<FondyModel?> {
            return arrayOfNulls(size)
        }
    }
}
