/*
 * Declares an empty interface with no members, usable as a marker type.
 */
package app.message.listener

interface MessageListener
