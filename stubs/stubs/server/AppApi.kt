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

    // issue 13: payment methods, promo codes, the card SDK's token, the wallet's authorize/confirm (shared by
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
        val payment = WalletPayment(
            UUID.randomUUID().toString(), nextId().toString(), mobile, amount, message.text("RefNum").orEmpty(),
            message.text("TellerID").orEmpty(), message.text("DeviceID").orEmpty(), (100000 + random.nextInt(900000)).toString()
        )
        walletPayments += payment
        return Reply(200, mapOf("DirectPaymentAuthorizeV4ResponseMessage" to linkedMapOf(
            "OtpReference" to payment.otpReference, "STCPayPmtReference" to payment.paymentReference, "ExpiryDuration" to 300
        )))
    }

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

    // issue 12: the market's products by subcategory, cities' delivery settings, and the seed calls for the home
    // feed (categories with subcategories, products, ads of each kind, a home section, an announcement)
    class Product(
        val id: Int, val subcategoryId: Int, val name: String, val price: Double, val brand: Brand?, val model: Model?,
        val yearFrom: Int?, val yearTo: Int?, val image: String?, val desc: String?, val warranty: String?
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
    /** The query of each products request served, in order */
    val productQueries = mutableListOf<String>()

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
        brandId: Int? = null, image: String? = null, desc: String? = null, warranty: String? = null
    ): Int {
        val brand = brands.firstOrNull { brand -> brand.id == brandId || brand.models.any { it.id == modelId } }
        val product = Product(
            nextId(), subcategoryId, name, price, brand, brand?.models?.firstOrNull { it.id == modelId }, yearFrom, yearTo,
            image, desc, warranty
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
        "warranty_desc" to warranty, "brand" to brand?.json(), "model" to model?.json(), "price_before_discount" to 0.0,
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
        productQueries += call.request.requestUrl?.query.orEmpty()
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

    // issue 13: service centres that stock the market's products, the order's price and the marketplace order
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
        // issue 13: payment methods, promo codes, card token, wallet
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
        // issue 12: products by subcategory (paged, filtered), a product by id, a city's delivery settings
        "GET /api/marketplace/subcategory/{id}/products" to ::subcategoryProducts,
        "GET /api/marketplace/product/{id}/show" to { call ->
            products.firstOrNull { it.id == call.id() }?.let { ok(it.json()) } ?: fail(404, "product not found")
        },
        "GET /api/city-settings/lat-lng" to ::citySettings,
        // issue 13: nearest centres by products, the order's price, the marketplace order
        "GET /api/service-centers/nearest-by-products" to { call -> call.bearer { nearestByProducts(call) } },
        "POST /api/marketplace/orders/calculate" to { call -> call.bearer { calculate(call, it) } },
        "POST /api/marketplace/users/{user}/orders" to { call ->
            call.bearer { user -> if (user.id == call.id("user")) submitOrder(call, user) else fail(403, "not your account") }
        },
    )
}
