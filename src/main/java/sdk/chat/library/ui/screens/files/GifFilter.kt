/*
 * Holds the file provider authority as a mutable global, null until set.
 */
package sdk.chat.library.ui.screens.files

object GifFilter {
    /**
     * Authority of the library's file provider in the host app, set when the library starts.
     */
    var fileProviderAuthority: String? = null
}
