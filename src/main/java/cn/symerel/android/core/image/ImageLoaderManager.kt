/*
 * Loads a URL into an ImageView through Glide, using one shared instance from getInstance;
 * Glide.with ties the request to the given context's lifecycle.
 */
package cn.symerel.android.core.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoaderManager private constructor() {
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance = ImageLoaderManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
