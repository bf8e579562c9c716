/*
 * A process-wide flag, off by default, that any code may set.
 */
package app.resources.dimen2

object DatabaseConfig {
    /**
     * Keeps the library's database in memory only, so nothing of it outlives the process.
     */
    var isInMemory = false
}
