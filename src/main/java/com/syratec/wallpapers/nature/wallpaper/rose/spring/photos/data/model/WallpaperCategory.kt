/*
 * Models a category entry. Unannotated fields bind by their own names, so renaming them changes
 * which JSON keys Gson reads.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import com.google.gson.annotations.SerializedName

data class WallpaperCategory(
    val id: Int,
    val title: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    val image: String,
    val count: Int
)
