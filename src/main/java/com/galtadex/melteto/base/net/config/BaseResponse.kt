package com.galtadex.melteto.base.net.config

/** Every answer of the store server. */
data class BaseResponse<T>(
    val success: Boolean = false,
    val message: String? = null,
    val data: T? = null
)
