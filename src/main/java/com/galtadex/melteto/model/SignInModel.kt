/*
 * Holds one nullable token, null unless a value is given.
 */
package com.galtadex.melteto.model

data class SignInModel(val token: String? = null)
