/*
 * Five singleton states; each is a single object, so compare them with is or ==.
 */
package app.ui.state

/**
 * The screen a flow sends the user to next: the splash routing and the sign-in result both read
 * these as destinations.
 */
sealed class ViewState {
    object Empty : ViewState()
    object Loading : ViewState()
    object Success : ViewState()
    object Failure : ViewState()
    object Error : ViewState()
}
