/*
 * Lets the EBT card session result be passed in an Intent or Bundle as a Parcelable that writes no
 * data.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

/** The order's answer for the EBT card session; the app reads none of its fields, so it writes nothing. */
class SessionResponseModel : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<SessionResponseModel> {
        override fun createFromParcel(parcel: Parcel): SessionResponseModel {
            // Nothing is read, which matches the empty writeToParcel, so each restored object is a
            // new empty instance.
            return SessionResponseModel()
        }

        /**
         * arrayOfNulls gives the typed array Parcel needs when it reads an array of these.
         */
        override fun newArray(size: Int): Array<SessionResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
