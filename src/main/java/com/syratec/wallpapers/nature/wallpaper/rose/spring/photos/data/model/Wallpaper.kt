/*
 * Models one wallpaper entry that Gson decodes from a list response, with its nested category, an
 * image string and a video string that may be null.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * Parcelize generates the Parcelable code so a Wallpaper can be passed in a Bundle. The nested
 * Category must be parcelable too.
 */
@Parcelize
data class Wallpaper(
    val id: Int,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("wallpaper_type") val wallpaperType: Int,
    @SerializedName("dowonload_count") val downloadCount: Int,
    val tags: String,
    val image: String,
    val video: String?,
    val type: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    val category: Category
) : Parcelable
