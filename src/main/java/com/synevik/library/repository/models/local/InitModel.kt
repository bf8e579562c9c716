/*
 * Data class holding an organization, a numeric id and a secret, all required.
 */
package com.synevik.library.repository.models.local

data class InitModel(
    var organization: String,
    var id: Int,
    var secret: String
)
