/*
 * Provides a base view model that acts as a coroutine scope on the main thread, and collects
 * device, app and network details into a registration request for the chat backend. Subclasses use
 * the shared repository and options, keep launched jobs in a list that is cancelled when the view
 * model is cleared, and call buildDeviceRequest to get a DeviceHolder. getSupportTeam returns
 * either a stored customer or a locally built support-team entry, which is made once and then
 * reused.
 */
package com.synevik.library.viewmodel

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.os.Build
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.synevik.library.R
import app.chat.model.CustomerModel
import chat.device.DeviceHolder
import app.repository.ChatRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.local.DeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceApplication
import com.synevik.library.repository.models.remote.customer.NDeviceApplicationData
import com.synevik.library.repository.models.remote.customer.NDeviceAttributes
import com.synevik.library.repository.models.remote.customer.NDeviceCustomer
import com.synevik.library.repository.models.remote.customer.NDeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.customer.NDeviceRelationships
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel2 constructor(
    val context: Context,
    val repository: ChatRepository
) : ViewModel(), CoroutineScope {

    /**
     * A SupervisorJob means one failed child coroutine does not cancel its siblings or the scope;
     * Dispatchers.Main runs launched work on the UI thread unless a call switches context.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Read once at construction, so later changes to the repository's options are not seen through
     * this field.
     */
    val options: HCOptions = repository.getOptions()

    /**
     * Subclasses add the jobs they start here; each one is cancelled in onCleared.
     */
    open var jobs: MutableList<Job> = mutableListOf()

    override fun onCleared() {
        super.onCleared()
        // Tracked jobs are cancelled first, then cancel() cancels the scope's SupervisorJob and
        // every coroutine still running in it.
        jobs.forEach(Job::cancel)
        cancel()
    }

    /**
     * The token is taken from secure storage first; if none is stored and at least one FirebaseApp
     * exists, it comes from FirebaseInstanceId; otherwise it falls back to an empty string, so
     * firebaseToken is never null afterwards.
     */
    protected fun buildDeviceRequest(user: HCUser? = null): DeviceHolder {
        val firebaseToken = repository.secureRepository.getFirebaseToken() ?: run {
            val firebaseApps = FirebaseApp.getApps(context)
            if (firebaseApps.isNotEmpty()) {
                FirebaseInstanceId.getInstance().token
            } else {
                Log.w("FA", "Default FirebaseApp is not initialized")
                null
            }
        } ?: ""

        // A blank token still yields a request, but without push attributes, so the device
        // registers without push until this is built again with a token.
        if (firebaseToken.isBlank()) Log.w(
            "HCLog",
            "Firebase token is blank yet. Try to call updateUser later to enable push notifications"
        )


        // Declared outside the also block and assigned inside it, so they are only filled once the
        // Device below has been built.
        var verCode = ""
        var versionName = ""
        var packageName = ""
        var versionRelease = ""
        var phone = ""
        val device = Device().also {
            val deviceData = DeviceData()
            val attributes = Attributes()
            val packageInfo = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
            // longVersionCode is only available from API 28 (P); older devices fall back to the
            // int versionCode.
            verCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
            versionName = packageInfo.versionName
            packageName = context.applicationContext.packageName
            versionRelease = "${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})"
            phone = "${Build.MANUFACTURER} ${Build.MODEL}"

            // Only version_name is read back from this map, to set appVersion.
            val metadata = mapOf(
                "version_code" to verCode,
                "version_name" to versionName,
                "package_name" to packageName,
                "version_android" to versionRelease,
                "phone" to phone
            )

            // pushEnabled and the token id are set only together; with a blank token both keep
            // their Attributes defaults.
            if (firebaseToken.isNotBlank()) {
                attributes.pushEnabled = true
                attributes.id = firebaseToken
            } else {
                Log.w("HCDLog", "firebase token is blank")
            }
            attributes.appVersion = metadata["version_name"]
            // A fixed SDK version string is sent with every request.
            attributes.sdkVersion = "3.0.7-rc.01"
            attributes.deviceManufacturer = Build.MANUFACTURER.toString()
            // Counts up from a newly created Attributes on each call, not from any stored count.
            attributes.sessions++
            attributes.timezone = TimeZone.getDefault().id
            attributes.deviceModel = Build.MODEL.toString()
            // From API 24 (N) the first locale of the list is used; older versions read the single
            // deprecated locale field.
            attributes.locale = context.resources.configuration.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locales[0].toString() else locale.toString()
            }
            attributes.osVersion = StringBuilder("Android ")
                .append(Build.VERSION.RELEASE)
                .append(" (SDK: ")
                .append(Build.VERSION.SDK_INT)
                .append(')').toString()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo gives a null type and lands in the last branch,
            // "NETWORK_TYPE_UNKNOWN"; any type other than wifi or mobile does the same.
            attributes.network = when (activeNetworkInfo?.type) {
                TYPE_WIFI -> "NETWORK_TYPE_WIFI"

                // This branch is reached only when activeNetworkInfo is non-null. Mobile subtypes
                // not listed here, for example LTE, map to "NETWORK_TYPE_MOBILE".
                TYPE_MOBILE -> when (activeNetworkInfo!!.subtype) {
                    NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS"
                    NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE"
                    NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS"
                    NETWORK_TYPE_CDMA -> "NETWORK_TYPE_CDMA"
                    NETWORK_TYPE_EVDO_0 -> "NETWORK_TYPE_EVDO_0"
                    NETWORK_TYPE_EVDO_A -> "NETWORK_TYPE_EVDO_A"
                    NETWORK_TYPE_1xRTT -> "NETWORK_TYPE_1xRTT"
                    NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA"
                    NETWORK_TYPE_HSUPA -> "NETWORK_TYPE_HSUPA"
                    NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA"
                    NETWORK_TYPE_IDEN -> "NETWORK_TYPE_IDEN"
                    NETWORK_TYPE_UNKNOWN -> "NETWORK_TYPE_UNKNOWN"
                    else -> "NETWORK_TYPE_MOBILE"
                }

                else -> "NETWORK_TYPE_UNKNOWN"
            }
            // getMemoryInfo fills memInfo in place; availMem is the available system memory in
            // bytes.
            val memInfo = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memInfo)
            attributes.deviceFreeMemory = memInfo.availMem
            deviceData.attributes = attributes
            it.data = deviceData
        }


        // A customer id of 0 means none is known and is sent as null; for example 0 becomes null
        // and 42 is sent as 42.
        val customerId = repository.customerRepository.getCustomerIdOrZero()
        // With no stored registration, the application relationship is sent with id 0.
        val appId = repository.secureRepository.getRegistration()?.id ?: 0
        // Only the listed attributes are copied into the outgoing model; the customer relationship
        // is added only when a user is passed, and the application relationship is always added.
        return DeviceHolder(
            data = if (device.data == null) {
                NDeviceOut()
            } else
                NDeviceOut(
                    data = NDeviceData(
                        attributes = NDeviceAttributes(
                            sessions = device.data?.attributes?.sessions,
                            appVersion = device.data?.attributes?.appVersion,
                            id = device.data?.attributes?.id,
                            deviceManufacturer = device.data?.attributes?.deviceManufacturer,
                            customerId = if (customerId > 0) customerId else null,
                            sdkVersion = device.data?.attributes?.sdkVersion,
                            locale = device.data?.attributes?.locale,
                            network = device.data?.attributes?.network,
                            deviceModel = device.data?.attributes?.deviceModel,
                            osVersion = device.data?.attributes?.osVersion,
                            timezone = device.data?.attributes?.timezone
                        ),
                        relationships = NDeviceRelationships(
                            customer = user?.let(::NDeviceCustomer),
                            application = NDeviceApplication(NDeviceApplicationData(appId))
                        )
                    )
                )
        )
    }

    /**
     * Delegates to the in-memory repository; this class adds no logic of its own.
     */
    fun isSupportAvailable(): Boolean {
        return repository.memoryRepository.isSupportEnabled()
    }

    /**
     * Holds the fallback support-team entry only; customers looked up by id are never stored here.
     */
    private var supportTeamCache: CustomerModel? = null
    fun getSupportTeam(id: Int?): CustomerModel {
        // A non-null id of zero or more is looked up directly on each call, for example 0 or 7;
        // null or a negative id such as -1 falls through to the support-team entry.
        if (id != null && id >= 0) return repository.memoryRepository.getCustomerById(id)
        // Built once for each view model instance, so a team name that changes later is not picked
        // up until a new instance is made.
        if (supportTeamCache == null) {
            val name = repository.memoryRepository.getSupportTeamName()
            supportTeamCache = CustomerModel().apply {
                // Without a stored team name a placeholder string is shown; otherwise the name is
                // formatted into the hc_support_team string.
                displayName = if (name == null) {
                    context.getString(R.string.hc_support_team_placeholder)
                } else {
                    context.getString(R.string.hc_support_team, name)
                }
                color = Color.parseColor("#f3f3f3")
                avatar = AppCompatResources.getDrawable(context, R.drawable.ic_hc_group)
            }
        }
        // Not null here, because the block above assigns the cache whenever it was empty.
        return supportTeamCache!!
    }
}
