// Stand-in for the app's REST API (base URL in ZenronixApplication), which can't be had here: users
// signed in by phone and code, countries, vehicle brands and models, users' cars and addresses, home and market reads,
// service centers' slots by day.
package stubs.server

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

/** A string member, under its JSON name or the name that a Gson model without annotations writes */
internal fun JsonObject.text(vararg names: String): String? =
    names.firstNotNullOfOrNull { name -> get(name)?.takeUnless { it.isJsonNull }?.asString }

class AppApi {

    class User(val id: Int, var phone: String, var phoneCode: String?) {
        var name: String? = null
        var email: String? = null
        var language: String? = null
        var otp: String? = null
        var accessToken: String? = null
        val createdAt = now()
        val devices = mutableMapOf<String, String>()
        val vehicles = mutableListOf<Vehicle>()
    }

    class Brand(val id: Int, val name: String, val image: String?) {
        val createdAt = now()
        val models = mutableListOf<Model>()
    }

    class Model(val id: Int, val name: String) {
        val createdAt = now()
    }

    class Vehicle(
        val id: Int, val brand: Brand, val model: Model, val year: Int?,
        val chassisNo: String?, val licencePlate: String?, var isDefault: Boolean
    )

    class Address(val id: Int, val user: User, val name: String?, val lat: String?, val lng: String?, val address: String?) {
        val createdAt = now()
        var isDefault = false
    }

    val users = mutableListOf<User>()
    val countries = mutableListOf<Map<String, Any?>>()
    val brands = mutableListOf<Brand>()
    val addresses = mutableListOf<Address>()
    /** Home and market content, as the app's AdsResponse, MarketCategoriesResponse, HomeSections, AnnouncementResponse */
    val ads = mutableListOf<Map<String, Any?>>()
    val categories = mutableListOf<Map<String, Any?>>()
    val sections = mutableListOf<Map<String, Any?>>()
    val announcements = mutableListOf<Map<String, Any?>>()
    /** Service centers' bookable slots (center id to the app's NextAvailableSlot), start "yyyy-MM-dd HH:mm:ss" */
    val slots = mutableListOf<Pair<Int, Map<String, Any?>>>()

    private var lastId = 0
    private val random = SecureRandom()
    private fun nextId() = ++lastId

    fun addCountry(name: String, code: String, phoneCode: String, nameAr: String = name) {
        countries += linkedMapOf(
            "id" to nextId(), "name" to name, "name_en" to name, "name_ar" to nameAr, "code" to code,
            "phone_code" to phoneCode, "active" to true, "created_at" to now(), "updated_at" to now()
        )
    }

    fun addSlot(centerId: Int, start: String, end: String): Int =
        nextId().also { slots += centerId to linkedMapOf("id" to it, "start" to start, "end" to end) }

    fun addBrand(name: String, image: String? = null): Int = Brand(nextId(), name, image).also { brands += it }.id

    fun addModel(brandId: Int, name: String): Int =
        Model(nextId(), name).also { model -> brands.first { it.id == brandId }.models += model }.id

    private fun Brand.json() = linkedMapOf("id" to id, "name" to name, "image" to image, "created_at" to createdAt)
    private fun Model.json() = linkedMapOf("id" to id, "name" to name, "created_at" to createdAt)

    /** As the app's CarListResponse */
    private fun Vehicle.json() = linkedMapOf(
        "id" to id, "chassis_no" to chassisNo, "licence_plate" to licencePlate, "is_default" to if (isDefault) 1 else 0,
        "brand" to brand.json(), "model" to model.json(), "year" to year, "current_subscription_orders_count" to 0
    )

    /** As the app's GetAddressesResponse */
    private fun Address.json() = linkedMapOf(
        "id" to id, "name" to name, "lat" to lat, "lng" to lng, "address" to address,
        "is_default" to isDefault, "created_at" to createdAt
    )

    /** The address of the path, when the request carries its owner's token */
    private fun Call.ownAddress(answer: (Address) -> Reply): Reply {
        val address = addresses.firstOrNull { it.id == id() } ?: return fail(404, "address not found")
        val token = address.user.accessToken ?: return fail(401, "Unauthenticated.")
        return if (authorizations.any { it == "Bearer $token" }) answer(address) else fail(401, "Unauthenticated.")
    }

    /** The signed-in user's car of the path */
    private fun Call.ownVehicle(user: User, answer: (Vehicle) -> Reply): Reply =
        user.vehicles.firstOrNull { it.id == id("vehicle") }?.let(answer) ?: fail(404, "vehicle not found")

    /** As the app's LoginResponse; otp and token only where the request earned them */
    private fun User.json(otp: String? = null, token: String? = null) = linkedMapOf(
        "id" to id, "name" to name, "username" to name, "email" to email, "phone" to phone,
        "phone_code" to phoneCode, "language" to language, "otp" to otp, "access_token" to token,
        "balance" to 0, "default_vehicle" to vehicles.firstOrNull { it.isDefault }?.json(), "created_at" to createdAt
    )

    /** The user of the path, when the request carries that user's token */
    private fun Call.user(): User? = users.firstOrNull { user ->
        user.id == id() && user.accessToken != null && authorizations.any { it == "Bearer ${user.accessToken}" }
    }

    private fun Call.signedIn(answer: (User) -> Reply): Reply =
        if (users.none { it.id == id() }) fail(404, "user not found") else user()?.let(answer) ?: fail(401, "Unauthenticated.")

    /** Phone first: a user and a new code. Phone and code: the user's token. */
    private fun authenticate(call: Call): Reply {
        val phone = call.json.text("phone")?.takeIf { it.isNotBlank() } ?: return fail(400, "phone is required")
        val code = call.json.text("verification_code")
        val user = users.firstOrNull { it.phone == phone }
        if (code == null) {
            val found = user ?: User(nextId(), phone, call.json.text("country_code")).also { users += it }
            found.otp = (1000 + random.nextInt(9000)).toString()
            return ok(found.json(otp = found.otp))
        }
        if (user == null || user.otp == null || user.otp != code) return fail(400, "invalid verification code")
        user.otp = null
        user.accessToken = UUID.randomUUID().toString()
        return ok(user.json(otp = code, token = user.accessToken))
    }

    private fun addVehicle(call: Call, user: User): Reply {
        val modelId = call.json.get("model_id")?.takeUnless { it.isJsonNull }?.asInt
        val brandId = call.json.get("brand_id")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val brand = brands.firstOrNull { brand -> brand.id == brandId || brand.models.any { it.id == modelId } }
            ?: return fail(400, "brand not found")
        val model = brand.models.firstOrNull { it.id == modelId } ?: return fail(400, "model not found")
        val vehicle = Vehicle(
            nextId(), brand, model, call.json.get("year")?.takeUnless { it.isJsonNull }?.asInt,
            call.json.text("chassis_no"), call.json.text("licence_plate"), user.vehicles.isEmpty()
        )
        user.vehicles += vehicle
        return ok(vehicle.json())
    }

    /** An order of any kind ("class": MarketplaceOrder, SparePartOrder, EstimationRequest, MaintenanceReservation,
     *  MideastOrder), kept as its detail route answers it; the orders lists read them all. */
    class Order(val id: Int, val user: User, val kind: String, var status: String, val details: MutableMap<String, Any?>) {
        val createdAt = now()
    }

    val orders = mutableListOf<Order>()

    /** Keeps a new order of the signed-in user; details is what its detail route answers. */
    fun addOrder(user: User, kind: String, status: String, details: MutableMap<String, Any?>): Order =
        Order(nextId(), user, kind, status, details).also { orders += it }

    // issue 11: a user's cars and addresses given by a test or the start command
    fun addVehicle(user: User, modelId: Int, year: Int?, chassisNo: String?): Vehicle {
        val brand = brands.first { brand -> brand.models.any { it.id == modelId } }
        return Vehicle(nextId(), brand, brand.models.first { it.id == modelId }, year, chassisNo, null, user.vehicles.isEmpty())
            .also { user.vehicles += it }
    }

    fun addAddress(user: User, name: String, lat: String, lng: String, address: String): Address =
        Address(nextId(), user, name, lat, lng, address).also { it.isDefault = addresses.none { a -> a.user == user }; addresses += it }

    val routes: List<Pair<String, (Call) -> Reply>> = listOf(
        "GET /api/lookups/countries" to { _ -> ok(countries) },
        "POST /api/users/auth" to ::authenticate,
        "GET /api/users/{id}" to { call -> call.signedIn { ok(it.json()) } },
        "PUT /api/users/{id}" to { call ->
            call.signedIn { user ->
                call.json.text("name")?.let { user.name = it }
                call.json.text("email")?.let { user.email = it }
                call.json.text("language")?.let { user.language = it }
                ok(user.json())
            }
        },
        "POST /api/users/{id}/devices" to { call ->
            call.signedIn { user ->
                val identifier = call.json.text("identifier") ?: return@signedIn fail(400, "identifier is required")
                user.devices[identifier] = call.json.text("fcm_token").orEmpty()
                ok(mapOf("identifier" to identifier, "fcm_token" to user.devices[identifier]))
            }
        },
        "GET /api/vehicle/brands" to { _ -> ok(brands.map { it.json() }) },
        "GET /api/vehicle/brands/{id}/models" to { call ->
            brands.firstOrNull { it.id == call.id() }?.let { brand -> ok(brand.models.map { it.json() }) }
                ?: fail(404, "brand not found")
        },
        "POST /api/users/{id}/vehicles" to { call -> call.signedIn { addVehicle(call, it) } },
        "GET /api/users/{id}/vehicles" to { call -> call.signedIn { user -> ok(user.vehicles.map { it.json() }) } },
        "PUT /api/users/{id}/vehicles/{vehicle}" to { call ->
            call.signedIn { user ->
                call.ownVehicle(user) { vehicle ->
                    if (call.json.get("is_default")?.asBoolean != false) user.vehicles.forEach { it.isDefault = it == vehicle }
                    ok(vehicle.json())
                }
            }
        },
        "DELETE /api/users/{id}/vehicles/{vehicle}" to { call ->
            call.signedIn { user -> call.ownVehicle(user) { vehicle -> user.vehicles -= vehicle; ok(vehicle.json()) } }
        },
        "POST /api/users/{id}/addresses" to { call ->
            call.signedIn { user ->
                val address = Address(
                    nextId(), user, call.json.text("name"), call.json.text("lat"), call.json.text("lng"), call.json.text("address")
                )
                address.isDefault = addresses.none { it.user == user }
                addresses += address
                ok(address.json())
            }
        },
        "GET /api/users/{id}/addresses" to { call -> call.signedIn { user -> ok(addresses.filter { it.user == user }.map { it.json() }) } },
        "POST /api/users/address/default/{id}" to { call ->
            call.ownAddress { address ->
                addresses.filter { it.user == address.user }.forEach { it.isDefault = it == address }
                ok(address.json())
            }
        },
        "DELETE /api/users/address/delete/{id}" to { call -> call.ownAddress { address -> addresses -= address; ok(address.json()) } },
        "GET /api/ads" to { _ -> ok(ads) },
        "GET /api/marketplace/category" to { _ -> ok(categories) },
        "GET /api/app-sections" to { _ -> ok(sections) },
        "GET /api/service-centers/{id}/available-slots" to { call ->
            call.query("date")?.let { date ->
                ok(slots.filter { (center, slot) -> center == call.id() && (slot["start"] as String).startsWith("$date ") }.map { it.second })
            } ?: fail(400, "date is required")
        },
        "GET /api/announcement" to { _ -> announcements.lastOrNull()?.let(::ok) ?: fail(404, "no announcement") },
    )
}
