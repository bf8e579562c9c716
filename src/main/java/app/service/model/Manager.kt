/*
 * Gson model of a store manager account, including its token, last login time and permission
 * names, which ProviderStore nests under the manager key.
 */
package app.service.model

import com.google.gson.annotations.SerializedName

/**
 * is_super_admin is an Int while is_active is a Boolean, so checks on the two flags are written
 * differently.
 */
data class Manager(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("email")
    var email: String,
    @field:SerializedName("phone")
    var phone: Int,
    @field:SerializedName("is_active")
    var is_active: Boolean,
    @field:SerializedName("token")
    var token: String,
    @field:SerializedName("last_login")
    var last_login: String,
    @field:SerializedName("created_at")
    var created_at: String,
    @field:SerializedName("is_super_admin")
    var is_super_admin: Int,
    @field:SerializedName("permissions")
    var permissions: List<String>
)
