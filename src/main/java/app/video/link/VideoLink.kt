/*
 * Holds one video link in mutable properties that callers set freely. The empty constructor leaves
 * every field null or zero.
 */
package app.video.link

class VideoLink {

    constructor() {
    }

    /**
     * Stores linkToPlay in playLink. Title, language, priority and sortOrder keep their defaults.
     */
    constructor(sourceUrl: String?, linkToPlay: String, hostingName: String, videoId: String) {
        this.sourceUrl = sourceUrl
        this.hostingName = hostingName
        this.videoId = videoId
        this.playLink = linkToPlay
    }

    var title: String? = null
    var language: String? = null
    var priority: Int = 0
    var sortOrder: Int = 0
    var sourceUrl: String? = null
    var hostingName: String? = null
    var videoId: String? = null
    var playLink: String? = null

    companion object {
    }
}
