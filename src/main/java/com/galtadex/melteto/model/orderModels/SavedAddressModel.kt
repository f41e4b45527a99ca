/*
 * Holds a saved address; CheckoutFormState.withAddress copies all four location fields from it.
 */
package com.galtadex.melteto.model.orderModels

import java.io.Serializable

data class SavedAddressModel(
    val id: String? = null,
    val firstLine: String? = null,
    val secondLine: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Serializable
