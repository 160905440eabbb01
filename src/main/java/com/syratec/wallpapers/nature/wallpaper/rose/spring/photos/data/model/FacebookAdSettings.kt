package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import unnamed.WI

/**
 * Mirrors AdMobSettings with fb-prefixed IDs, also keeping id and an Int type.
 */
data class FacebookAdSettings(
    @WI("id") val id: Int,
    @WI("facebook_app_id") val facebookAppId: String,
    @WI("fb_banner_id") val fbBannerId: String,
    @WI("fb_intersial_id") val fbIntersialId: String,
    @WI("fb_native_id") val fbNativeId: String,
    @WI("fb_rewarded_id") val fbRewardedId: String,
    @WI("type") val type: Int
)
