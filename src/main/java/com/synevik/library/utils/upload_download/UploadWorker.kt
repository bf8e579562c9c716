/*
 * Uploads one local file to the remote device API as a WorkManager background job and returns the
 * server's file details as output data. doWork reads the path, chat id and cid from the input, and
 * startUpload sends the file through createFilePart's progress-reporting body. Each progress
 * callback launches setProgress inside the upload's coroutineScope. Errors become failure results
 * carrying the chat id.
 */
package com.synevik.library.utils.upload_download

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import app.data.remote.RemoteRepository
import upload.progress.EmitterProgressListener
import upload.progress.ProgressRequestBody
import com.synevik.library.core.SyneVik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

import o.j.a.d.e.q.ChatHelpers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject

internal class UploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Keys for failure output; OUTPUT_CHAT_ID uses the same "chatId" key as the input.
     */
    private companion object {
        const val OUTPUT_FILE_NAME = "fileName"
        const val OUTPUT_CHAT_ID = "chatId"
    }

    /**
     * Resolved lazily through the getKoin override, so the lookup uses the SDK's Koin instance.
     */
    private val repository by inject<RemoteRepository>()

    // Dependencies come from the SDK's own Koin application, not the global one
    override fun getKoin(): Koin = SyneVik.koinApp.koin

    override suspend fun doWork(): Result {
        val filePath = inputData.getString("filePath")
        // -1 when the caller gave no chat id; it is passed into the output unchanged.
        val chatId = inputData.getInt("chatId", -1)
        val cid = inputData.getString("cid")
        // Without a path there is no file, so the failure output has a null file name.
        if (filePath == null) {
            Log.e("HCUploadWorker", "onHandleWork: Invalid file URI")
            return Result.failure(
                workDataOf(
                    OUTPUT_FILE_NAME to null,
                    OUTPUT_CHAT_ID to chatId
                )
            )
        }
        return startUpload(filePath, cid, chatId)
    }

    private suspend fun startUpload(
        filePath: String,
        cid: String?,
        chatId: Int
    ): Result {
        // Progress launches are children of this scope, so it waits for them before returning the
        // result.
        return coroutineScope {
            val file = File(filePath)
            try {
                val filePart = createFilePart(file) {
                    // The emitter is a plain callback, so the suspending setProgress call needs
                    // its own coroutine.
                    launch { setProgress(workDataOf("progress" to it)) }
                }
                val fileUploadDto = repository.apiDevice.uploadFile(filePart)

                val data = Data.Builder()
                    .putInt("chatId", chatId)
                    .putString("cid", cid)
                    .putString(
                        "originalFilename",
                        withContext(Dispatchers.IO) {
                            // Reverses the encoding from createFilePart, for example "a+b.png"
                            // back to "a b.png". A malformed escape throws, so the raw server name
                            // is kept instead.
                            try {
                                URLDecoder.decode(
                                    fileUploadDto.originalFilename,
                                    "UTF-8"
                                )
                            } catch (e: Exception) {
                                fileUploadDto.originalFilename
                            }
                        }
                    )
                    .putString("url", fileUploadDto.url)
                    .putString("format", fileUploadDto.format)
                    .putString("cdnName", fileUploadDto.publicId)
                    .putLong("bytes", fileUploadDto.bytes ?: 0L)
                    .putString("mimeType", ChatHelpers.getMimeType(filePath).substringBefore("/"))
                    .build()

                Result.success(data)
            } catch (e: Exception) {
                Log.e("HCLog", "Upload error: " + e.localizedMessage)
                Result.failure(
                    workDataOf(
                        OUTPUT_FILE_NAME to file.name,
                        OUTPUT_CHAT_ID to chatId
                    )
                )
            }
        }
    }

    private fun createFilePart(file: File, emitter: (Float) -> Unit): MultipartBody.Part {
        // The media type is null when the MIME string cannot be parsed.
        val type = file.asRequestBody(ChatHelpers.getMimeType(file.path).toMediaTypeOrNull())
        // The multipart field is "file". The file name is URL-encoded, so "a b.png" is sent as
        // "a+b.png".
        return MultipartBody.Part.createFormData(
            "file",
            URLEncoder.encode(file.name, "utf-8"),
            ProgressRequestBody(
                type,
                EmitterProgressListener(emitter)
            )
        )
    }
}
