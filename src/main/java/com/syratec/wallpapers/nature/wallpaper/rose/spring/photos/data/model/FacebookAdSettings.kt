/*
 * Holds the Facebook app ID and the fb_banner_id, fb_intersial_id, fb_native_id and fb_rewarded_id
 * strings, plus id and type, with each SerializedName key matching the JSON spelling exactly.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import com.google.gson.annotations.SerializedName

data class FacebookAdSettings(
    @SerializedName("id") val id: Int,
    @SerializedName("facebook_app_id") val facebookAppId: String,
    @SerializedName("fb_banner_id") val fbBannerId: String,
    @SerializedName("fb_intersial_id") val fbIntersialId: String,
    @SerializedName("fb_native_id") val fbNativeId: String,
    @SerializedName("fb_rewarded_id") val fbRewardedId: String,
    @SerializedName("type") val type: Int
)
