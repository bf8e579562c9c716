/*
 * Empty marker interface; AuthConfig is the only implementer shown here.
 */
package app.auth

interface AuthMarker
