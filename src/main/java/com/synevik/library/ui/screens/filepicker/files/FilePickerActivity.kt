/*
 * Opens the system content picker once, then appends the chosen uris to PickerManager's shared
 * photo or document list and returns that whole list. The picker type decides the mime filter,
 * which list is used and the result key. PickerManager.maxCount limits how many uris are taken.
 */
package com.synevik.library.ui.screens.filepicker.files

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.ui.screens.picker.PickerManager

/**
 * Lets the user pick photos (picker type 17) or documents (18) through the system picker and
 * returns their uris as SELECTED_PHOTOS or SELECTED_DOCS.
 */
class FilePickerActivity : AppCompatActivity() {

    /**
     * Any type other than 17 counts as documents; a missing extra means photos.
     */
    private val isPhotoPicker get() = intent.getIntExtra("EXTRA_PICKER_TYPE", 17) == 17

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so a recreated activity waits for the pending result
        // instead of opening a second picker.
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (isPhotoPicker) "image/*" else "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PickerManager.maxCount != 1)
            startActivityForResult(pick, REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val clip = data?.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        // A maxCount of 0 or less takes every uri; for example, a maxCount of 3 with 5 picks keeps
        // the first 3.
        val limit = if (PickerManager.maxCount > 0) PickerManager.maxCount else uris.size
        val selected = if (isPhotoPicker) PickerManager.selectedPhotos else PickerManager.selectedDocs
        selected.addAll(uris.take(limit).map { it.toString() })
        if (resultCode != Activity.RESULT_OK || selected.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(if (isPhotoPicker) "SELECTED_PHOTOS" else "SELECTED_DOCS", selected))
        }
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 1
    }
}
