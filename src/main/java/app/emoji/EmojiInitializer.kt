/*
 * Configures EmojiCompat with a metadata loader whose load does nothing and never calls its
 * callback.
 */
package app.emoji

import androidx.emoji.text.EmojiCompat

class EmojiInitializer : EmojiCompat.Config(NoOpLoader()) {

    class NoOpLoader : EmojiCompat.MetadataRepoLoader {
        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {}
    }
}
