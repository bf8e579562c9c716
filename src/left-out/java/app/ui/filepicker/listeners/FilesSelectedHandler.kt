/*
 * Callback that hands a copied list of the files it receives to the media details screen's
 * showFiles method.
 */
package app.ui.filepicker.listeners

import com.synevik.library.ui.screens.filepicker.media.MediaDetailsActivity
import java.io.File
import kotlin.jvm.internal.Lambda

internal class FilesSelectedHandler(private val activity: MediaDetailsActivity) : Lambda<Unit>(1), (List<File>) -> Unit {

    override fun invoke(files: List<File>) {
        MediaDetailsActivity.showFiles(activity, files.toList())
    }
}
