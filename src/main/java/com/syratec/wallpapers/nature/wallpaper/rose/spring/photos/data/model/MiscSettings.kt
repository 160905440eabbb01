package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import unnamed.WI

data class MiscSettings(
    @WI("id") val id: Int,
    @WI("more_app") val moreAppUrl: String,
    @WI("privcy_url") val privacyUrl: String,
    @WI("terms") val termsUrl: String,
    @WI("googleplaylicensekey") val googlePlayLicenseKey: String,
    @WI("help_url") val helpUrl: String,
    @WI("type") val type: Int,
    @WI("created_at") val createdAt: String?,
    @WI("updated_at") val updatedAt: String?
)
