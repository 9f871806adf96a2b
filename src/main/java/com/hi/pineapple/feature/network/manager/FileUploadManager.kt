/*
 * Turns a list of file paths or content URIs into multipart "file" parts on a worker thread,
 * optionally re-encoding images as JPEG temp files, and then sends them in one upload request from
 * the main thread. startUpload stores the activity, request text, group number and callback in the
 * object's fields and fills pendingParts, counting paths that produced no part. It then posts an
 * empty message to fileUploadHandler, which reads those same fields to build ReqFileUpload and
 * enqueue the call through ApiManager. The response paths notify the callback, reset the shared
 * fields and empty the temp directory. Because the fields are shared by all calls, startUpload
 * replaces whatever an unfinished earlier upload stored there.
 */
package com.hi.pineapple.feature.network.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import app.config.AppConfig
import app.network.ApiResponseHandler
import app.network.BitmapResizer
import app.account.util.AppBaseActivity
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.model.request.ReqFileUpload
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * A single instance holds the state of the current upload, so startUpload and the handler
 * communicate only through the private fields below.
 */
object FileUploadManager {

    /**
     * onFailed receives the response and error code when ApiResponseHandler runs its first lambda.
     * onFinished is used for the other outcomes, including network failure and uploads where no
     * part could be built.
     */
    interface FileUploadCallback {
        fun onFailed(response: Response<JsonObject>, errorCode: Int)
        fun onFinished()
    }

    /**
     * Sent as a text/plain field with the request and reset to an empty string when an upload
     * completes.
     */
    private var fileGroupNo              = ""
    private var uploadCallback: FileUploadCallback? = null
    /**
     * Copied from startUpload's argument and read on the worker thread to decide whether non-GIF
     * files are re-encoded.
     */
    private var compressImages           = false
    /**
     * Number of input paths that produced no part. It is shown as a number in front of
     * R.string.err_file_upload_post, so two failed files give "2" followed by that text.
     */
    private var failureCount             = 0
    /**
     * Must be set before the handler runs, because handleMessage dereferences it with !! to hide
     * the loading indicator.
     */
    private var currentActivity: AppBaseActivity?   = null
    private var requestText: String?    = null
    /**
     * A new list is created per call and filled on the worker thread. The main thread reads it
     * only after the worker posts its message.
     */
    private var pendingParts: ArrayList<MultipartBody.Part>? = null


    /**
     * 압축된 비트맵을 임시 파일로 저장하고 File을 반환
     */
    private fun saveCompressedTempFile(bitmap: Bitmap?, filePath: String): File? {
        // A null bitmap means decoding failed. Returning null makes the caller send the original
        // bytes or file instead.
        if (null == bitmap) return null
        val tempDir = File(HPApplication.getTempDir())
        if (!tempDir.exists()) tempDir.mkdirs()
        return try {
            // The temp file lands in the shared temp directory, which the upload handler later
            // empties completely.
            val file = File.createTempFile("tmp_", ".jpg", tempDir)

            // EXIF is read from the source path because a decoded Bitmap carries no metadata.
            // Whatever is read, or null, is passed on to BitmapResizer.
            val exif: ExifInterface? =
                if(filePath.lowercase(Locale.ROOT).startsWith("content://")) {
                    // openFileDescriptor can return null, in which case the descriptor is null too
                    // and the path-string constructor is tried.
                    val parcelFileDescriptor = HPApplication.getContext().contentResolver.openFileDescriptor(
                        Uri.parse(filePath), "r")
                    val fileDescriptor = parcelFileDescriptor?.fileDescriptor

                    val ret =
                        try {
                            // The FileDescriptor constructor of ExifInterface exists only from API
                            // 28. On older versions the URI string itself is passed as a path, and
                            // any exception there yields a null exif.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && fileDescriptor != null)
                                ExifInterface(fileDescriptor)
                            else
                                ExifInterface(filePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    try {
                        parcelFileDescriptor?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    ret
                }
                else
                {
                    // Only IOException is caught here. Other exceptions reach the outer catch,
                    // which returns null and leaves the created temp file until the next cleanup.
                    try {
                        ExifInterface(filePath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }

            val compressed = BitmapResizer.resizeBitmap(bitmap, exif, -1)
            // use closes the stream even if compress throws. The output is JPEG at quality 50
            // whatever the input format was.
            FileOutputStream(file).use { out ->
                compressed.compress(Bitmap.CompressFormat.JPEG, 50, out)
            }
            file
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * 모아 둔 파일 파트를 서버로 업로드하고, 끝나면 상태와 임시 파일을 정리
     */
    private val fileUploadHandler: Handler = object : Handler(Looper.getMainLooper()) {

        // Runs on the main looper, after the worker thread has finished building every part.
        override fun handleMessage(msg: Message) {
            currentActivity!!.hideLoading()

            // A null requestText is sent as an empty string.
            val reqData = ReqFileUpload(pendingParts, requestText ?: "", fileGroupNo)

            // The request is sent only if at least one part was built. For example, three paths
            // with one missing file still upload two parts, with failureCount 1.
            if(pendingParts?.size?: 0 > 0)
            {
                ApiManager.enqueue(HPClientManager.instance.getClient(HPApplication.getContext()).create(HPApi::class.java).uploadFile(
                    reqData.files,
                    RequestBody.create(MediaType.parse("text/plain"), reqData.sendType),
                    RequestBody.create(MediaType.parse("text/plain"), reqData.fileGroupNo)
                ), object : ApiCallback {
                    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
                        // ApiResponseHandler decides which lambda runs: the first reports failures
                        // and calls onFailed, the second shows the network error and calls onFinished.
                        ApiResponseHandler.handleResponse(currentActivity!!,
                            response,
                            {
                                // The popup reports files that were skipped locally, before the
                                // server-side failure is passed to the callback.
                                if (currentActivity != null ) {
                                    if( failureCount > 0) {
                                        currentActivity?.let {
                                            it.showPopupMessage(failureCount.toString() + it.getString(R.string.err_file_upload_post))
                                        }
                                    }
                                }
                                uploadCallback?.onFailed(response, errorCode)

                                pendingParts?.clear()
                                requestText = ""
                                fileGroupNo = ""
                                uploadCallback = null
                                currentActivity = null
                                failureCount = 0

                                // Deletes every file in the temp directory, not only those created
                                // for this upload.
                                val tmpDir = File(HPApplication.getTempDir())
                                if (tmpDir.exists()) {
                                    if (tmpDir.listFiles() != null) {
                                        for (tmpFile in tmpDir.listFiles()!!) {
                                            val message = "Delete temp files on start : " + tmpFile.name
                                            if (AppConfig.DEBUG) {
                                                Log.d("CommUtils", message)
                                            }
                                            tmpFile.delete()
                                        }
                                    }
                                }
                            },
                            {
                                // Shows the generic network error, then reports completion through
                                // onFinished rather than onFailed.
                                if (currentActivity != null)
                                {
                                    currentActivity!!.showNetworkError(null)
                                }
                                uploadCallback?.onFinished()
                                pendingParts?.clear()
                                requestText = ""
                                fileGroupNo = ""
                                uploadCallback = null
                                currentActivity = null
                                failureCount = 0

                                val tmpDir = File(HPApplication.getTempDir())
                                if (tmpDir.exists()) {
                                    if (tmpDir.listFiles() != null) {
                                        for (tmpFile in tmpDir.listFiles()!!) {
                                            val message = "Delete temp files on start : " + tmpFile.name
                                            if (AppConfig.DEBUG) {
                                                Log.d("CommUtils", message)
                                            }
                                            tmpFile.delete()
                                        }
                                    }
                                }
                            }
                        )
                    }

                    override fun onError(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>,
                        jsonObject: JsonObject?
                    ) {
                        // The activity can already be null here if the state was reset by another
                        // path, so the error dialog is skipped while the cleanup still runs.
                        if (currentActivity != null )
                        {
                            ApiResponseHandler.handleError(
                                currentActivity!!,
                                response,
                                jsonObject,
                                null
                            )
                        }
                        uploadCallback?.onFinished()
                        pendingParts?.clear()
                        requestText = ""
                        fileGroupNo = ""
                        uploadCallback = null
                        currentActivity = null
                        failureCount = 0

                        val tmpDir = File(HPApplication.getTempDir())
                        if (tmpDir.exists()) {
                            if (tmpDir.listFiles() != null) {
                                for (tmpFile in tmpDir.listFiles()!!) {
                                    val message = "Delete temp files on start : " + tmpFile.name
                                    if (AppConfig.DEBUG) {
                                        Log.d("CommUtils", message)
                                    }
                                    tmpFile.delete()
                                }
                            }
                        }
                    }

                    // A transport-level failure with no response. The user sees the network error
                    // and the callback gets onFinished.
                    override fun onFailure(call: Call<JsonObject>) {
                        if (currentActivity != null)
                        {
                            currentActivity!!.showNetworkError(null)
                        }
                        uploadCallback?.onFinished()

                        pendingParts?.clear()
                        requestText = ""
                        fileGroupNo = ""
                        uploadCallback = null
                        currentActivity = null
                        failureCount = 0

                        val tmpDir = File(HPApplication.getTempDir())
                        if (tmpDir.exists()) {
                            if (tmpDir.listFiles() != null) {
                                for (tmpFile in tmpDir.listFiles()!!) {
                                    val message = "Delete temp files on start : " + tmpFile.name
                                    if (AppConfig.DEBUG) {
                                        Log.d("CommUtils", message)
                                    }
                                    tmpFile.delete()
                                }
                            }
                        }
                    }
                }, true)

            }
            else
            {
                // With no parts and no failures, for example an empty filePaths list, only the
                // loading indicator is hidden. The callback is not called and the fields keep
                // their values.
                if( failureCount > 0 ) {
                    if (currentActivity != null )
                    {
                        if( failureCount > 0) {
                            currentActivity?.let {
                                it.showPopupMessage(failureCount.toString() + it.getString(R.string.err_file_upload_post))
                            }
                        }
                    }
                    uploadCallback?.onFinished()
                    pendingParts?.clear()
                    requestText = ""
                    fileGroupNo = ""
                    uploadCallback = null
                    currentActivity = null
                    failureCount = 0

                    val tmpDir = File(HPApplication.getTempDir())
                    if (tmpDir.exists()) {
                        if (tmpDir.listFiles() != null) {
                            for (tmpFile in tmpDir.listFiles()!!) {
                                val message = "Delete temp files on start : " + tmpFile.name
                                if (AppConfig.DEBUG) {
                                    Log.d("CommUtils", message)
                                }
                                tmpFile.delete()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must be called on the main thread, since it shows the loading indicator directly. The result
     * arrives later through uploadCallback on the main thread.
     */
    fun startUpload(activity: AppBaseActivity, filePaths: List<String>, requestText:String?, fileGroupNo:String, compressImages: Boolean, uploadCallback: FileUploadCallback?) {
        // Reset before the worker starts, because the worker increments it for each path that
        // yields no part.
        failureCount = 0

        val start = System.currentTimeMillis()
        pendingParts = ArrayList<MultipartBody.Part>()

        // Hidden again in handleMessage once every path has been processed.
        activity.showLoading()

        currentActivity = activity
        this.requestText = requestText
        this.fileGroupNo = fileGroupNo
        this.uploadCallback = uploadCallback
        this.compressImages = compressImages

        // Reading and compressing files happens off the main thread. Only the final hand-off runs
        // on the UI thread.
        Thread {
            filePaths.forEach { originalPath ->
                var path = originalPath
                var part:MultipartBody.Part? = null
                if(path.lowercase(Locale.ROOT).startsWith("content://")) {
                    val uri = path.toUri()
                    if(uri != null) {
                        // The cursor is used only for the display name, which becomes the part's
                        // file name and drives the GIF check.
                        val cursor = activity.contentResolver.query(uri, null, null, null, null)
                        val iis = activity.contentResolver.openInputStream(uri)
                        // If openInputStream returns null, the elvis branch closes the cursor and
                        // part stays null, so the path counts as a failure.
                        iis?.use { iis ->

                            var fileName = ""
                            cursor?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                    fileName = cursor.getString(columnIndex)
                                }
                            }
                            val logMessage = "FILE UPLOAD :: $fileName"
                            if (AppConfig.DEBUG) {
                                Log.e("FileUploadManager", logMessage)
                            }
                            // The whole file is read into memory, both for decoding and as the
                            // fallback request body.
                            val fileBytes = iis.readBytes()
                            // The check is against the display name's suffix, so "anim.GIF"
                            // lowercases to "anim.gif" and is sent unchanged.
                            part = if (this.compressImages && !fileName.lowercase().endsWith("gif")){
                                // If the bytes are not a decodable image, the bitmap is null,
                                // saveCompressedTempFile returns null and the original bytes are
                                // sent.
                                val bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size)
                                val compressedFile = saveCompressedTempFile(bitmap, uri.toString())
                                if (compressedFile != null) {
                                    // The part uses the temp file's name, such as tmp_123.jpg, not
                                    // the original display name.
                                    MultipartBody.Part.createFormData("file", compressedFile.name, RequestBody.create(MediaType.parse("image/*"), compressedFile))
                                } else {
                                    MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/*"), fileBytes))
                                }
                            } else {
                                MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/*"), fileBytes))
                            }
                        } ?: cursor?.close()
                    }
                }
                else {
                    val file = File(path)
                    val logMessage = "FILE UPLOAD :: ${file.name}"
                    if (AppConfig.DEBUG) {
                        Log.e("FileUploadManager", logMessage)
                    }
                    // A path with no existing file leaves part null and is counted as a failure.
                    if (file.exists()) {
                        // "photo.JPG" gives "jpg", while a name without a dot gives "" and so is
                        // treated as compressible.
                        val ext = file.name.substringAfterLast('.', "").lowercase()
                        val compressedFile = if(this.compressImages && ext != "gif")
                            // decodeFile returns null for non-images, and let passes that null on
                            // so the original file is attached.
                            BitmapFactory.decodeFile(file.absolutePath).let { saveCompressedTempFile(it, path) }
                        else
                            null

                        part = if (compressedFile != null) {
                            MultipartBody.Part.createFormData("file", compressedFile.name, RequestBody.create(MediaType.parse("image/*"), compressedFile))
                        } else {
                            MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
                        }
                    }
                }

                // Every path ends here exactly once, either as a part or as a failure.
                if( part != null)
                    pendingParts!!.add(part!!)
                else
                    failureCount += 1
            }


            // The handler is bound to the main looper, so this message is processed after the
            // current UI task and after the list is complete.
            activity.runOnUiThread {
                fileUploadHandler.sendEmptyMessage(0)
            }
        }.start()
    }
}
