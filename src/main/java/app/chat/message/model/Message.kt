/*
 * Builds the chat screen's message model from a remote NMessage or by copying another Message, and
 * holds the display state derived along the way. The NMessage constructor copies the plain fields
 * and resolves a content type through ContentFlags. It then calls parseContent to split the text
 * into typed embedded parts, and setFileInfo to build the file metadata and preview address. It
 * finishes by choosing the sender role, tech data and a notification badge. parseContent must run
 * before setFileInfo, because setFileInfo reads the text field that parseContent assigns.
 */
package app.chat.message.model

import app.bottommenu.util.ViewUtils
import app.chat.message.util.ContentFlags
import app.media.MediaParser
import app.text.debounce.PatternTokenizer
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.remote.messages.NTechData
import java.util.Locale
import java.util.regex.Pattern

class Message {

    @JvmField
    var selected = false
    /**
     * When true, the copy constructor takes only id, read, edited, hasLinkPreview, embeddedParts,
     * text, role, file and attachment from this message, and leaves every other field at its
     * default.
     */
    @JvmField
    var partialCopy = false

    @JvmField
    var chatId = ""
    @JvmField
    var contentType: ContentType = ContentType.NONE

    @JvmField
    var senderRole: Message.SenderRole = SenderRole.NONE
    @JvmField
    var deliveryMode: Position = Position.SINGLE

    @JvmField
    var createdAt: Long = 0

    /**
     * May be null; hashCode counts a null agentId as 0.
     */
    @JvmField
    var agentId: Int? = null

    /**
     * Set from the inverse of accessibleByCustomers; it marks the message PRIVATE unless its
     * content type is SYSTEM.
     */
    @JvmField
    var hiddenFromCustomers: Boolean = false

    @JvmField
    var id: Int = 0

    @JvmField
    var subject: String? = null

    @JvmField
    var read: Boolean = false

    /**
     * Formatted once during construction; changing createdAt later does not update it.
     */
    @JvmField
    var createdAtFormatted: String? = null

    @JvmField
    var hasLinkPreview: Boolean = false

    @JvmField
    var edited: Boolean = false

    @JvmField
    var isEmail: Boolean = false

    @JvmField
    var techData: Message.TechData? = null

    @JvmField
    var hasUrlContent: Boolean = false

    /**
     * Typed pieces of the text from parseContent; stays as it was when tokenizing finds nothing or
     * fails.
     */
    @JvmField
    var embeddedParts: List<ContentPart>? = null

    @JvmField
    var text: String? = null

    /**
     * Read by isTech and equals; the NMessage constructor hands its role to parseContent rather
     * than storing it here.
     */
    @JvmField
    var role: String? = null

    @JvmField
    var file: Message.FileInfo? = null

    @JvmField
    var hasCdnFile: Boolean = false

    @JvmField
    var previewUrl: String? = null

    @JvmField
    var notification: Message.Notification? = null
    @JvmField
    var mediaRef: MediaRef? = null
    @JvmField
    var attachment: Message.Attachment? = null

    constructor()

    /**
     * Stores the raw text, then tokenizes whatever MediaParser.extractText returns into parts
     * typed by the URL rules below. Parts are typed with the customer or agent variant by role. It
     * also sets hasLinkPreview from that same extracted text.
     */
    fun parseContent(sentText: String?, role: String?) {
        text = sentText
        var matches: List<ContentPart>? = null

        // A null result skips tokenizing entirely, so embeddedParts keeps its previous value and
        // hasLinkPreview becomes false.
        val mediaRef = MediaParser.extractText(sentText)
        if (mediaRef != null) {
            var mediaLinkVideoType: ContentType = ContentType.VIDEO_CUSTOMER
            var mediaLinkImageType: ContentType = ContentType.IMAGE_CUSTOMER
            var mediaLinkTextType: ContentType = ContentType.TEXT_CUSTOMER

            // every role other than the customer gets the agent variants
            if (role != "customer") {
                mediaLinkVideoType = ContentType.VIDEO_AGENT
                mediaLinkImageType = ContentType.IMAGE_AGENT
                mediaLinkTextType = ContentType.TEXT_AGENT
            }

            try {
                val embedMatcher = PatternTokenizer()
                // Every rule except the last tags a video link; the capture group picks out the
                // identifier from the address.
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)?(?:www)?\\.?coub\\.com\\/(?:embed|view|api)\\/([_a-zA-Z0-9]+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?://)?(?:www\\.)?(?:(?:dailymotion\\.com(?:/embed)?/video)|dai\\.ly)/([a-zA-Z0-9]+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?://)?(?:www.|web.|m.)?(?:facebook|fb)?.com/(?:(?:video.php|watch?/)?\\?v=|.+/videos(?:/.+)?/)(\\d+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)?(?:www.)?hulu\\.(?:(?:com\\/\\S*(?:w(?:atch)?|eid)(?:\\/|=)?)|(?:tv\\/))?([a-zA-Z0-9]+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?://)(?:w{3})?(?:player\\.)?rutube\\.ru/video/(?:embed/)?([A-Za-z0-9]+)[^,\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)?(?:www|embed)?\\.?ted\\.com\\/talks\\/([_a-zA-Z0-9]+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)?(?:www\\.)?ustream.(?:com|tv)\\/(?:recorded|embed|channel)\\/?(?:([0-9]+)|(\\S+))[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?://)(?:w{3})?(?:player\\.)?vimeo\\.com/(?:[a-z]*/)*([0-9]{6,11})[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?://)?(?:.+)?vzaar.com/?(?:videos/)?([0-9]+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)?(?:.+)?(?:wistia\\.(?:com|net)|wi\\.st)\\/(?:medias|embed|series)\\/(?:iframe\\/?)?(?:\\S+\\?\\S*wvideoid=)?([a-zA-Z0-9]+)[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)(?:www.)?(?:m.)?music.youtu(?:be|.be)?(?:\\.com)?(?:(?:\\w*.?:\\/\\/)?\\w*.?\\w*-?.?\\w*\\/(?:embed|e|v|watch|.*\\/)?\\??(?:feature=\\w*\\.?\\w*)?&?(?:v=)?\\/?)([\\w\\d_-]{11})[^,;\\s]*"), mediaLinkVideoType)
                embedMatcher.addRule(Pattern.compile("(?:http[s]?:\\/\\/)(?:www.)?(?:m.)?youtu(?:be|.be)?(?:\\.com)?(?:(?:\\w*.?:\\/\\/)?\\w*.?\\w*-?.?\\w*\\/(?:embed|e|v|watch|.*\\/)?\\??(?:feature=\\w*\\.?\\w*)?&?(?:v=)?\\/?)([\\w\\d_-]{11})[^,;\\s]*"), mediaLinkVideoType)
                // Tags a direct image address, optionally wrapped in markdown image syntax; group
                // 1 is the bare address. setFileInfo reuses the same pattern.
                embedMatcher.addRule(Pattern.compile("(?:\\!\\[[\\w ]+\\][\\(]?)?((?:http[s]?:\\/\\/)[^\\\\\\n\\s]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[^,;\\s]*"), mediaLinkImageType)
                // Text that no rule claims takes the plain text type for this role.
                embedMatcher.defaultType = mediaLinkTextType

                matches = embedMatcher.tokenize(mediaRef)

            } catch (e: Exception) {
                e.printStackTrace()
                matches = null
            }
        }

        val listOfMatches = matches != null && matches.size > 0
        // The double negation equals listOfMatches, so only a non-empty list replaces
        // embeddedParts.
        if (!listOfMatches.not()) {
            embeddedParts = matches
        }

        val trimmed = mediaRef?.trim()
        hasLinkPreview = trimmed != null && MediaParser.findLink(trimmed) != null
    }

    /**
     * Builds file metadata when both cdnName and resourceType are present and picks a preview
     * address. Non-image files use the CDN address. Images prefer imgPath, then an SVG-specific
     * address, then the CDN address, then the first image URL found in the text.
     */
    fun setFileInfo(text: String?, name: String?, cdnName: String?, resourceType: String?, extensions: String?, size: Long?, imgPath: String? = null) {
        // The display name falls back to cdnName, so a file always has a name when it exists.
        file = if (cdnName != null && resourceType != null)
            FileInfo(name ?: cdnName, extensions, size, imgPath, resourceType)
        else
            null

        // A file exists only when cdnName and resourceType are non-null, so the inner check always
        // passes here; non-image files stop after getting the CDN address.
        if (file != null && file?.type != FileInfo.FileType.IMAGE) {
            if (cdnName != null && resourceType != null) {
                previewUrl = o.j.a.d.e.q.ChatHelpers.fileUrl(cdnName)
            }
            return
        }

        // Reached for image files and when there is no file at all.
        previewUrl = if (imgPath != null) {
            imgPath
        } else {
            // SVG text with a known name gets an address that keeps the name; without a name the
            // raw text itself is used as the preview URL.
            if (text != null && text.endsWith(".svg")) {
                if (name != null) o.j.a.d.e.q.ChatHelpers.fileUrl(cdnName, name) else text
            } else if (cdnName != null && resourceType != null) {
                o.j.a.d.e.q.ChatHelpers.fileUrl(cdnName)
            } else {
                // Without file data, the preview is the first markdown or plain image address in
                // the text, or null when none is found.
                text?.let {
                    var url: String? = null
                    val matcher = Pattern.compile("(?:\\!\\[[\\w ]+\\][\\(]?)?((?:http[s]?:\\/\\/)[^\\\\\\n\\s]+\\.(?:png|jpg|jpeg|gif|svg))[\\)]?[^,;\\s]*").matcher(text)
                    if (matcher.find()) url = matcher.group(1)
                    url
                }
            }
        }
    }

    fun isAgent(): Boolean {
        return senderRole == SenderRole.AGENT
    }

    fun isCustomer(): Boolean {
        return senderRole == SenderRole.CUSTOMER
    }

    /**
     * True when any of three signals holds: the sender role, the stored role string, or a SYSTEM
     * content type.
     */
    fun isTech(): Boolean {
        return senderRole == SenderRole.TECH || role == "tech" || contentType === ContentType.SYSTEM
    }

    enum class SenderRole {
        NONE,
        CUSTOMER,
        AGENT,
        TECH
    }

    /**
     * Compares content and state field by field. It ignores selected, partialCopy, createdAt,
     * createdAtFormatted, subject, edited, isEmail, hasCdnFile, previewUrl, notification, mediaRef
     * and attachment. senderRole is compared only through the isAgent, isCustomer and isTech
     * results.
     */
    override fun equals(other: Any?): Boolean {
        return other is Message && (
                        chatId == other.chatId
                        && agentId == other.agentId
                        && file == other.file
                        && techData == other.techData
                        && hasUrlContent == other.hasUrlContent
                        && hiddenFromCustomers == other.hiddenFromCustomers
                        && read == other.read
                        && isTech() == other.isTech()
                        && embeddedParts == other.embeddedParts
                        && deliveryMode == other.deliveryMode
                        && hasLinkPreview == other.hasLinkPreview
                        && text == other.text
                        && isCustomer() == other.isCustomer()
                        && isAgent() == other.isAgent()
                        && agentId == other.agentId
                        && role == other.role
                        && contentType == other.contentType
                        && id == other.id
                        )
    }

    override fun hashCode(): Int {
        // Uses only id, agentId and read, all of which equals compares, so equal messages hash
        // alike.
        return id + (agentId ?: 0) + if (!read) 1 else 0
    }

    /**
     * File metadata whose constructor classifies the file and formats its size once; later field
     * changes do not update type or sizeFormatted.
     */
    class FileInfo {
        @JvmField
        var name: String? = null
        @JvmField
        var extension: String? = null
        @JvmField
        var sizeFormatted: String? = null
        @JvmField
        var size: Long? = null
        @JvmField
        var path: String? = null
        @JvmField
        var resourceType: String? = null
        @JvmField
        var type: Message.FileInfo.FileType = Message.FileInfo.FileType.NONE

        constructor(name: String?, extension: String?, size: Long?, path: String?, resourceType: String?) {
            this.name = name
            this.extension = extension
            // For example, "Photo.JPG" is lowercased to "photo.jpg" and matches the name rule,
            // giving IMAGE. A name without an image ending can still be IMAGE when the trimmed
            // extension is exactly an image type. A null extension becomes "" and never matches,
            // and a null name is always NONE.
            type = if (name != null) {
                val lowerName = name.lowercase(Locale.getDefault())
                if (Regex(".+(png|jpg|jpeg|gif|svg)").matches(lowerName)) {
                    FileType.IMAGE
                } else if (Regex("(png|jpg|jpeg|gif|svg)").matches(extension?.trim() ?: "")) {
                    FileType.IMAGE
                } else if (o.j.a.d.e.q.ChatHelpers.findMimeType(lowerName) != null) {
                    FileType.FILE
                } else {
                    FileType.NONE
                }
            } else {
                FileType.NONE
            }
            // A null size is stored and shown as 0, giving "0 B".
            val bytes = size ?: 0L
            this.size = bytes
            // human-readable size with decimal (1000-based) units
            sizeFormatted = if (bytes < 1000) {
                "$bytes B"
            } else {
                // For 1500 bytes, log(1500)/log(1000) is about 1.06, so the exponent is 1 and the
                // unit is "k", giving "1.5 kB". The largest Long gives an exponent of 6, which
                // selects the last letter.
                val exponent = (Math.log(bytes.toDouble()) / Math.log(1000.0)).toInt()
                val unit = "kMGTPE"[exponent - 1].toString()
                String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(1000.0, exponent.toDouble()), unit)
            }
            this.path = path
            this.resourceType = resourceType
        }

        enum class FileType {
            NONE,
            IMAGE,
            FILE
        }

        override fun toString(): String {
            return "MFile(name=$name" +
                    "\n extension=$extension" +
                    "\n sizeFormatted=$sizeFormatted" +
                    "\n size=$size" +
                    "\n path=$path" +
                    "\n type=$type" +
                    ")"
        }
    }

    /**
     * Snapshot of the tech-message details copied from the remote NTechData.
     */
    class TechData {
        @JvmField
        var agentId: Int? = null
        @JvmField
        var agentName: String? = null
        @JvmField
        var rating: Int? = null
        @JvmField
        var timeToClose: String? = null
        @JvmField
        var status: Int? = null

        constructor(tech: NTechData) {
            this.agentId = tech.agentId
            // Prefers agent over agentName when both are set.
            this.agentName = tech.agent ?: tech.agentName
            this.rating = tech.rating
            // A missing close time becomes an empty string rather than null.
            this.timeToClose = tech.timeToClose?.trim() ?: ""
            this.status = tech.status
        }

        override fun toString(): String {
            return "MTech(agentName=$agentName" +
                    "\n rating=$rating" +
                    "\n timeToClose=$timeToClose" +
                    "\n status=$status" +
                    ")"
        }
    }

    /**
     * Badge attached to a message; the NMessage constructor picks its type.
     */
    class Notification {

        @JvmField
        var notificationId: Int = -1
        @JvmField
        var notificationType: NotificationType = NotificationType.NONE

        enum class NotificationType {
            NONE,
            PROACTIVE, TARGETED, SENT_BY_EMAIL_REPLY, MANUAL_EMAIL, MANUAL_CHAT,
            UNSEEN_RESENT,
            AUTO_EMAIL, PRIVATE, MESSAGE_UPLOAD,
            NOT_SEEN,
            NOT_SENT_REPLY_IMAGE,
            NOT_SENT_REPLY_OTHER
        }

        constructor(notificationId: Int?, notificationType: Message.Notification.NotificationType) {
            this.notificationType = notificationType
            // A null id becomes -1, the same value as the field's default.
            this.notificationId = notificationId ?: -1
        }
    }

    /**
     * Immutable set of media addresses; nothing in the shown code assigns mediaRef except the copy
     * constructor.
     */
    class MediaRef {
        @JvmField
        val fullUrl: String?
        @JvmField
        val previewUrl: String?
        @JvmField
        val thumbnailUrl: String?
        @JvmField
        val mediaUrl: String?
        @JvmField
        val title: String?

        constructor(fullUrl: String?, previewUrl: String?, thumbnailUrl: String?, mediaUrl: String?, title: String?) {
            this.fullUrl = fullUrl
            this.previewUrl = previewUrl
            this.thumbnailUrl = thumbnailUrl
            this.mediaUrl = mediaUrl
            this.title = title
        }
    }

    /**
     * Maps a remote message into display state. The order matters: content type first, then text
     * parsing, then file info, which reads the parsed text. After that come sender role, tech
     * data, timestamps and finally the notification badge.
     */
    constructor(message: NMessage) : this() {

        this.chatId = message.cid ?: ""
        this.createdAt = message.createdAt.timeMilliseconds
        this.agentId = message.agent
        this.hiddenFromCustomers = !message.accessibleByCustomers
        this.id = message.id
        this.subject = message.subject

        // A message of type "tech" is treated as role "tech" whatever its from value.
        val role = if (message.type == "tech") "tech" else message.from

        // Built from the trimmed non-blank text; the file, role and knowledge-base flags set below
        // all feed resolveType.
        val flag = ContentFlags(message.getNonBlankText()?.trim())
        flag.hasCdnFile = (message.fileData != null && message.fileData?.cdnName.isNullOrBlank().not()) == true
        flag.isFile = message.fileData != null
        flag.applyResourceType(message.fileData?.resourceType)
        flag.isTech = role == "tech"
        if (role != null) flag.role = role
        flag.isAutomessage = (embeddedParts?.size ?: 0) > 1
        flag.isKnowledgeBase = (message.type == "knowledgeBase" && message.attachmentsData != null)

        // resolve content type
        this.contentType = flag.resolveType()

        // Takes the first non-blank of markdown, plain, HTML and email text, or "" when all are
        // blank. Because Kotlin parses each elvis into the preceding else branch, this still acts
        // as an ordered fallback.
        val txt = if (message.markdownText.isNullOrBlank().not()) message.markdownText else null
                ?: message.getNonBlankText()
                ?: if (message.htmlText.isNullOrBlank().not()) message.htmlText else null
                ?: if (message.emailText.isNullOrBlank().not()) message.emailText else null
                ?: ""

        this.parseContent(txt, role)
        // Reads the text field, which parseContent has just set to txt.
        this.setFileInfo(text, message.fileData?.originalFilename, message.fileData?.cdnName, message.fileData?.resourceType, message.fileData?.extensions ?: message.fileData?.extension, message.fileData?.size, null)
        // A file's name (report.pdf) reads as a web address, but a file row is no link preview: it
        // keeps its bubble.
        if (file != null) hasLinkPreview = false
        // Maps the raw from value, not the derived role, so a "tech"-type message from "agent"
        // still gets AGENT.
        this.senderRole = when (message.from) {
            "customer" -> Message.SenderRole.CUSTOMER
            "agent" -> Message.SenderRole.AGENT
            "tech" -> Message.SenderRole.TECH
            else -> Message.SenderRole.NONE
        }

        this.techData = if (message.techDataInfo != null) TechData(message.techDataInfo!!) else null
        // Checks the plain text only, unlike hasLinkPreview, which checks the text MediaParser
        // extracted.
        this.hasUrlContent = message.getNonBlankText()?.let { MediaParser.findLink(it) } != null
        this.createdAtFormatted = ViewUtils.formatDateTime(this.createdAt)
        this.edited = message.edited
        this.read = message.read
        this.isEmail = message.type == "email"

        // notifications
        val broadcastId = message.broadcast?.id
        // System messages hidden from customers are not marked private.
        val privateMessage = this.hiddenFromCustomers && (this.contentType == ContentType.SYSTEM).not()
        val proactiveMessage = message.isAgentBroadcast() && message.broadcast?.type == 3
        val targetedMessage = message.isAgentBroadcast() && message.broadcast?.sendingType == 1 && message.isBroadcast()
        val manualChatMessage = message.isAgentBroadcastSending() && message.isBroadcast()
        val manualEmailMessage = message.isAgentBroadcastSending() && message.broadcast?.type == 2
        val sentByEmailReply = message.type == "email"
        val unseen = message.from == "agent" && message.type == "message" && message.customerNotified

        // Private wins outright. Otherwise a broadcast gets the first match among proactive,
        // targeted, manual chat and manual email. An unseen agent message then overrides that, and
        // an email-type message overrides all. For example, an email-type proactive broadcast ends
        // as SENT_BY_EMAIL_REPLY.
        if (privateMessage) {
            this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.PRIVATE)
        } else {
            if (message.isAgentBroadcast()) {
                if (proactiveMessage) {
                    this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.PROACTIVE)
                } else if (targetedMessage) {
                    this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.TARGETED)
                } else if (manualChatMessage) {
                    this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.MANUAL_CHAT)
                } else if (manualEmailMessage) {
                    this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.MANUAL_EMAIL)
                }
            }
            if (unseen) this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.UNSEEN_RESENT)
            if (sentByEmailReply) this.notification = Message.Notification(broadcastId, Message.Notification.NotificationType.SENT_BY_EMAIL_REPLY)
        }

        if (contentType.isKnowledgeBase())
            // A missing attachments block gives id 0 and a null preview.
            attachment = Attachment(message.attachmentsData?.id ?: 0, message.attachmentsData?.preview)
    }

    /**
     * Copy that shares references with the source: file, attachment, embeddedParts, techData,
     * notification and mediaRef are the same objects, not clones.
     */
    constructor(message: Message) : this() {
        this.id = message.id
        this.read = message.read
        this.edited = message.edited
        this.hasLinkPreview = message.hasLinkPreview
        this.embeddedParts = message.embeddedParts
        this.text = message.text
        this.role = message.role
        this.file = message.file
        this.attachment = message.attachment
        // A partial copy stops here, leaving chatId, contentType, senderRole, previewUrl,
        // notification and the rest at their defaults.
        if (message.partialCopy) return
        this.chatId = message.chatId
        this.isEmail = message.isEmail
        this.hasCdnFile = message.hasCdnFile
        this.hiddenFromCustomers = message.hiddenFromCustomers
        this.hasUrlContent = message.hasUrlContent
        this.subject = message.subject
        this.id = message.id
        this.createdAtFormatted = message.createdAtFormatted
        this.createdAt = message.createdAt
        this.agentId = message.agentId
        this.contentType = message.contentType
        this.senderRole = message.senderRole
        this.techData = message.techData
        this.previewUrl = message.previewUrl
        this.deliveryMode = message.deliveryMode
        this.notification = message.notification
        this.mediaRef = message.mediaRef
    }

    /**
     * Knowledge-base attachment id and preview text taken from attachmentsData.
     */
    class Attachment(@JvmField var id: Int, @JvmField var preview: String?)
}
