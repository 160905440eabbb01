/*
 * Holds the social profile strings from the settings payload. Each annotation fixes the JSON key,
 * so the Kotlin names can be renamed without changing parsing.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import com.google.gson.annotations.SerializedName

data class SocialLinks(
    @SerializedName("id") val id: Int,
    @SerializedName("facebook") val facebook: String,
    @SerializedName("you_tube") val youtube: String,
    @SerializedName("instagram") val instagram: String,
    @SerializedName("twitter") val twitter: String,
    @SerializedName("type") val type: Int
)
