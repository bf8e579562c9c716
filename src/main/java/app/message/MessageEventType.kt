/*
 * Lists the event kinds a message can carry, each bound to a lowercase JSON name for Gson.
 * MessageClassifier matches a message's uppercased text against the constant names, so a text
 * equal to one of these names marks the message as an event, and NONE means no event.
 */
package app.message

import com.google.gson.annotations.SerializedName

enum class MessageEventType {
    @SerializedName("none")
    NONE,
    @SerializedName("conversation_closed")
    CONVERSATION_CLOSED,
    @SerializedName("conversation_reopened")
    CONVERSATION_REOPENED,
    @SerializedName("conversation_replied")
    CONVERSATION_REPLIED,
    @SerializedName("chat_transferred")
    CHAT_TRANSFERRED,
    @SerializedName("by")
    BY,
    @SerializedName("conversation_started")
    CONVERSATION_STARTED,
    @SerializedName("chat_assigned")
    CHAT_ASSIGNED,
    @SerializedName("chat_unassigned")
    CHAT_UNASSIGNED,
    @SerializedName("set_rating")
    SET_RATING,
    @SerializedName("request_rating")
    REQUEST_RATING,
    @SerializedName("transcript_sent")
    TRANSCRIPT_SENT,
    @SerializedName("client_blocked")
    CLIENT_BLOCKED,
    @SerializedName("client_unblocked")
    CLIENT_UNBLOCKED,
    @SerializedName("client_subscribed")
    CLIENT_SUBSCRIBED,
    @SerializedName("client_unsubscribed")
    CLIENT_UNSUBSCRIBED,
    @SerializedName("chat_status_changed")
    CHAT_STATUS_CHANGED,
    @SerializedName("resolution_time")
    RESOLUTION_TIME;

    /**
     * The empty companion lets extensions be declared on MessageEventType.Companion.
     */
    companion object
}
