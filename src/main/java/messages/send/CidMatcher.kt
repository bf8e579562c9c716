/*
 * Predicate that is true when a given string equals the wrapped message's cid.
 */
package messages.send

class CidMatcher(private val message: OutgoingMessage) : (String) -> Boolean {
    override fun invoke(another: String): Boolean {
        return message.cid == another
    }
}
