// Stand-in for androidx.emoji (not served by any registry here): the platform font draws the emoji, so init() runs the
// config's metadata loader and the load state tells whether that loader reported success.
package androidx.emoji.text

class EmojiCompat private constructor() {

    @Volatile
    var loadState = LOAD_STATE_LOADING
        private set

    open class Config protected constructor(internal val metadataRepoLoader: MetadataRepoLoader) {
        var replaceAll = false
            private set

        fun setReplaceAll(replaceAll: Boolean): Config = apply { this.replaceAll = replaceAll }
    }

    interface MetadataRepoLoader {
        fun load(loaderCallback: MetadataRepoLoaderCallback)
    }

    abstract class MetadataRepoLoaderCallback {
        abstract fun onLoaded()

        abstract fun onFailed(throwable: Throwable?)
    }

    companion object {
        const val LOAD_STATE_LOADING = 0
        const val LOAD_STATE_SUCCEEDED = 1
        const val LOAD_STATE_FAILED = 2

        /**
         * Each call returns a new instance that is kept nowhere, whereas the real init keeps one
         * shared instance and returns it on later calls.
         */
        @JvmStatic
        fun init(config: Config) = EmojiCompat().also { emojiCompat ->
            config.metadataRepoLoader.load(object : MetadataRepoLoaderCallback() {
                override fun onLoaded() {
                    emojiCompat.loadState = LOAD_STATE_SUCCEEDED
                }

                override fun onFailed(throwable: Throwable?) {
                    emojiCompat.loadState = LOAD_STATE_FAILED
                }
            })
        }
    }
}
