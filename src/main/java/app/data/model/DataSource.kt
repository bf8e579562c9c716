package app.data.model

/**
 * Marker interface with no members, so any type can declare itself a data source.
 */
interface DataSource
