/*
 * Holds the settings payload that Gson decodes in one pass: a status flag and message, plus nested
 * objects for ad networks, miscellaneous options and social links.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import com.google.gson.annotations.SerializedName

data class SettingsResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("admobs") val admobs: AdMobSettings,
    @SerializedName("miscs") val miscs: MiscSettings,
    @SerializedName("facebooks") val facebookAds: FacebookAdSettings,
    @SerializedName("socials") val socials: SocialLinks
)
