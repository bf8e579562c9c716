/*
 * getContentIfNotHandled flips the handled flag on its first call and returns null after that;
 * content, and Event2 as a plain alias, still give the value.
 */
package app.common.ui

/**
 * Wraps a value posted through LiveData so that it is handled once; content stays readable.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}

typealias Event2<T> = Event<T>
