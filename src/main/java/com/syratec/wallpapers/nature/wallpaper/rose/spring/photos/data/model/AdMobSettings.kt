/*
 * Holds the AdMob publisher ID, app ID and the banner, intersial, native and rewarded unit
 * strings, with a numeric id and type, as Gson reads them from JSON.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import com.google.gson.annotations.SerializedName

data class AdMobSettings(
    @SerializedName("id") val id: Int,
    @SerializedName("publisher_id") val publisherId: String,
    @SerializedName("admob_app_id") val admobAppId: String,
    @SerializedName("banner_id") val bannerId: String,
    @SerializedName("intersial_id") val intersialId: String,
    @SerializedName("native_id") val nativeId: String,
    @SerializedName("rewarded_id") val rewardedId: String,
    @SerializedName("type") val type: Int
)
