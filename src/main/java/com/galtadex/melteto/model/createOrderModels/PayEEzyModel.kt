/*
 * Carries the nullable payFormUrl string through a Parcel, written and read as a single string.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

data class PayEEzyModel(val payFormUrl: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payFormUrl)
    }

    companion object CREATOR : Parcelable.Creator<PayEEzyModel> {
        override fun createFromParcel(parcel: Parcel): PayEEzyModel {
            // The one string written by writeToParcel is read back here; a null url stays null.
            return PayEEzyModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<PayEEzyModel?> {
            return arrayOfNulls(size)
        }
    }
}
