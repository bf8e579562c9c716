package app.event

/**
 * An order notification received while the app is in the foreground; fields come from the push
 * data (resourceId, resource, type, body).
 */
data class OrderEvent(
    val orderId: String?,
    val resource: String?,
    val type: String?,
    val message: String?
)
