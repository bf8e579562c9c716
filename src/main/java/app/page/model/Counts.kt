/*
 * Holds three mutable integer tallies and carries them through an Android Parcel. writeToParcel
 * writes hits, misses and evictions in that order, and CountsCreator reads them back in the same
 * order, so the two must change together.
 */
package app.page.model

import android.os.Parcel
import android.os.Parcelable

class Counts : Parcelable {
    var hits        = 0
    var misses      = 0
    var evictions   = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hits)
        dest.writeInt(misses)
        dest.writeInt(evictions)
    }

    class CountsCreator : Parcelable.Creator<Counts> {
        override fun createFromParcel(source: Parcel): Counts = Counts().apply {
            hits      = source.readInt()
            misses    = source.readInt()
            evictions = source.readInt()
        }

        override fun newArray(size: Int): Array<Counts?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Counts> = CountsCreator()
    }
}
