/*
 * A chosen address with its text and coordinates; it is Serializable, so it fits Intent and Bundle
 * extras, and AddressRepository keeps it as JSON.
 */
package com.galtadex.melteto.data

import java.io.Serializable

data class ItemAddress(
    val addressLine: String?,
    val latitude: Double,
    val longitude: Double
) : Serializable
