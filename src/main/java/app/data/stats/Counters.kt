/*
 * Three integer counts; the no-argument constructor sets all of them to zero.
 */
package app.data.stats

class Counters(
    val outgoing: Int,
    val incoming: Int,
    val changesCount: Int
) {
    constructor() : this(0, 0, 0)
}
