/*
 * Reads and writes the app's settings through EasyPrefs' Prefs under fixed keys: the access token,
 * the last cart as Gson JSON, guest mode and the last chosen store. Every read goes to Prefs
 * again, so no copy is held here that could fall out of date.
 */
package com.galtadex.melteto.base.utils

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.model.cartModels.CartInfo

/** The app's own preferences, over EasyPrefs. */
object MelteToPrefs {
    private const val ACCESS_TOKEN = "pref_access_token"
    private const val CART_INFO = "pref_cart_info"
    private const val GUEST_MODE = "pref_guest_mode"
    private const val LAST_SELECTED_STORE_ID = "pref_last_selected_store_id"
    private const val LAST_SELECTED_STORE_IS_KIOSK = "pref_last_selected_store_is_kiosk"

    /**
     * Renaming the accessors avoids a JVM signature clash between this getter and the
     * getAccessToken() function below. Java callers see readAccessToken and writeAccessToken.
     */
    var accessToken: String?
        @JvmName("readAccessToken") get() = Prefs.getString(ACCESS_TOKEN, null)
        @JvmName("writeAccessToken") set(value) = Prefs.putString(ACCESS_TOKEN, value)

    /**
     * Returns the same value as the property; Helper and CartRepository call this form.
     */
    fun getAccessToken(): String? = accessToken

    /** The cart last loaded from the server, kept as JSON. */
    fun getCartInfo(): CartInfo? =
        Prefs.getString(CART_INFO, null)?.let { Gson().fromJson(it, CartInfo::class.java) }

    fun setCartInfo(cartInfo: CartInfo?) {
        // A null cart is passed to Prefs as null rather than as the JSON text "null".
        Prefs.putString(CART_INFO, cartInfo?.let { Gson().toJson(it) })
    }

    fun getGuestMode(): Boolean = Prefs.getBoolean(GUEST_MODE, false)

    var lastSelectedStoreId: String?
        get() = Prefs.getString(LAST_SELECTED_STORE_ID, null)
        set(value) = Prefs.putString(LAST_SELECTED_STORE_ID, value)

    var lastSelectedStoreIsKiosk: Boolean
        get() = Prefs.getBoolean(LAST_SELECTED_STORE_IS_KIOSK, false)
        set(value) = Prefs.putBoolean(LAST_SELECTED_STORE_IS_KIOSK, value)
}
