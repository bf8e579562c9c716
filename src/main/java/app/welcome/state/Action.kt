/*
 * A closed set of actions; all are singletons except ErrorAction, which carries a message.
 */
package app.welcome.state

sealed class Action {
    object Open : Action()
    object Close : Action()
    object Back : Action()
    object Retry: Action()
    object Dismiss: Action()
    object Skip: Action()
    object Submit: Action()
    object Cancel: Action()
    object Refresh: Action()
    class ErrorAction(val message: String) : Action()
}
