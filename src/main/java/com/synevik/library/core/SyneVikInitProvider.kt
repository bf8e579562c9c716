/*
 * Content provider whose only job is starting the SDK when the host app's process starts.
 * attachInfo rejects a missing ProviderInfo or the library's own default authority. onCreate then
 * reads the host domain from the app's manifest metadata, stores it in AppModules.topLevelDomain
 * and calls SyneVik.initService. The data methods are stubs that return null or zero.
 */
package com.synevik.library.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.di.AppModules

class SyneVikInitProvider : ContentProvider() {

    override fun attachInfo(providerContext: Context?, info: ProviderInfo?) {
        // The authority has to be derived from the host application's id,
        // so the library's own default one is rejected.
        if (info == null) {
            throw NullPointerException("$TAG ProviderInfo cannot be null.")
        }
        // Throws IllegalStateException if the merged manifest still carries the library's own
        // authority, meaning the host applicationId was not substituted into it.
        check(METADATA_AUTHORITY != info.authority) {
            "Incorrect provider authority in manifest. Most likely due to a " +
                    "missing applicationId variable in application's build.gradle."
        }
        super.attachInfo(providerContext, info)
    }

    override fun onCreate(): Boolean {
        // Without a context nothing can be initialized, so the provider reports failure.
        val ctx = context ?: return false

        val ai: ApplicationInfo = ctx.packageManager.getApplicationInfo(
            ctx.packageName,
            PackageManager.GET_META_DATA
        )

        // Missing metadata, or metadata without this key, falls back to "com" on the next line.
        val host = ai.metaData?.getString("com.synevik.sdk.HOST")
        AppModules.topLevelDomain = host ?: "com"

        // Initialization starts only after the domain has been stored.
        SyneVik.initService(ctx)
        Log.i(TAG, "SyneVik initialization successful")
        return true
    }

    // Boilerplate.
    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        s: String?,
        strings: Array<String?>?
    ): Int {
        return 0
    }

    companion object {
        private const val TAG = "SyneVikInitProvider"
        private const val METADATA_AUTHORITY = "com.synevik.library.helpcrunchinitprovider"
    }
}
