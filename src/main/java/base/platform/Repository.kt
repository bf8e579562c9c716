package base.platform

/**
 * Base interface for repositories.
 */
interface Repository
