/*
 * Mutable millisecond timestamp holder, left at 0 until a parser sets it.
 */
package com.synevik.library.repository.models.time

class TimeData {

    var timeMilliseconds: Long = 0L

}
