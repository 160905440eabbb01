/*
 * Generic wrapper pairing a status flag and message with a typed data payload.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

data class ApiResponse<T>(
    val status: Boolean,
    val message: String,
    val data: T
)
