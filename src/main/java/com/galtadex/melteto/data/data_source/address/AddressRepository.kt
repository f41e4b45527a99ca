/*
 * Keeps the last chosen ItemAddress in the prefs as Gson JSON, through one shared
 * AddressPreferences instance.
 */
package com.galtadex.melteto.data.data_source.address

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.data.ItemAddress

object AddressRepository {
    val preferences = AddressPreferences()

    class AddressPreferences {
        /** The address last chosen on ChangeLocationActivity, kept as JSON. */
        var lastSelectedAddress: ItemAddress?
            get() = Prefs.getString(LAST_SELECTED_ADDRESS, null)?.let { Gson().fromJson(it, ItemAddress::class.java) }
            set(value) = Prefs.putString(LAST_SELECTED_ADDRESS, value?.let { Gson().toJson(it) })
    }

    /**
     * The key is private to the object, but the nested class can still read it, since Kotlin lets
     * it see its outer object's private members.
     */
    private const val LAST_SELECTED_ADDRESS = "pref_last_selected_address"
}
