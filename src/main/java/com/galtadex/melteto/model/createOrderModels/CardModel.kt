/*
 * Gives the card result a Parcelable form so it can travel in an Intent or Bundle. Nothing is
 * written or read.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

/** The order's answer for the card gateway; the app reads none of its fields, so it writes nothing. */
class CardModel : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<CardModel> {
        /**
         * Reading consumes nothing from the parcel, so every restored object is a new empty one.
         */
        override fun createFromParcel(parcel: Parcel): CardModel {
            return CardModel()
        }

        override fun newArray(size: Int): Array<CardModel?> {
            // arrayOfNulls supplies the array that Parcel fills when it reads a typed array.
            return arrayOfNulls(size)
        }
    }
}
