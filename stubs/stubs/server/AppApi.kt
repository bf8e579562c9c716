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

    // The orders lists, each order kind's detail route and invoice page, and the shop's status moves with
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
        // The push is only appended to pushes and nothing is handed to FCM, so no device receives
        // it, not even one registered through the devices route with an fcm_token.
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

    // Payment methods, promo codes, the card SDK's token, the wallet's authorize/confirm (shared by
    // the market's bill, maintenance, estimation, subscription and quote payment)
    /** As the app's PaymentMethodModel; minAmount: offered only from that amount on */
    class PaymentMethod(val id: Int, val key: String, val minAmount: Double, var isActive: Boolean) {
        val createdAt = now()
    }

    /** As the app's PromoCodeResponse; type "percentage" (value in percent, up to maxDiscount) or "fixed" */
    class PromoCode(val id: Int, val code: String, val type: String, val value: Double, val maxDiscount: Double?) {
        val createdAt = now()
        val redeemedBy = mutableListOf<User>()
    }

    /** A wallet payment: the code sent to the mobile (what the user reads there), confirmed once it is entered */
    class WalletPayment(
        val otpReference: String, val paymentReference: String, val mobile: String, val amount: String,
        val refNum: String, val tellerId: String, val deviceId: String, val otp: String
    ) {
        var confirmed = false
    }

    val paymentMethods = mutableListOf<PaymentMethod>()
    val promoCodes = mutableListOf<PromoCode>()
    val walletPayments = mutableListOf<WalletPayment>()
    /** Card SDK tokens handed out, to the device that asked */
    val sdkTokens = mutableMapOf<String, String>()

    fun addPaymentMethod(key: String, minAmount: Double = 0.0): Int =
        PaymentMethod(nextId(), key, minAmount, true).also { paymentMethods += it }.id

    fun addPromoCode(code: String, type: String, value: Double, maxDiscount: Double? = null): Int =
        PromoCode(nextId(), code, type, value, maxDiscount).also { promoCodes += it }.id

    /** The user whose token the request carries */
    internal fun Call.tokenUser(): User? =
        users.firstOrNull { user -> user.accessToken != null && authorizations.any { it == "Bearer ${user.accessToken}" } }

    private fun Call.bearer(answer: (User) -> Reply): Reply = tokenUser()?.let(answer) ?: fail(401, "Unauthenticated.")

    private fun PaymentMethod.json() = linkedMapOf("id" to id, "key" to key, "is_active" to isActive, "created_at" to createdAt)

    private fun PromoCode.json(user: User) = linkedMapOf(
        "id" to id, "type" to type, "title" to code, "code" to code, "value" to value, "expires_at" to "2099-12-31 23:59:59",
        "enabled" to true, "usage_limit_total" to 0, "usage_limit_per_user" to 1,
        "max_discount_value" to maxDiscount?.toString(), "is_active" to true, "can_be_redeemed" to (user !in redeemedBy)
    )

    private fun walletAuthorize(call: Call): Reply {
        val message = call.json.getAsJsonObject("DirectPaymentAuthorizeV4RequestMessage") ?: return fail(400, "message is required")
        val mobile = message.text("MobileNo")?.takeIf { it.isNotBlank() } ?: return fail(400, "MobileNo is required")
        val amount = message.text("Amount")?.takeIf { it.toDoubleOrNull() != null } ?: return fail(400, "Amount is required")
        // The six-digit code is only stored on the payment here, where a caller can read it back;
        // no message goes to the mobile, whereas STC Pay sends the customer the code to enter.
        val payment = WalletPayment(
            UUID.randomUUID().toString(), nextId().toString(), mobile, amount, message.text("RefNum").orEmpty(),
            message.text("TellerID").orEmpty(), message.text("DeviceID").orEmpty(), (100000 + random.nextInt(900000)).toString()
        )
        walletPayments += payment
        return Reply(200, mapOf("DirectPaymentAuthorizeV4ResponseMessage" to linkedMapOf(
            "OtpReference" to payment.otpReference, "STCPayPmtReference" to payment.paymentReference, "ExpiryDuration" to 300
        )))
    }

    /**
     * Confirmation never checks the 300-second ExpiryDuration that authorize answers, so a code
     * stays usable for as long as this object lives, unlike STC Pay's code, which lapses after the
     * duration it announces.
     */
    private fun walletConfirm(call: Call): Reply {
        val message = call.json.getAsJsonObject("DirectPaymentConfirmV4RequestMessage") ?: return fail(400, "message is required")
        val payment = walletPayments.firstOrNull {
            it.otpReference == message.text("OtpReference") && it.paymentReference == message.text("STCPayPmtReference")
        } ?: return fail(404, "payment not found")
        if (payment.confirmed || payment.otp != message.text("OtpValue")) return fail(403, "The code is not valid")
        payment.confirmed = true
        return Reply(200, mapOf("DirectPaymentConfirmV4ResponseMessage" to linkedMapOf(
            "MerchantID" to null, "BranchID" to "Riyadh", "TellerID" to payment.tellerId, "DeviceID" to payment.deviceId,
            "RefNum" to payment.refNum, "STCPayRefNum" to payment.paymentReference, "TokenId" to message.text("TokenReference"),
            "Amount" to payment.amount.toDouble(), "PaymentDate" to now(), "PaymentStatus" to 2, "PaymentStatusDesc" to "Paid"
        )))
    }

    // The market's products by subcategory, cities' delivery settings, and the seed calls for the home
    // feed (categories with subcategories, products, ads of each kind, a home section, an announcement)
    class Product(
        val id: Int, val subcategoryId: Int, val name: String, val price: Double, val brand: Brand?, val model: Model?,
        val yearFrom: Int?, val yearTo: Int?, val image: String?, val desc: String?, val warranty: String?,
        val priceBeforeDiscount: Double = 0.0
    ) {
        val refNum = "P$id"
        val createdAt = now()
    }

    /** A city that delivers within radiusKm of its center */
    class City(
        val id: Int, val name: String, val latitude: Double, val longitude: Double, val radiusKm: Double,
        val deliveryFees: Float, val freeFrom: Float, val daysFrom: Int, val daysTo: Int
    )

    val products = mutableListOf<Product>()
    val cities = mutableListOf<City>()
    /** The path and query of each products request served, in order */
    val productQueries = mutableListOf<String>()
    /** The images that the seeding gave, by name, served at media/{name} */
    val images = mutableMapOf<String, ByteArray>()

    fun addImage(name: String, bytes: ByteArray) {
        images[name] = bytes
    }

    fun addCategory(name: String, requiresVehicleInfo: Boolean = false, image: String? = null): Int = nextId().also {
        categories += linkedMapOf(
            "id" to it, "name" to name, "image" to image, "fees" to 0.0, "created_at" to now(),
            "subcategory" to mutableListOf<Map<String, Any?>>(), "is_maintenance" to 0,
            "content_visibility_requires_vehicle_info" to requiresVehicleInfo
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun addSubcategory(categoryId: Int, name: String, image: String? = null): Int = nextId().also {
        (categories.first { category -> category["id"] == categoryId }["subcategory"] as MutableList<Map<String, Any?>>) +=
            linkedMapOf("id" to it, "name" to name, "image" to image, "created_at" to now())
    }

    /** A product of the subcategory, for the model's brand (or the brand alone) and the years from..to */
    fun addProduct(
        subcategoryId: Int, name: String, price: Double, modelId: Int? = null, yearFrom: Int? = null, yearTo: Int? = null,
        brandId: Int? = null, image: String? = null, desc: String? = null, warranty: String? = null,
        priceBeforeDiscount: Double = 0.0
    ): Int {
        val brand = brands.firstOrNull { brand -> brand.id == brandId || brand.models.any { it.id == modelId } }
        val product = Product(
            nextId(), subcategoryId, name, price, brand, brand?.models?.firstOrNull { it.id == modelId }, yearFrom, yearTo,
            image, desc, warranty, priceBeforeDiscount
        )
        products += product
        return product.id
    }

    /** An ad of type "product" (opens the product) or any other type with a link (opens the link) */
    fun addAd(name: String, media: String, type: String, productId: Int? = null, link: String? = null): Int = nextId().also {
        ads += linkedMapOf(
            "id" to it, "name" to name, "media" to media, "is_active" to true, "start_date" to now(), "end_date" to now(),
            "type" to type, "created_at" to now(), "cities" to cities.map { city -> city.json() },
            "product" to products.firstOrNull { product -> product.id == productId }?.json(), "link" to link
        )
    }

    /** A home section (HomeSections): the first is the spare-part banner */
    fun addSection(type: String, title: String, description: String, image: String) {
        sections += linkedMapOf(
            "type" to type, "title" to title, "title_ar" to title, "title_en" to title, "description" to description,
            "description_ar" to description, "description_en" to description, "image" to image
        )
    }

    /** The announcement for a location (AnnouncementResponse): "product" shows More for the product, else the link */
    fun addAnnouncement(name: String, media: String, type: String, productId: Int? = null, link: String? = null): Int =
        nextId().also {
            announcements += linkedMapOf(
                "id" to it, "name" to name, "media" to media, "media_type" to "image", "is_active" to true,
                "start_date" to now(), "end_date" to now(), "type" to type, "created_at" to now(), "cities" to emptyList<Any>(),
                "product" to products.firstOrNull { product -> product.id == productId }?.json(), "link" to link
            )
        }

    fun addCity(
        name: String, latitude: Double, longitude: Double, radiusKm: Double = 50.0, deliveryFees: Float = 25f,
        freeFrom: Float = 300f, daysFrom: Int = 2, daysTo: Int = 4
    ): Int = City(nextId(), name, latitude, longitude, radiusKm, deliveryFees, freeFrom, daysFrom, daysTo).also { cities += it }.id

    /** As the app's SubcategoryProductsResponse */
    private fun Product.json() = linkedMapOf(
        "id" to id, "ref_num" to refNum, "name" to name, "image" to image, "desc" to desc, "is_warranty" to (warranty != null),
        "warranty_desc" to warranty, "brand" to brand?.json(), "model" to model?.json(), "price_before_discount" to priceBeforeDiscount,
        "price" to price, "year_from" to yearFrom?.toString(), "year_to" to yearTo?.toString(), "created_at" to createdAt,
        "isAddedToCar" to false
    )

    /** As the app's City (delivery), with the country of the first seeded one */
    private fun City.json() = linkedMapOf(
        "id" to id, "name" to name, "name_ar" to name, "name_en" to name, "latitude" to latitude, "longitude" to longitude,
        "country" to countries.firstOrNull()
    )

    private fun Call.intQuery(name: String) = query(name)?.takeIf { it.isNotBlank() }?.toInt()

    /** One page (per_page, page) of the subcategory's products that match every filter sent */
    private fun subcategoryProducts(call: Call): Reply {
        productQueries += call.request.path.orEmpty()
        val name = call.query("name")?.takeIf { it.isNotBlank() }
        val keyword = call.query("keyword")?.takeIf { it.isNotBlank() }
        val (brandId, modelId, year) = Triple(call.intQuery("brand_id"), call.intQuery("model_id"), call.intQuery("year"))
        val perPage = call.intQuery("per_page") ?: 10
        val page = call.intQuery("page") ?: 1
        val found = products.filter { product ->
            product.subcategoryId == call.id() &&
                (name == null || product.name.contains(name, ignoreCase = true)) &&
                (keyword == null || listOfNotNull(product.name, product.desc, product.refNum).any { it.contains(keyword, ignoreCase = true) }) &&
                (brandId == null || product.brand?.id == brandId) &&
                (modelId == null || product.model?.id == modelId) &&
                (year == null || (year >= (product.yearFrom ?: year) && year <= (product.yearTo ?: year)))
        }
        return ok(found.drop((page - 1) * perPage).take(perPage).map { it.json() })
    }

    /** The delivery settings of the nearest city that holds the point */
    private fun citySettings(call: Call): Reply {
        val lat = call.query("latitude")?.toDoubleOrNull() ?: return fail(400, "latitude is required")
        val lng = call.query("longitude")?.toDoubleOrNull() ?: return fail(400, "longitude is required")
        val distance = { city: City ->
            val dLat = Math.toRadians(city.latitude - lat)
            val dLng = Math.toRadians(city.longitude - lng) * Math.cos(Math.toRadians(lat))
            6371 * Math.sqrt(dLat * dLat + dLng * dLng)
        }
        val city = cities.filter { distance(it) <= it.radiusKm }.minByOrNull(distance) ?: return fail(404, "no city delivers here")
        val day = 24 * 3600L
        val today = System.currentTimeMillis() / 1000
        return ok(linkedMapOf(
            "city" to city.json(), "delivery_fees" to city.deliveryFees, "delivery_free_price" to city.freeFrom,
            "estimated_delivery_days_from" to city.daysFrom, "estimated_delivery_days_to" to city.daysTo,
            "estimated_delivery_date_from" to today + city.daysFrom * day, "estimated_delivery_date_to" to today + city.daysTo * day
        ))
    }

    // Periodic maintenance — store services for car models and years, the service centres that
    // offer them (their slots are the slot state above), receipts computed from a service's price, reservations
    class StoreService(
        val id: Int, val name: String, val description: String, val price: Double,
        val modelId: Int, val yearFrom: Int, val yearTo: Int, val storeName: String
    )

    class ServiceCentre(val id: Int, val name: String, val phone: String, val storeName: String, val serviceIds: List<Int>)

    val storeServices = mutableListOf<StoreService>()
    val serviceCentres = mutableListOf<ServiceCentre>()
    /** VAT that receipts add to a service's price, in percent */
    var taxPercentage = 15.0
    /** Slots that a reservation took */
    val takenSlots = mutableSetOf<Int>()

    /** A user who signed up before (a name, a default car of the model and year), as sign-in finds them; phone in E.164 */
    fun addUser(phone: String, phoneCode: String, name: String, modelId: Int, year: Int): User {
        val brand = brands.first { brand -> brand.models.any { it.id == modelId } }
        return User(nextId(), phone, phoneCode).also { user ->
            user.name = name
            user.vehicles += Vehicle(nextId(), brand, brand.models.first { it.id == modelId }, year, null, null, true)
            users += user
        }
    }

    fun addStoreService(name: String, price: Double, modelId: Int, yearFrom: Int, yearTo: Int, storeName: String = "$name store"): Int =
        nextId().also { storeServices += StoreService(it, name, "$name for your car", price, modelId, yearFrom, yearTo, storeName) }

    fun addServiceCentre(name: String, phone: String, vararg serviceIds: Int): Int =
        nextId().also { serviceCentres += ServiceCentre(it, name, phone, "$name store", serviceIds.toList()) }

    /** As the app's ServicesResponse */
    private fun StoreService.json() = linkedMapOf(
        "id" to id, "name" to name, "name_en" to name, "name_ar" to name, "description" to description,
        "description_en" to description, "description_ar" to description, "image" to null,
        "year_from" to yearFrom.toString(), "year_to" to yearTo.toString(), "price" to price,
        "store" to linkedMapOf("id" to id, "name" to storeName, "name_en" to storeName, "name_ar" to storeName)
    )

    /** The centre's earliest slot that is still free and not past */
    private fun ServiceCentre.nextSlot() = slots.filter { (centre, slot) ->
        centre == id && slot["id"] !in takenSlots && (slot["start"] as String) >= now()
    }.minByOrNull { it.second["start"] as String }?.second

    /** As the app's ServiceCenter */
    private fun ServiceCentre.json(slot: Map<String, Any?>? = nextSlot()) = linkedMapOf(
        "id" to id, "name" to name, "name_en" to name, "name_ar" to name, "phone" to phone, "next_available_slot" to slot,
        "store" to linkedMapOf("id" to id, "type" to "service-center", "name" to storeName, "name_en" to storeName, "name_ar" to storeName)
    )

    /** As the app's Receipt (o.q.a.p.order) for a service */
    private fun StoreService.receipt(): Map<String, Any?> {
        val tax = Math.round(price * taxPercentage) / 100.0
        return linkedMapOf(
            "subtotal" to price, "subtotal_vat" to tax, "delivery_fees" to 0.0, "delivery_fees_vat" to 0.0, "tax" to tax,
            "promo_code_discount" to 0.0, "discount" to 0.0, "total_price" to price + tax, "tax_percentage" to taxPercentage
        )
    }

    /** The service, centre, car and slot that a ReceiptBody names, when they fit together */
    private fun Call.booking(user: User, answer: (StoreService, ServiceCentre, Vehicle, Map<String, Any?>) -> Reply): Reply {
        val service = storeServices.firstOrNull { it.id == json.get("service_id")?.asInt } ?: return fail(404, "service not found")
        val centre = serviceCentres.firstOrNull { it.id == json.get("service_center_id")?.asInt && service.id in it.serviceIds }
            ?: return fail(404, "service center not found")
        val vehicle = user.vehicles.firstOrNull { it.id == json.get("vehicle_id")?.asInt } ?: return fail(404, "vehicle not found")
        val slot = slots.firstOrNull { (c, slot) -> c == centre.id && slot["id"] == json.get("slot_id")?.asInt }?.second
            ?: return fail(404, "slot not found")
        if (slot["id"] in takenSlots) return fail(422, "the slot is taken")
        return answer(service, centre, vehicle, slot)
    }

    /** Keeps a reservation as the app's ReservationResponse: cash, and a wallet payment confirmed under its reference,
     *  are new; a card or instalments wait for their payment */
    private fun reserve(call: Call, user: User): Reply = call.booking(user) { service, centre, vehicle, slot ->
        val method = call.json.text("payment_method") ?: return@booking fail(400, "payment_method is required")
        val reference = call.json.text("payment_reference")
        val paid = method == "CASH" || method == "STC-PAY" && walletPayments.any { it.paymentReference == reference && it.confirmed }
        val status = if (paid) "new" else "payment-pending"
        takenSlots += slot["id"] as Int
        val details = linkedMapOf<String, Any?>(
            "class" to "MaintenanceReservation", "status" to status, "payment_method" to method,
            "payment_reference" to reference, "vehicle" to vehicle.json(),
            "service_center" to centre.json(slot), "service" to service.json(), "receipt" to service.receipt(), "slot" to slot
        )
        val order = addOrder(user, "MaintenanceReservation", status, details)
        details["id"] = order.id
        details["reference_code"] = "MR-${order.id}"
        details["created_at"] = order.createdAt
        ok(details)
    }

    // Roadside help — its services and settings, the subscription's brands and models, cars' subscriptions,
    // help orders
    /** A car's roadside-help subscription and the help orders it has covered */
    class Subscription(val vehicle: Vehicle) {
        val subscribedAt = System.currentTimeMillis() / 1000
        var ordersCount = 0
    }

    /** As the app's ServiceItem */
    val mideastServices = mutableListOf<Map<String, Any?>>()
    val mideastBrands = mutableListOf<Brand>()
    /** As the app's Settings2: the subscription's price and the help orders it covers */
    var mideastSettings: Map<String, Any?>? = null
    val subscriptions = mutableListOf<Subscription>()

    fun addMideastService(name: String): Int = nextId().also { mideastServices += linkedMapOf("id" to it, "name" to name) }

    fun addMideastBrand(name: String): Int = Brand(nextId(), name, null).also { mideastBrands += it }.id

    fun addMideastModel(brandId: Int, name: String): Int =
        Model(nextId(), name).also { model -> mideastBrands.first { it.id == brandId }.models += model }.id

    fun setMideastSettings(price: Double, servicesCount: Int) {
        mideastSettings = linkedMapOf("price" to price, "mideast_services_count" to servicesCount)
    }

    /** A subscription that the user's car took before, with the help orders it has covered */
    fun addSubscription(user: User, vehicleId: Int, ordersCount: Int = 0) {
        subscriptions += Subscription(user.vehicles.first { it.id == vehicleId }).also { it.ordersCount = ordersCount }
    }

    private fun Vehicle.subscription() = subscriptions.lastOrNull { it.vehicle == this }

    /** As the app's CarListResponse, with the car's subscription */
    private fun Vehicle.mideastJson() = json().also { car ->
        val subscription = subscription()
        car["active_subscription"] = subscription != null
        car["subscribed_at"] = subscription?.subscribedAt
        car["current_subscription_orders_count"] = subscription?.ordersCount ?: 0
    }

    /** A car added in the subscription's catalogue (AddNewCarRequest), with its licence plate */
    private fun addMideastVehicle(call: Call, user: User): Reply {
        val modelId = call.json.get("model_id")?.takeUnless { it.isJsonNull }?.asInt
        val brand = mideastBrands.firstOrNull { brand -> brand.models.any { it.id == modelId } } ?: return fail(400, "model not found")
        val plate = call.json.text("licence_plate")?.takeIf { it.isNotBlank() } ?: return fail(400, "licence_plate is required")
        val vehicle = Vehicle(
            nextId(), brand, brand.models.first { it.id == modelId }, call.json.get("year")?.takeUnless { it.isJsonNull }?.asInt,
            call.json.text("chassis_no"), plate, user.vehicles.isEmpty()
        )
        user.vehicles += vehicle
        return ok(vehicle.mideastJson())
    }

    /** A help order (OrderRequest) for a subscribed car with services left, kept as the app's OrderDetails (home.gallaza) */
    private fun orderHelp(call: Call, user: User): Reply {
        val vehicle = user.vehicles.firstOrNull { it.id == call.json.get("vehicle_id")?.asInt } ?: return fail(404, "vehicle not found")
        val service = mideastServices.firstOrNull { it["id"] == call.json.get("service_id")?.asInt } ?: return fail(404, "service not found")
        val subscription = vehicle.subscription() ?: return fail(422, "The car has no roadside-help subscription")
        val allowed = mideastSettings?.get("mideast_services_count") as Int? ?: 0
        if (subscription.ordersCount >= allowed) return fail(422, "The subscription's services are used up")
        subscription.ordersCount++
        val details = linkedMapOf<String, Any?>(
            "class" to "MideastOrder", "status" to "new", "date" to now(), "latitude" to call.json.text("lat"),
            "longitude" to call.json.text("lng"), "address" to call.json.text("address"), "service" to service,
            "vehicle" to vehicle.mideastJson().also { it["remaining"] = allowed - subscription.ordersCount }
        )
        val order = addOrder(user, "MideastOrder", "new", details)
        details["id"] = order.id
        details["reference_code"] = "HO-${order.id}"
        details["order_number"] = details["reference_code"]
        details["created_at"] = order.createdAt
        return ok(details)
    }

    // Accident estimation (where it is offered and its fee), spare-part quotes priced as the shop
    // would, media kept by path, multipart/form-data as the app sends it
    /** Where accident estimation is offered, and its fee there: within radiusKm of a point */
    class EstimationArea(val lat: Double, val lng: Double, val radiusKm: Double, val cost: Double)


    val estimationAreas = mutableListOf<EstimationArea>()
    /** Uploaded files: the path that the upload answered, to their size */
    val media = mutableMapOf<String, Int>()

    fun addEstimationArea(lat: Double, lng: Double, radiusKm: Double, cost: Double) {
        estimationAreas += EstimationArea(lat, lng, radiusKm, cost)
    }

    /** A user who signed up before (phone as the app sends it, E.164), with a name, a default car and a default
     *  address */
    fun addUser(phone: String, name: String, modelId: Int, lat: String, lng: String, address: String): User {
        val user = User(nextId(), phone, phone.take(4).drop(1)).also { it.name = name }
        val brand = brands.first { brand -> brand.models.any { it.id == modelId } }
        user.vehicles += Vehicle(nextId(), brand, brand.models.first { it.id == modelId }, 2020, null, null, true)
        addresses += Address(nextId(), user, "Home", lat, lng, address).also { it.isDefault = true }
        return user.also { users += it }
    }

    /** The shop prices a quote: a price for each part in order, and the delivery fee; the promo code's
     *  discount and the tax follow from them. */
    fun priceQuote(orderId: Int, prices: List<Double>, deliveryFees: Double) {
        val order = orders.first { it.id == orderId && it.kind == "SparePartOrder" }
        @Suppress("UNCHECKED_CAST") val parts = order.details["parts"] as List<MutableMap<String, Any?>>
        parts.zip(prices).forEach { (part, price) -> part["price"] = price }
        val subtotal = parts.sumOf { (it["price"] as Double) * (it["quantity"] as Int) }
        @Suppress("UNCHECKED_CAST") val promo = order.details["promo_code"] as Map<String, Any?>?
        val value = (promo?.get("value") as? Number)?.toDouble() ?: 0.0
        val percent = promo?.get("type").toString().startsWith("percent")
        val limit = promo?.get("max_discount_value")?.toString()?.toDoubleOrNull() ?: Double.MAX_VALUE
        val discount = if (promo == null) 0.0 else if (percent) minOf(subtotal * value / 100, limit) else minOf(value, subtotal)
        order.details["receipt"] = receipt(subtotal, deliveryFees, discount)
        order.moveTo("priced")
    }

    private fun Order.moveTo(status: String) {
        this.status = status
        details["status"] = status
    }

    private fun keep(file: FormPart, folder: String): String =
        "$folder/${UUID.randomUUID()}-${file.filename}".also { media[it] = file.text.length }

    private fun estimationAreaAt(lat: Double?, lng: Double?): EstimationArea? = if (lat == null || lng == null) null else
        estimationAreas.firstOrNull { area ->
            val north = Math.toRadians(lat - area.lat)
            val east = Math.toRadians(lng - area.lng) * kotlin.math.cos(Math.toRadians(area.lat))
            6371 * kotlin.math.sqrt(north * north + east * east) <= area.radiusKm
        }

    /** The estimation request as the app's EstimationOrderResponse and EstimationOrderDetails read it */
    private fun submitEstimation(call: Call, user: User): Reply {
        val parts = call.formParts() ?: return fail(400, "malformed multipart body")
        fun field(name: String) = parts.firstOrNull { it.name == name && it.filename == null }?.text
        val images = parts.filter { it.name.startsWith("accident_images[") && it.filename != null }
        if (images.isEmpty()) return fail(422, "accident_images are required")
        val report = parts.firstOrNull { it.name == "negm_report" && it.filename != null } ?: return fail(422, "negm_report is required")
        val vehicle = user.vehicles.firstOrNull { it.id.toString() == field("vehicle_id") } ?: return fail(422, "vehicle not found")
        val address = addresses.firstOrNull { it.user == user && it.id.toString() == field("address_id") }
            ?: return fail(422, "address not found")
        val area = estimationAreaAt(address.lat?.toDoubleOrNull(), address.lng?.toDoubleOrNull())
            ?: return fail(422, "estimation is not offered at this address")
        val method = field("payment_method")?.takeIf { it in listOf("CASH", "CREDIT", "STC-PAY", "INSTALLMENT") }
            ?: return fail(422, "payment_method is invalid")
        val estimateAt = field("estimate_at")?.takeIf { Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(it) }
            ?: return fail(422, "estimate_at is invalid")
        val reference = field("payment_reference")?.takeIf { it.isNotBlank() } ?: return fail(422, "payment_reference is required")
        if (method == "STC-PAY" && walletPayments.none { it.confirmed && it.paymentReference == reference }) {
            return fail(422, "the wallet payment is not confirmed")
        }
        val paths = images.map { keep(it, "estimations") }
        val details = linkedMapOf<String, Any?>(
            "class" to "EstimationRequest", "negm_report" to keep(report, "estimations"), "accident_images" to paths,
            "accident_image" to paths, "estimation_costs" to area.cost, "total_price" to area.cost, "payment_method" to method,
            "payment_reference" to reference, "estimate_at" to estimateAt, "created_at" to now(), "vehicle" to vehicle.json(),
            "model" to vehicle.model.json(), "brand" to vehicle.brand.json(), "address" to address.json(), "estimator" to null
        )
        val order = addOrder(user, "EstimationRequest", "new", details)
        order.moveTo(if (method == "CREDIT" || method == "INSTALLMENT") "payment-pending" else "new")
        details["id"] = order.id
        details["reference_code"] = "ER-${order.id}"
        return ok(details)
    }

    /** The quote request as the app's GarleFenOrderResponse and OrderDetails read it */
    private fun createQuote(call: Call, user: User): Reply {
        val address = addresses.firstOrNull { it.user == user && it.id == call.json.getAsJsonObject("address")?.get("id")?.asInt }
            ?: return fail(422, "address not found")
        val vehicle = user.vehicles.firstOrNull { it.id == call.json.getAsJsonObject("vehicle")?.get("id")?.asInt }
            ?: return fail(422, "vehicle not found")
        val sent = call.json.getAsJsonArray("parts")?.map { it.asJsonObject }.orEmpty()
        if (sent.isEmpty() || sent.any { it.text("name").isNullOrBlank() }) return fail(422, "each part needs a name")
        if (sent.any { part -> part.text("image_path").orEmpty().let { it.isNotEmpty() && it !in media } }) {
            return fail(422, "image not uploaded")
        }
        val promoId = call.json.get("promo_code")?.takeUnless { it.isJsonNull }?.asJsonObject?.get("id")?.asInt
        val promo = promoId?.let { id -> promoCodes.firstOrNull { it.id == id } ?: return fail(422, "promo code not found") }
        val parts = sent.map { Triple(it.text("name")!!, it.get("quantity")?.asInt ?: 1, it.text("image_path").orEmpty()) }
        return ok(placeQuote(user, address, vehicle, parts, promo, call.json.text("notes")).details)
    }

    /** Keeps a quote for parts (name, quantity, uploaded image path or "") */
    private fun placeQuote(
        user: User, address: Address, vehicle: Vehicle, parts: List<Triple<String, Int, String>>, promo: PromoCode?, notes: String?
    ): Order {
        val details = linkedMapOf<String, Any?>(
            "class" to "SparePartOrder", "source" to "app", "payment_method" to null,
            "receipt" to receipt(null), "address" to address.json(), "vehicle" to vehicle.json(),
            "promo_code" to promo?.json(user), "notes" to notes, "estimated_delivery_date" to null, "invoice_url" to null,
            "created_at" to now()
        )
        val order = addOrder(user, "SparePartOrder", "new", details)
        details["id"] = order.id
        details["status"] = order.status
        details["reference_code"] = "SP-${order.id}"
        details["parts"] = parts.map { (name, quantity, image) ->
            linkedMapOf<String, Any?>(
                "id" to nextId(), "order_id" to order.id, "name" to name, "quantity" to quantity, "image_path" to image,
                "image" to image.takeIf { it.isNotEmpty() }, "price" to 0.0
            )
        }
        return order
    }

    /** Keeps a quote that the user asked for their default car at their default address: parts by name to quantity */
    fun addQuote(user: User, parts: Map<String, Int>): Int = placeQuote(
        user, addresses.first { it.user == user && it.isDefault }, user.vehicles.first { it.isDefault },
        parts.map { (name, quantity) -> Triple(name, quantity, "") }, null, null
    ).id

    /** The signed-in user's quote of the path */
    private fun Call.quote(user: User, answer: (Order) -> Reply): Reply =
        orders.firstOrNull { it.user == user && it.kind == "SparePartOrder" && it.id.toString() == params["id"] }?.let(answer)
            ?: fail(404, "order not found")

    /** The priced quote accepted: cash and wallet confirm it, card and instalments await their payment */
    private fun confirmPricing(call: Call, order: Order): Reply {
        if (order.status != "priced" && order.status != "payment-pending") return fail(422, "the order is not priced")
        val method = call.json.text("payment_method")
        when (method) {
            "CASH", "INSTALLMENT" -> Unit
            "STC-PAY" -> order.details["transaction_id"] = call.json.text("transaction_id")
                ?.takeIf { id -> walletPayments.any { it.confirmed && it.paymentReference == id } } ?: return fail(422, "the wallet payment is not confirmed")
            "CREDIT" -> order.details["payment_reference"] = call.json.text("otp_reference") ?: return fail(422, "otp_reference is required")
            else -> return fail(422, "payment_method is invalid: $method")
        }
        order.details["payment_method"] = method
        order.moveTo(if (method == "CASH" || method == "STC-PAY") "confirmed" else "payment-pending")
        return ok(order.details)
    }

    /** A card payment done for the order of the kind with this payment reference */
    private fun Call.paid(user: User, kind: String, status: String): Reply =
        orders.firstOrNull { it.user == user && it.kind == kind && it.details["payment_reference"] == params["reference"] }
            ?.let { order -> order.moveTo(status); ok(order.details) } ?: fail(404, "payment reference not found")

    // Service centres that stock the market's products, the order's price and the marketplace order
    /** A service centre that stocks products (ids) and serves them from its location */
    class StockCenter(val id: Int, val name: String, val phone: String, val latitude: Double, val longitude: Double) {
        val productIds = mutableSetOf<Int>()
        val createdAt = now()
    }

    val stockCenters = mutableListOf<StockCenter>()
    /** VAT on products and delivery, as a fraction */
    var vatRate = 0.15

    fun addStockCenter(name: String, latitude: Double, longitude: Double, vararg productIds: Int): Int =
        StockCenter(nextId(), name, "0112345678", latitude, longitude).also { it.productIds += productIds.toList(); stockCenters += it }.id

    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians(lat1))
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng)
    }

    /** As the app's ServiceCenter (booking) with its ProviderStore */
    private fun StockCenter.json() = linkedMapOf(
        "id" to id, "name" to name, "name_en" to name, "name_ar" to name, "phone" to phone, "latitude" to latitude,
        "longitude" to longitude, "store" to linkedMapOf(
            "id" to id, "type" to "store", "name" to name, "name_ar" to name, "name_en" to name, "latitude" to latitude,
            "longitude" to longitude, "created_at" to createdAt, "enabled" to true
        )
    )

    /** As the app's OrderProduct */
    private fun Product.orderJson(quantity: Int) = linkedMapOf(
        "id" to id, "name" to name, "image" to image, "year_from" to yearFrom?.toString(), "year_to" to yearTo?.toString(),
        "model" to model?.json(), "brand" to brand?.json(), "price" to price, "quantity" to quantity
    )

    /** The products asked for, each under the nearest centre that stocks it (null: none does) */
    private fun nearestByProducts(call: Call): Reply {
        val lat = call.query("latitude")?.toDoubleOrNull() ?: return fail(400, "latitude is required")
        val lng = call.query("longitude")?.toDoubleOrNull() ?: return fail(400, "longitude is required")
        val ids = call.query("product_ids").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
        val found = ids.map { id -> products.firstOrNull { it.id == id } ?: return fail(404, "product $id not found") }
        return ok(found.groupBy { product ->
            stockCenters.filter { product.id in it.productIds }.minByOrNull { km(lat, lng, it.latitude, it.longitude) }
        }.map { (center, stocked) -> linkedMapOf("service_center" to center?.json(), "products" to stocked.map { it.orderJson(1) }) })
    }

    /** The order's price from the stand-in's product prices, the promo code and the delivery fee of the address's
     *  city (free from its threshold), as the app's CalculateResponse; the receipt fields of Receipt besides */
    private fun price(user: User, body: com.google.gson.JsonObject): Map<String, Any?> {
        val lines = body.get("products")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: throw IllegalArgumentException("products are required")
        if (lines.isEmpty()) throw IllegalArgumentException("products are required")
        val subtotal = lines.sumOf { line ->
            val id = line.get("id").asInt
            val product = products.firstOrNull { it.id == id } ?: throw IllegalArgumentException("product $id not found")
            product.price * line.get("quantity").asInt
        }
        val address = body.get("address")?.takeIf { it.isJsonObject }?.asJsonObject ?: throw IllegalArgumentException("address is required")
        val (lat, lng) = address.text("lat")!!.toDouble() to address.text("lng")!!.toDouble()
        val city = cities.filter { km(lat, lng, it.latitude, it.longitude) <= it.radiusKm }
            .minByOrNull { km(lat, lng, it.latitude, it.longitude) } ?: throw IllegalArgumentException("no city delivers here")
        val delivery = if (subtotal >= city.freeFrom) 0.0 else city.deliveryFees.toDouble()
        val promoId = body.get("promo_code")?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.takeUnless { it.isJsonNull }?.asInt
        val promo = promoId?.let { id -> promoCodes.firstOrNull { it.id == id } ?: throw IllegalArgumentException("promo code not found") }
        if (promo != null && user in promo.redeemedBy) throw IllegalArgumentException("promo code already used")
        val discount = when (promo?.type) {
            null -> 0.0
            "percentage" -> (subtotal * promo.value / 100).let { off -> promo.maxDiscount?.let { minOf(it, off) } ?: off }
            else -> minOf(promo.value, subtotal)
        }
        val round = { value: Double -> Math.round(value * 100) / 100.0 }
        val subtotalVat = round((subtotal - discount) * vatRate)
        val deliveryVat = round(delivery * vatRate)
        return linkedMapOf(
            "subtotal" to round(subtotal), "subtotal_vat" to subtotalVat, "delivery_fees" to delivery, "delivery_fees_vat" to deliveryVat,
            "tax" to round(subtotalVat + deliveryVat), "promo_code_discount" to round(discount), "discount" to round(discount),
            "total_price" to round(subtotal - discount + delivery + subtotalVat + deliveryVat), "wallet_payment_value" to 0.0,
            "tax_percentage" to vatRate
        )
    }

    private fun calculate(call: Call, user: User): Reply =
        try {
            ok(price(user, call.json) - "subtotal_vat" - "delivery_fees_vat")
        } catch (e: IllegalArgumentException) {
            fail(400, e.message.orEmpty())
        }

    /** A marketplace order: priced again here, paid by a method that the stand-in offers; a wallet payment only
     *  with a confirmed wallet reference. CREDIT and INSTALLMENT wait for their payment. */
    private fun submitOrder(call: Call, user: User): Reply {
        val receipt = try { price(user, call.json) } catch (e: IllegalArgumentException) { return fail(400, e.message.orEmpty()) }
        val method = call.json.text("payment_method")
        if (paymentMethods.none { it.isActive && it.key == method }) return fail(400, "payment method not available")
        val reference = call.json.text("payment_reference")
        if (method == "STC-PAY" && walletPayments.none { it.confirmed && it.paymentReference == reference }) {
            return fail(400, "the wallet payment is not confirmed")
        }
        val promo = call.json.get("promo_code")?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.takeUnless { it.isJsonNull }?.asInt
            ?.let { id -> promoCodes.first { it.id == id } }
        promo?.redeemedBy?.add(user)
        val lines = call.json.getAsJsonArray("products").map { it.asJsonObject }
        val status = if (method == "CREDIT" || method == "INSTALLMENT") "payment-pending" else "new"
        val details = linkedMapOf<String, Any?>(
            "status" to status, "class" to "MarketplaceOrder", "source" to "app", "payment_method" to method,
            "user" to linkedMapOf("id" to user.id, "name" to user.name),
            "products" to lines.map { line -> products.first { it.id == line.get("id").asInt }.orderJson(line.get("quantity").asInt) },
            "service_center_ids" to lines.map { it.get("service_center_id")?.takeUnless { id -> id.isJsonNull }?.asInt },
            "receipt" to receipt, "address" to call.json.get("address"),
            "promo_code" to promo?.let {
                linkedMapOf("type" to it.type, "id" to it.id, "title" to it.code, "code" to it.code, "value" to it.value,
                    "expires_at" to "2099-12-31 23:59:59", "enabled" to true, "is_active" to true)
            },
            "notes" to call.json.text("notes"), "ref_num" to call.json.text("ref_num"), "payment_reference" to reference,
            "estimated_delivery_date" to null, "created_at" to now(), "invoice_url" to null
        )
        val order = addOrder(user, "MarketplaceOrder", status, details)
        details["id"] = order.id
        details["reference_code"] = "M${order.id}"
        return ok(details)
    }

    // A user's cars and addresses given by a test or the start command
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
        // The orders lists, each kind's details, the invoice page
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
        // Payment methods, promo codes, card token, wallet
        "GET /api/payment/" to { call ->
            call.bearer { _ ->
                val amount = call.query("amount")?.toDoubleOrNull() ?: return@bearer fail(400, "amount is required")
                if (call.query("lat") == null || call.query("lng") == null) return@bearer fail(400, "location is required")
                ok(paymentMethods.filter { it.isActive && amount >= it.minAmount }.map { it.json() })
            }
        },
        "GET /api/promo-codes/{code}" to { call ->
            call.bearer { user ->
                promoCodes.firstOrNull { it.code == call.params["code"] }?.let { ok(it.json(user)) } ?: fail(404, "Promo code not found")
            }
        },
        "GET /api/payment/token" to { call ->
            call.bearer { _ ->
                val device = call.query("device_id")?.takeIf { it.isNotBlank() } ?: return@bearer fail(400, "device_id is required")
                val token = UUID.randomUUID().toString().replace("-", "")
                sdkTokens[token] = device
                ok(mapOf("sdk_token" to token))
            }
        },
        "POST /api/stc-pay/paymentAuthorize" to { call -> call.bearer { walletAuthorize(call) } },
        "POST /api/stc-pay/paymentConfirm" to { call -> call.bearer { walletConfirm(call) } },
        // Products by subcategory (paged, filtered), a product by id, a city's delivery settings
        "GET /api/marketplace/subcategory/{id}/products" to ::subcategoryProducts,
        "GET /api/marketplace/product/{id}/show" to { call ->
            products.firstOrNull { it.id == call.id() }?.let { ok(it.json()) } ?: fail(404, "product not found")
        },
        "GET /api/city-settings/lat-lng" to ::citySettings,
        "GET /api/media/{name}" to { call ->
            val name = call.params.getValue("name")
            images[name]?.let { file(name, it) } ?: fail(404, "no such image")
        },
        // Periodic maintenance
        "GET /api/store-services" to { call ->
            val model = call.query("vehicle_model_id")?.toIntOrNull()
            val year = call.query("model_year")?.toIntOrNull() ?: 0
            ok(storeServices.filter { it.modelId == model && year in it.yearFrom..it.yearTo }
                .take(call.query("per_page")?.toIntOrNull() ?: Int.MAX_VALUE).map { it.json() })
        },
        "GET /api/service-centers" to { call ->
            val service = call.query("service_id")?.toIntOrNull()
            ok(serviceCentres.filter { service in it.serviceIds }.map { it.json() })
        },
        "POST /api/users/{id}/maintenance-reservations/receipt-preview" to { call ->
            call.signedIn { user -> call.booking(user) { service, _, _, _ -> ok(service.receipt()) } }
        },
        "POST /api/users/{id}/maintenance-reservations" to { call -> call.signedIn { reserve(call, it) } },
        // Roadside help and its subscription
        "GET /api/mideast/services" to { call -> call.bearer { ok(mideastServices) } },
        "GET /api/mideast/settings" to { call -> call.bearer { mideastSettings?.let(::ok) ?: fail(404, "no settings") } },
        "GET /api/mideast/me/vehicles" to { call ->
            call.bearer { user ->
                val active = call.query("active_subscription") == "1"
                ok(user.vehicles.filter { (it.subscription() != null) == active }.map { it.mideastJson() })
            }
        },
        "GET /api/mideast/brands" to { call ->
            val perPage = call.query("per_page")?.toIntOrNull() ?: 20
            val page = call.query("page")?.toIntOrNull() ?: 1
            ok(mideastBrands.drop((page - 1) * perPage).take(perPage).map { it.json() })
        },
        "GET /api/mideast/brands/{id}/models" to { call ->
            mideastBrands.firstOrNull { it.id == call.id() }?.let { brand -> ok(brand.models.map { it.json() }) }
                ?: fail(404, "brand not found")
        },
        "POST /api/mideast/vehicles" to { call -> call.bearer { addMideastVehicle(call, it) } },
        "POST /api/mideast/vehicles/{vehicleId}/subscribe" to { call ->
            call.bearer { user ->
                val vehicle = user.vehicles.firstOrNull { it.id == call.id("vehicleId") } ?: return@bearer fail(404, "vehicle not found")
                subscriptions += Subscription(vehicle)
                ok(vehicle.mideastJson())
            }
        },
        "POST /api/mideast/orders" to { call -> call.bearer { orderHelp(call, it) } },
        "GET /api/mideast/orders/{id}" to { call ->
            call.bearer { user ->
                orders.firstOrNull { it.id == call.id() && it.user == user && it.kind == "MideastOrder" }?.let { ok(it.details) }
                    ?: fail(404, "order not found")
            }
        },
        // Estimation requests, spare-part quotes and their payment
        "GET /api/settings/estimation_enabled" to { call ->
            call.bearer { ok(mapOf("is_estimation_enabled" to (estimationAreaAt(call.query("lat")?.toDoubleOrNull(), call.query("lng")?.toDoubleOrNull()) != null))) }
        },
        "GET /api/settings/estimation_costs" to { call ->
            call.bearer { ok(mapOf("estimation_costs" to (estimationAreaAt(call.query("lat")?.toDoubleOrNull(), call.query("lng")?.toDoubleOrNull())?.cost ?: 0.0))) }
        },
        "POST /api/estimation_requests" to { call -> call.bearer { submitEstimation(call, it) } },
        "POST /api/estimation-requests/{reference}/payment-successful" to { call -> call.bearer { call.paid(it, "EstimationRequest", "new") } },
        "POST /api/spare-parts/orders/media" to { call ->
            call.bearer {
                val files = call.formParts()?.filter { it.filename != null && Regex("media\\[\\d+]").matches(it.name) }
                if (files.isNullOrEmpty()) fail(422, "media is required")
                else ok(files.map { mapOf("key" to it.name.filter(Char::isDigit).toInt(), "image" to keep(it, "spare-parts")) })
            }
        },
        "POST /api/spare-parts/users/{id}/orders" to { call -> call.signedIn { createQuote(call, it) } },
        "POST /api/spare-parts/orders/{id}/confirm-pricing" to { call -> call.bearer { user -> call.quote(user) { confirmPricing(call, it) } } },
        "POST /api/spare-parts/orders/{reference}/payment-successful" to { call -> call.bearer { call.paid(it, "SparePartOrder", "confirmed") } },
        // Nearest centres by products, the order's price, the marketplace order
        "GET /api/service-centers/nearest-by-products" to { call -> call.bearer { nearestByProducts(call) } },
        "POST /api/marketplace/orders/calculate" to { call -> call.bearer { calculate(call, it) } },
        "POST /api/marketplace/users/{user}/orders" to { call ->
            call.bearer { user -> if (user.id == call.id("user")) submitOrder(call, user) else fail(403, "not your account") }
        },
    )
}
