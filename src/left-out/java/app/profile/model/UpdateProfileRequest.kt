package app.profile.model

import o.j.d.v.b

/**
 * Email is the only nullable field, so it may be serialized as null or left out.
 */
data class UpdateProfileRequest constructor(
    @b("name")        val name: String,
    @b("email")    val email: String?,
    @b("language")    val language: String,
)
