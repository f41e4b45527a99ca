/*
 * Bundles the settings for several payment gateways, mapped from JSON keys by Gson's
 * SerializedName, and flattens them into one Parcel in a fixed order: card, optional EBT session,
 * liqpay, payeezy, heartland, fondy, then first_atlantic. createFromParcel reads them back in
 * exactly that order, so reordering either side shifts every later field.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.model.FirstAtlanticModel
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandModel

data class GatWaysModel(
    val card: CardModel,
    val ebt: SessionResponseModel?,
    @SerializedName("liqpay")
    val liqPay: LiqPayModel,
    @SerializedName("payeezy")
    val payEEzy: PayEEzyModel,
    val heartland: HeartlandModel,
    val fondy: FondyModel,
    @SerializedName("first_atlantic")
    val firstAtlantic : FirstAtlanticModel
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nested model writes straight into the shared parcel with no length prefix, so the
        // matching reader must consume exactly the bytes its writer produced.
        card.writeToParcel(out, flags)
        // A leading 0/1 flag marks whether the optional EBT session follows
        ebt.let {
            if (it==null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        liqPay.writeToParcel(out, flags)
        payEEzy.writeToParcel(out, flags)
        heartland.writeToParcel(out, flags)
        fondy.writeToParcel(out, flags)
        firstAtlantic.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<GatWaysModel> {
        /**
         * The int flag is read before the session: 0 yields a null ebt, and any other value reads
         * a SessionResponseModel.
         */
        override fun createFromParcel(parcel: Parcel) = GatWaysModel(
            card = CardModel.createFromParcel(parcel),
            ebt = if (parcel.readInt()==0) null else SessionResponseModel.createFromParcel(parcel),
            liqPay = LiqPayModel.createFromParcel(parcel),
            payEEzy = PayEEzyModel.createFromParcel(parcel),
            heartland = HeartlandModel.createFromParcel(parcel),
            fondy = FondyModel.createFromParcel(parcel),
            firstAtlantic = FirstAtlanticModel.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<GatWaysModel?> {
            return arrayOfNulls(size)
        }
    }
}
