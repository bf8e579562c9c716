/*
 * Customer profile model serialized with Gson. The primary constructor takes every server field.
 * The Builder, the build DSL and from() fill only the fields a host app supplies. from() turns a
 * flat string map into a user and moves unknown keys into customData. merge() overwrites this
 * user's fields with another user's non-null ones. toHashMap() nests the profile as
 * data.attributes with type "customer", and getAttributesMap() reads that attributes map back out.
 */
package com.synevik.library.core.models.user

import com.google.gson.annotations.SerializedName

class HCUser(
        company: String?,
        @SerializedName("custom_data") var customData: Map<String, Any>?,
        email: String?,
        @SerializedName("firedTriggers") var firedTriggers: List<String>?,
        @SerializedName("first_seen") var firstSeen: String?,
        name: String?,
        phone: String?,
        @SerializedName("referrer") var referrer: String?,
        @SerializedName("source") var source: String?,
        @SerializedName("user_id") var userId: String?,
        @SerializedName("blocked") var blocked: Boolean?,
) {
    /**
     * Users built this way have no triggers, first-seen, referrer or source values, and blocked is
     * false.
     */
    constructor(builder: Builder) : this(
            builder.company,
            builder.customData,
            builder.email,
            null,
            null,
            builder.name,
            builder.phone,
            null,
            null,
            builder.userId,
            false,
    )

    @SerializedName("company") var company: String?
    @SerializedName("email") var email: String?
    @SerializedName("id") var serverId = -1
    @SerializedName("name") var name: String?
    @SerializedName("phone") var phone: String?

    init {
        this.company = company
        this.email = email
        this.name = name
        this.phone = phone
    }

    class Builder {
        var company: String? = null
        var customData: Map<String, Any>? = null
        var email: String? = null
        var name: String? = null
        var phone: String? = null
        var userId: String? = null

        fun withName(value: String): Builder {
            this.name = value
            return this
        }

        fun withEmail(value: String): Builder {
            this.email = value
            return this
        }

        fun withPhone(value: String): Builder {
            this.phone = value
            return this
        }

        fun withCompany(value: String): Builder {
            this.company = value
            return this
        }

        fun withCustomData(value: Map<String, Any>?): Builder {
            this.customData = value
            return this
        }

        fun withUserId(value: String): Builder {
            this.userId = value
            return this
        }

        fun build(): HCUser {
            return HCUser(this)
        }
    }

    companion object {
        @JvmStatic
        fun createEmpty(): HCUser {
            return Builder().build()
        }

        inline fun build(block: Builder.() -> Unit): HCUser {
            return Builder()
                    .apply(block)
                    .build()
        }

        /**
         * Mutates the caller's map: the four known keys are removed, so afterwards it holds only
         * the custom entries. Example: {phone=1, plan=pro} gives phone 1 and customData
         * {plan=pro}.
         */
        fun from(data: MutableMap<String, String>): HCUser {
            val name = data["name"]
            data.remove("name")
            val email = data["email"]
            data.remove("email")
            val phone = data["phone"]
            data.remove("phone")
            val company = data["company"]
            data.remove("company")

            // everything that is left becomes custom data
            val customData = hashMapOf<String, Any>()
            data.keys.forEach {
                // The cast cannot fail because the map's values are non-null strings.
                customData[it] = data[it] as Any
            }

            val builder = Builder()
            if (name != null) builder.withName(name)
            if (email != null) builder.withEmail(email)
            if (phone != null) builder.withPhone(phone)
            if (company != null) builder.withCompany(company)
            // Set even when empty, so a user from from() never has null customData.
            builder.withCustomData(customData)

            return builder.build()
        }
    }

    /**
     * Rebuilds the whole nested map on each call, then unwraps data and then attributes. It yields
     * null only if that shape differs from what toHashMap builds.
     */
    fun getAttributesMap(): Map<String, Any>? {
        return this.toHashMap()["data"]
                .let { it as? Map<String, Any> }
                ?.let { it["attributes"] }
                ?.let { it as? Map<String, Any> }
    }

    /**
     * Mutates and returns this user, not a copy. Null fields in user leave existing values alone.
     */
    fun merge(user: HCUser): HCUser {
        user.name?.let { this.name = it }
        user.email?.let { this.email = it }
        user.phone?.let { this.phone = it }
        user.company?.let { this.company = it }
        user.customData?.let {
            // Custom data is merged key by key with user's entries winning: {a=1, b=2} merged with
            // {b=3} gives {a=1, b=3}. If this user had none, user's map is taken as is.
            this.customData = this.customData?.let { cd ->
                val mutableMap = mutableMapOf<String, Any>()
                mutableMap.putAll(cd)
                mutableMap.putAll(it)
                return@let mutableMap
            } ?: user.customData
        }

        return this
    }

    override fun toString(): String {
        // blocked and serverId are not printed.
        return "HCUser(company=$company, customData=$customData, email=$email, firedTriggers=$firedTriggers, firstSeen=$firstSeen, name=$name, phone=$phone, referrer=$referrer, source=$source, userId=$userId)"
    }

    fun toHashMap(): HashMap<String, Any?> {
        // user_id, name, email and company are always present, possibly as null. phone and
        // custom_data are added only when non-null.
        val attributes = hashMapOf<String, Any?>(
                "user_id" to userId,
                "name" to name,
                "email" to email,
                "company" to company
        ).apply {
            phone?.let {
                set("phone", phone)
            }
            customData?.let {
                set("custom_data", customData)
            }
        }


        val data = hashMapOf<String, Any?>(
                "attributes" to attributes,
                "type" to "customer"
        )

        // Example: a user with only a name yields {data={type=customer, attributes={user_id=null,
        // name=..., email=null, company=null}}}.
        return hashMapOf(
                "data" to data
        )
    }
}
