/*
 * Fetches a video page with OkHttp and uses a regular expression to copy its og:title and og:image
 * meta tags into a VideoLink. A malformed URL reaches the callback at once on the calling thread.
 * Network errors and finished responses reach it through a handler on the main looper.
 */
package com.video.player.data

import android.os.Handler
import android.os.Looper
import app.video.link.VideoLink
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Makes a video preview from the Open Graph title and image of the video's page.
 */
object VideoPreviewLoader {

    /**
     * Matches only tags whose property comes before content, in single or double quotes; group 1
     * is title or image, group 2 the content.
     */
    private val metaTag = Regex("<meta[^>]+property=[\"']og:(title|image)[\"'][^>]*content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE)

    /**
     * Calls [callback] on the main thread; a page that can't be read gives the title "Not found".
     */
    fun load(client: OkHttpClient, url: String, callback: (VideoLink) -> Unit) {
        val preview = VideoLink().apply { sourceUrl = url }
        val handler = Handler(Looper.getMainLooper())
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            preview.title = "Not found"
            // Here the callback runs directly on the caller's thread and is not posted.
            return callback(preview)
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                preview.title = "Not found"
                handler.post { callback(preview) }
            }

            override fun onResponse(call: Call, response: Response) {
                val page = response.use { if (it.isSuccessful) it.body?.string() else null }
                // Names are lowercased because the match ignores case, and if a name repeats, the
                // last tag wins; content "Clip" on og:title gives the title Clip.
                val tags = page?.let { metaTag.findAll(it).associate { tag -> tag.groupValues[1].lowercase() to tag.groupValues[2] } }
                // An unsuccessful response or a page without og:title also gives "Not found".
                preview.title = tags?.get("title") ?: "Not found"
                // The preview picture goes where the chat's preview views read it.
                preview.language = tags?.get("image")
                handler.post { callback(preview) }
            }
        })
    }
}
