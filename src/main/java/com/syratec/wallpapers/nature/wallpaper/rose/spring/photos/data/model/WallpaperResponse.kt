/*
 * Wraps a list of wallpapers with the response's status flag and message.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

data class WallpaperResponse(
    val status: Boolean,
    val message: String,
    val data: List<Wallpaper>
)
