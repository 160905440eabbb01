package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Category

/** Category's Parcelable creator: reads the fields in the order Category.writeToParcel writes them. */
class CategoryCreator(@Suppress("UNUSED_PARAMETER") kind: Int) : Parcelable.Creator<Category> {
    override fun createFromParcel(parcel: Parcel): Category =
        Category(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
}
