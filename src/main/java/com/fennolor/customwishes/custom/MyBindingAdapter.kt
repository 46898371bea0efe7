/*
 * Provides static data-binding helpers for ImageView and TextView. They load remote images through
 * the generated Glide API, using a shared placeholder drawable, and render HTML strings as styled
 * text. The @JvmStatic companion functions give the binding layer static methods to call.
 */
package com.fennolor.customwishes.custom

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fennolor.customwishes.R

class MyBindingAdapter {
    companion object {
        @BindingAdapter("imgSrc")
        @JvmStatic
        fun setImageSource(image: ImageView, source:String?) {
            // A null URL shows the placeholder directly and never starts a Glide request. A failed
            // load of a non-null URL falls back to the same drawable through error().
            if ( source == null)
            {
                image.setImageDrawable(ContextCompat.getDrawable(image.context,R.drawable.placeholder))
            }
            else
            {
                GlideApp.with(image.context).load(source).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image)
            }
        }
        @JvmStatic
        fun setImageBitmap(image: ImageView, source:String?) {
             GlideApp.with(image.context).asBitmap()
            .load(source).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
             .into(object : CustomTarget<Bitmap>() {
                 // When Glide clears the request, for example when the target is reused, the
                 // ImageView gets the placeholder that Glide passes in.
                 override fun onLoadCleared(placeholder: Drawable?) {
                     image.setImageDrawable(placeholder)
                 }

                 override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                     image.setImageBitmap(resource)
                 }
             })

        }
        @JvmStatic
        @BindingAdapter("htmlText")
        fun setHtmlTextValue(textView: TextView, htmlText: String?) {
            // A null value leaves the TextView's current text as it is rather than clearing it.
            if (htmlText == null) return

            // API 24 and above need an explicit mode, and LEGACY keeps the older block spacing.
            // Earlier versions only have the one-argument form.
            val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(htmlText)

            }
            textView.text = result
        }


    }
}
