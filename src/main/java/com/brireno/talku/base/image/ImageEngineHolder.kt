/*
 * Serves PictureSelector's image loading through Glide, and both accessors return the same shared
 * object. Each method starts a Glide request bound to the given Context and lets Glide place the
 * result in the ImageView. Only the callback variant reports progress, and it hides the loading
 * indicator on success and on failure alike.
 */
package com.brireno.talku.base.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The one Glide-backed ImageEngine that PictureSelector galleries are given.
 */
object ImageEngineHolder : ImageEngine {

    fun getImageEngine(): ImageEngine = this

    fun engine(): ImageEngine = this

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // Shown before the request starts; the target below hides it whichever way the load ends.
        callback?.onShowLoading()
        Glide.with(context).load(url).into(object : DrawableImageViewTarget(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The super call puts the drawable into the ImageView, so the callback runs only
                // after the image is visible.
                super.onResourceReady(resource, transition)
                callback?.onHideLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback?.onHideLoading()
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Decoded as a bitmap and center-cropped so it fills the folder cover's bounds.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }
}
