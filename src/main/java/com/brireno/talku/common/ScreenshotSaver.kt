/*
 * Saves a bitmap as a full-quality PNG in the shared image collection and returns its content Uri,
 * or null when writing fails with an IOException. On Android 10 and later the row is first
 * inserted as pending under Pictures/ProClub with an expiry one day ahead. The PNG is then
 * streamed into it, and the pending flag and expiry are cleared so the image becomes visible and
 * stays. When compression or the stream fails, the inserted row is deleted again.
 */
@file:JvmName("ScreenshotSaver")

package com.brireno.talku.common

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import com.brireno.talku.utils.Logger
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun saveBitmapToGallery(bitmap: Bitmap, context: Context): Uri? {
    val now = System.currentTimeMillis()
    val timestamp = SimpleDateFormat("yyyyMMdd-HHmmss").format(Date(now))
    val displayName = String.format("Screenshot_%s.png", timestamp)
    val values = ContentValues()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + File.separator + "ProClub"
        )
        // DATE_EXPIRES is in seconds: for now = 1,700,000,000,000 ms it stores (now + 86,400,000)
        // / 1000 = 1,700,086,400.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (now + DateUtils.DAY_IN_MILLIS) / 1000)
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
    }

    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
    values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000)
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000)

    val resolver = context.contentResolver
    val uri =
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    try {
        resolver.openOutputStream(uri!!).use { stream ->
            if (!bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    stream!!
                )
            ) {
                throw IOException("Failed to compress")
            }
        }
        // Values are cleared so the update only rewrites the pending and expiry columns, not the
        // name, type and dates set at insert.
        values.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
        }
        resolver.update(uri, values, null, null)
        return uri
    } catch (err: IOException) {
        // Android 11 and later use the delete overload that takes a Bundle; older versions use the
        // selection-string overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            resolver.delete(uri!!, null)
        } else {
            resolver.delete(uri!!, null, null)
        }
        Logger.logVerbose("Exception", err.toString())
    }
    return null
}
