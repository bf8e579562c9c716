/*
 * Holds a spare part's name, quantity and image path, read and written by Gson under the annotated
 * JSON keys.
 */
package com.zenronix.zenronix.spareparts.entity

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson reaches by
 * reflection.
 */
@Keep
data class PartsModel(
    @SerializedName("name")
    var name: String,
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("image_path")
    var image_path: String,
    var imageUri: Uri? = null
)
