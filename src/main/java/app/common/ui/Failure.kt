/*
 * Closed set of failure kinds carried by ApiException; the top-level UnknownError and
 * HttpError.UnknownError are distinct objects.
 */
package app.common.ui

/**
 * Kinds of failure; HttpError is chosen from the response status code.
 */
sealed class Failure {
    object Empty : Failure()
    object UnknownError : Failure()
    /**
     * A class, not an object, so each instance is distinct and must be matched with is rather than
     * equality.
     */
    class Validation : Failure()

    sealed class HttpError : Failure() {
        object NetworkError : HttpError()
        object BadRequest : HttpError()
        object Unauthorized : HttpError()
        object Forbidden : HttpError()
        object NotFound : HttpError()
        object UnknownError : HttpError()
    }
}
