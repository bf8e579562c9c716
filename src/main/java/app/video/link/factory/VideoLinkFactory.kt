/*
 * Builds a VideoLink from a source URL, play link, hosting name and video id.
 */
package app.video.link.factory

import app.video.link.VideoLink

interface VideoLinkFactory {
    fun createVideo(
        sourceUrl: String?,
        videoLink: String,
        hostingName: String,
        videoId: String
    ): VideoLink
}
