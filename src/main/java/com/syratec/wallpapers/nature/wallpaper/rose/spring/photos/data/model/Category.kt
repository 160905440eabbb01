/*
 * Holds one category record that Gson reads from JSON and that Android can pass between components
 * as a Parcelable.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.CategoryCreator
import com.google.gson.annotations.SerializedName

data class Category(
    val id: Int,
    val title: String,
    val image: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
) : Parcelable {

    /**
     * Writes the int id, then the four strings in declaration order; the creator must read them
     * back in this same order or the fields shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to rebuild a
         * Category from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator(7)
    }
}
