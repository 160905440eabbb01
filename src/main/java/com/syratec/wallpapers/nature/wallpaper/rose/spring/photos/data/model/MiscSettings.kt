/*
 * Holds miscellaneous links and keys read from JSON by Gson; several properties are renamed from
 * their keys, such as privcy_url to privacyUrl and terms to termsUrl.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import com.google.gson.annotations.SerializedName

data class MiscSettings(
    @SerializedName("id") val id: Int,
    @SerializedName("more_app") val moreAppUrl: String,
    @SerializedName("privcy_url") val privacyUrl: String,
    @SerializedName("terms") val termsUrl: String,
    @SerializedName("googleplaylicensekey") val googlePlayLicenseKey: String,
    @SerializedName("help_url") val helpUrl: String,
    @SerializedName("type") val type: Int,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?
)
