/*
 * Carries one nullable URL through an Android Parcel by writing it as a single string and reading
 * that one string back in the companion CREATOR.
 */
package com.galtadex.melteto.model

import android.os.Parcel
import android.os.Parcelable

data class FirstAtlanticModel(val url:String?):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<FirstAtlanticModel> {
        override fun createFromParcel(parcel: Parcel): FirstAtlanticModel {
            // A null URL written by writeString reads back as null.
            return FirstAtlanticModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<FirstAtlanticModel?> {
            return arrayOfNulls(size)
        }
    }
}
