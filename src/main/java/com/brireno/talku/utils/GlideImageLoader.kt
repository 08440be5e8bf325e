/*
 * Turns bitmaps into byte arrays and loads images into ImageViews through Glide. compressBitmap
 * halves the bitmap and lowers JPEG quality until the bytes fit a size cap, and bitmapToPngBytes
 * writes lossless PNG. The two load functions build RequestOptions and hand the path, of any type
 * Glide accepts, to Glide.with(context).
 */
package com.brireno.talku.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brireno.talku.R
import java.io.ByteArrayOutputStream

/**
 * Glide图片加载工具类
 */
object GlideImageLoader {

    fun compressBitmap(bitmap: Bitmap): ByteArray? {
        var result: ByteArray? = null
        // Any exception is swallowed and the function returns null, for example when a bitmap
        // narrower or shorter than 2 pixels gives a zero target size. Only the scaled copy is
        // recycled here, never the caller's bitmap.
        try {
            // 根据图片的尺寸进行缩小到原始尺寸的1/2
            val compressBmp = Bitmap.createScaledBitmap(
                bitmap,
                bitmap.width / 2,
                bitmap.height / 2,
                true
            )
            val byteArrayOutputStream = ByteArrayOutputStream()
            // 将bitmap以JPEG格式放入字节数组流中
            compressBmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            var options = 100
            // 判断字节数组流是否大于31KB，如果大于则循环
            // 每次都减少2的质量，把压缩后的比特数组放入字节数组流中 options为质量参数
            while (byteArrayOutputStream.toByteArray().size / 1024 > 31 && options != 10) {
                byteArrayOutputStream.reset()
                compressBmp.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
                options -= 2
            }
            result = byteArrayOutputStream.toByteArray()
            // 关闭字节数组流
            byteArrayOutputStream.close()
            // 回收位图
            compressBmp.recycle()
        } catch (e: Exception) {
        }
        return result
    }

    fun bitmapToPngBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        // Encoding has to happen before the optional recycle, since a recycled bitmap can no
        // longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        var result: ByteArray? = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
    
    /**
     * 加载图片
     */
    @SuppressLint("CheckResult")
    fun loadImage(
        context: Context,
        path: Any?,
        imageView: ImageView?,
        @DrawableRes placeholder: Int? = R.drawable.base_loading,
        @DrawableRes error: Int? = R.drawable.base_loading,
        transformation: Transformation<Bitmap>? = null
    ) {
        // A null target ends the call without starting a request.
        if (imageView == null) return
        
        val options = RequestOptions()
        // The return values of these builder calls are not kept, so the lint check for unused
        // results is suppressed. Passing null for placeholder or error skips that option.
        transformation?.let { options.transform(it) }
        placeholder?.let { options.placeholder(it) }
        error?.let { options.error(it) }
        
        Glide.with(context)
            .load(path)
            .apply(options)
            .into(imageView)
    }
    
    /**
     * 加载圆形图片
     */
    @SuppressLint("CheckResult")
    fun loadCircleImage(
        context: Context,
        path: Any?,
        imageView: ImageView?,
        @DrawableRes placeholder: Int? = R.drawable.base_loading,
        @DrawableRes error: Int? = R.drawable.base_loading
    ) {
        if (imageView == null) return
        
        // Circle crop with DiskCacheStrategy.ALL, which caches both the source data and the
        // transformed result.
        val options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
        placeholder?.let { options.placeholder(it) }
        error?.let { options.error(it) }
        
        Glide.with(context)
            .load(path)
            .apply(options)
            .into(imageView)
    }
}
