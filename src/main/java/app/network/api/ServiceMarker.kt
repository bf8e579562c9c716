package app.network.api

/**
 * Marker interface.
 */
interface ServiceMarker
