package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import unnamed.WI

/**
 * Every field here is non-null; in this package only MiscSettings declares nullable fields.
 */
data class AdMobSettings(
    @WI("id") val id: Int,
    @WI("publisher_id") val publisherId: String,
    @WI("admob_app_id") val admobAppId: String,
    @WI("banner_id") val bannerId: String,
    @WI("intersial_id") val intersialId: String,
    @WI("native_id") val nativeId: String,
    @WI("rewarded_id") val rewardedId: String,
    @WI("type") val type: Int
)
