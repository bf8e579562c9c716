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

    // issue 14: the orders lists, each order kind's detail route and invoice page, and the shop's status moves with
    // their pushes. The add*Order functions build details as the app's detail models read them (MarketplaceOrder and
    // spare parts: app.order.model.OrderDetails; EstimationRequest: EstimationOrderDetails; MaintenanceReservation:
    // app.booking.model.ServiceDetails; MideastOrder: home.gallaza.model.OrderDetails); routes that place orders may
    // build theirs with them too.

    /** Statuses of the orders that the finished list shows; every other status is an active one. */
    private val finishedStatuses = setOf("delivered", "cancelled", "incomplete", "pricing-unavailable", "estimated")
    /** Order kinds that have their own detail route; any other kind is a spare-part order. */
    private val namedKinds = setOf("MarketplaceOrder", "EstimationRequest", "MaintenanceReservation", "MideastOrder")

    /** Gives a user a car of the model (their default when it is the first), as the add-car route does */
    fun addCar(user: User, modelId: Int, year: Int? = null): Int {
        val brand = brands.first { brand -> brand.models.any { it.id == modelId } }
        return Vehicle(nextId(), brand, brand.models.first { it.id == modelId }, year, null, null, user.vehicles.isEmpty())
            .also { user.vehicles += it }.id
    }

    /** Pushes sent to a user's devices, oldest first: the data that FCM carries to MyFirebaseMessagingService */
    val pushes = mutableListOf<Pair<User, Map<String, String>>>()

    private fun Double.money() = Math.round(this * 100) / 100.0

    /** As the app's Receipt: amounts before VAT, tax_percentage a fraction; total_price null while unpriced. */
    fun receipt(subtotal: Double?, deliveryFees: Double = 0.0, discount: Double = 0.0, taxPercentage: Double = 0.15) =
        linkedMapOf<String, Any?>(
            "subtotal" to (subtotal ?: 0.0), "subtotal_vat" to ((subtotal ?: 0.0) * taxPercentage).money(),
            "delivery_fees" to deliveryFees, "delivery_fees_vat" to (deliveryFees * taxPercentage).money(),
            "tax" to (((subtotal ?: 0.0) + deliveryFees) * taxPercentage).money(), "promo_code_discount" to 0.0,
            "discount" to discount, "tax_percentage" to taxPercentage,
            "total_price" to subtotal?.let { ((it + deliveryFees) * (1 + taxPercentage) - discount).money() }
        )

    /** As the app's ServiceCenter, with its store (ProviderStore) where the centre stands */
    fun serviceCenter(name: String, phone: String, latitude: Double, longitude: Double) = linkedMapOf<String, Any?>(
        "id" to nextId(), "name" to name, "name_en" to name, "name_ar" to name, "phone" to phone,
        "latitude" to latitude, "longitude" to longitude, "store" to linkedMapOf(
            "id" to nextId(), "type" to "service-center", "name" to name, "name_en" to name, "name_ar" to name,
            "latitude" to latitude, "longitude" to longitude, "created_at" to now()
        )
    )

    /** As the app's OrderProduct; serviceCenter (outside the model) is the centre that serves it, null when shipped */
    fun orderProduct(name: String, price: Double, quantity: Int, serviceCenter: Map<String, Any?>? = null) =
        linkedMapOf<String, Any?>(
            "id" to nextId(), "name" to name, "image" to null, "price" to price, "quantity" to quantity,
            "service_center" to serviceCenter
        )

    /** The details that every kind shares, from the user's default address and car */
    private fun baseDetails(user: User, kind: String, status: String, paymentMethod: String?) = linkedMapOf<String, Any?>(
        "class" to kind, "status" to status, "payment_method" to paymentMethod, "user" to mapOf("id" to user.id, "name" to user.name),
        "address" to addresses.firstOrNull { it.user == user && it.isDefault }?.json(),
        "vehicle" to user.vehicles.firstOrNull { it.isDefault }?.json(), "created_at" to now()
    )

    /** Keeps the order and gives its details the order's id and a reference code */
    private fun keep(user: User, details: MutableMap<String, Any?>) =
        addOrder(user, details["class"] as String, details["status"] as String, details).also { order ->
            order.details["id"] = order.id
            order.details.getOrPut("reference_code") { (100000 + order.id).toString() }
        }

    fun addMarketplaceOrder(user: User, status: String, products: List<Map<String, Any?>>, paymentMethod: String = "CASH",
                            deliveryFees: Double = 0.0): Order =
        keep(user, baseDetails(user, "MarketplaceOrder", status, paymentMethod).apply {
            put("source", "app")
            put("products", products)
            put("receipt", receipt(products.sumOf { it["price"] as Double * it["quantity"] as Int }, deliveryFees))
        })

    /** A spare-part quote: parts (name to quantity) priced when prices are given, else awaiting pricing */
    fun addSparePartOrder(user: User, status: String, parts: List<Pair<String, Int>>, prices: List<Double>? = null,
                          paymentMethod: String? = null, kind: String = "SparePartsOrder"): Order =
        keep(user, baseDetails(user, kind, status, paymentMethod).apply {
            put("source", "app")
            put("parts", parts.mapIndexed { index, (name, quantity) ->
                linkedMapOf("id" to nextId(), "name" to name, "image" to null, "image_path" to null,
                    "price" to (prices?.get(index) ?: 0.0), "quantity" to quantity)
            })
            put("receipt", receipt(prices?.let { parts.indices.sumOf { prices[it] * parts[it].second } }))
        })

    fun addEstimationRequest(user: User, status: String, estimationCosts: Double, paymentMethod: String = "CASH"): Order =
        keep(user, baseDetails(user, "EstimationRequest", status, paymentMethod).apply {
            put("estimation_costs", estimationCosts)
            put("total_price", receipt(estimationCosts)["total_price"])
            put("accident_image", emptyList<String>())
        })

    fun addMaintenanceReservation(user: User, status: String, center: Map<String, Any?>, service: String, price: Double,
                                  slotStart: String, paymentMethod: String = "CASH"): Order =
        keep(user, baseDetails(user, "MaintenanceReservation", status, paymentMethod).apply {
            put("service_center", center)
            put("service", linkedMapOf("id" to nextId(), "name" to service, "name_en" to service, "name_ar" to service, "price" to price))
            put("slot", linkedMapOf("id" to nextId(), "start" to slotStart, "end" to slotStart))
            put("receipt", receipt(price))
        })

    /** A roadside-help order for the user's default car: the service asked for and where */
    fun addMideastOrder(user: User, status: String, service: String, latitude: String, longitude: String, remaining: Int = 0): Order =
        keep(user, baseDetails(user, "MideastOrder", status, null).apply {
            put("service", linkedMapOf("id" to nextId(), "name" to service))
            put("latitude", latitude)
            put("longitude", longitude)
            put("date", get("created_at"))
            put("vehicle", user.vehicles.firstOrNull { it.isDefault }?.json()?.apply { put("remaining", remaining) })
        }).also { it.details["order_number"] = it.details["reference_code"] }

    /** Moves an order to another status, as the shop does, and pushes it to its user's devices; returns the push */
    fun moveOrder(orderId: Int, status: String): Map<String, String> {
        val order = orders.first { it.id == orderId }
        order.status = status
        order.details["status"] = status
        val push = mapOf(
            "type" to "order_status", "resource" to if (order.kind in namedKinds) order.kind else "SparePartsOrder",
            "resourceId" to order.id.toString(), "title" to "Order ${order.details["reference_code"]}",
            "body" to "Your order ${order.details["reference_code"]} is now $status"
        )
        pushes += order.user to push
        return push
    }

    /** As the app's MyOrdersResponse */
    private fun Order.row() = linkedMapOf(
        "id" to id, "status" to status, "payment_method" to details["payment_method"],
        "receipt" to (details["receipt"] ?: details["total_price"]?.let { mapOf("total_price" to it) }),
        "address" to details["address"], "promo_code" to details["promo_code"], "created_at" to createdAt,
        "class" to kind, "reference_code" to details["reference_code"]
    )

    /** The order of the path of the route's kind (null: a spare-part order), when the request carries its owner's token */
    private fun Call.ownOrder(kind: String?, answer: (Order) -> Reply): Reply {
        val order = orders.firstOrNull { it.id == id() && (it.kind == kind || kind == null && it.kind !in namedKinds) }
            ?: return fail(404, "order not found")
        val token = order.user.accessToken ?: return fail(401, "Unauthenticated.")
        return if (authorizations.any { it == "Bearer $token" }) answer(order) else fail(401, "Unauthenticated.")
    }

    /** The order's details, with the invoice page's address where the model has one */
    private fun Call.details(order: Order, invoice: Boolean = false) = ok(order.details.toMutableMap().apply {
        if (invoice) put("invoice_url", request.requestUrl!!.resolve("/invoices/${order.id}").toString())
    })

    /** The invoice page: the order's lines and receipt */
    private fun invoice(order: Order): String {
        val lines = ((order.details["products"] ?: order.details["parts"]) as List<*>? ?: emptyList<Any>()).map { it as Map<*, *> }
        val receipt = order.details["receipt"] as Map<*, *>? ?: emptyMap<String, Any?>()
        return "<html><body><h1>Invoice ${order.details["reference_code"]}</h1><p>${order.createdAt}</p><table>" +
            lines.joinToString("") { "<tr><td>${it["name"]}</td><td>${it["quantity"]}</td><td>${it["price"]}</td></tr>" } +
            "</table><p>Subtotal ${receipt["subtotal"]}</p><p>VAT ${receipt["tax"]}</p>" +
            "<p>Delivery ${receipt["delivery_fees"]}</p><p>Total ${receipt["total_price"]}</p></body></html>"
    }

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
        // issue 14: the orders lists, each kind's details, the invoice page
        "GET /api/users/{id}/orders" to { call ->
            call.signedIn { user ->
                val finished = call.query("status_group") == "finished"
                val excluded = call.query("excluded_status").orEmpty().split(',')
                val page = call.query("page")?.toIntOrNull() ?: 1
                ok(orders.filter { it.user == user && (it.status in finishedStatuses) == finished && it.status !in excluded }
                    .reversed().drop((page - 1) * 10).take(10).map { it.row() })
            }
        },
        "GET /api/marketplace/orders/{id}" to { call -> call.ownOrder("MarketplaceOrder") { call.details(it, invoice = true) } },
        "GET /api/marketplace/orders/{id}/service-centers" to { call ->
            call.ownOrder("MarketplaceOrder") { order ->
                val products = (order.details["products"] as List<*>).map { it as Map<*, *> }
                ok(products.groupBy { it["service_center"] }.map { (center, items) -> mapOf("service_center" to center, "products" to items) })
            }
        },
        "GET /api/spare-parts/orders/{id}" to { call -> call.ownOrder(null) { call.details(it, invoice = true) } },
        "GET /api/estimation_requests/{id}" to { call -> call.ownOrder("EstimationRequest") { call.details(it) } },
        "GET /api/maintenance-reservations/{id}" to { call -> call.ownOrder("MaintenanceReservation") { call.details(it) } },
        "GET /api/mideast/orders/{id}" to { call -> call.ownOrder("MideastOrder") { call.details(it) } },
        "GET /invoices/{id}" to { call -> orders.firstOrNull { it.id == call.id() }?.let { page(invoice(it)) } ?: fail(404, "order not found") },
    )
}
