package app.emoji

import l.l.c.a_2

class EmojiInitializer : a_2.c(NoOpLoader()) {

    /**
     * The callback passed in is never invoked.
     */
    class NoOpLoader : a_2.f {
        override fun a(loaderCallback: a_2.g_2) {}
    }
}
