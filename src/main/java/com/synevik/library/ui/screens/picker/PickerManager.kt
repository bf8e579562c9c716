/*
 * Singleton state shared by the picker screens; its lists keep their entries until they are
 * cleared.
 */
package com.synevik.library.ui.screens.picker

/**
 * What the file picker has selected, and how many items it may select (-1: no limit).
 */
object PickerManager {
    val selectedPhotos = ArrayList<String>()
    val selectedDocs = ArrayList<String>()
    val selectedFiles = ArrayList<String>()
    var maxCount = -1
}
