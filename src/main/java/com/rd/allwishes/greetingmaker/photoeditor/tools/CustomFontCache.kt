/*
 * Resolves font resources through ResourcesCompat and keeps each one in a process-wide map by id,
 * so later requests are answered from the map.
 */
package com.rd.allwishes.greetingmaker.photoeditor.tools

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import androidx.core.content.res.ResourcesCompat

object CustomFontCache{

    private val TAG = "CustomFontCache"
    private val cache =  HashMap<Int,Typeface>()

    fun getFont(ctx : Context, fontResId: Int = 0, fontCallback: ResourcesCompat.FontCallback){

        // Zero is the default and means no font, so the callback is not called.
        if(fontResId==0){
            Log.w(TAG, "Empty typeface path provided!")
            return
        }

        val typeface = cache.get(fontResId)
        if(typeface==null){
            // If the lookup yields null, nothing is cached and the callback is skipped.
            ResourcesCompat.getFont(ctx, fontResId)?.let {
                cache.put(fontResId, it)
                fontCallback.onFontRetrieved(it)
            }
        }else{
            fontCallback.onFontRetrieved(typeface)
        }
    }

}
