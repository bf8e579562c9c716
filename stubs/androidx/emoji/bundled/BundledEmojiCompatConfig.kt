// Stand-in for androidx.emoji's bundled config (not served by any registry here): the emoji come from the platform font,
// which is always there, so its loader reports loaded at once.
package androidx.emoji.bundled

import android.content.Context
import androidx.emoji.text.EmojiCompat

/**
 * Ignores the context; the real config reads its bundled font asset through it.
 */
class BundledEmojiCompatConfig(context: Context) : EmojiCompat.Config(BundledLoader) {

    private object BundledLoader : EmojiCompat.MetadataRepoLoader {
        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) = loaderCallback.onLoaded()
    }
}
