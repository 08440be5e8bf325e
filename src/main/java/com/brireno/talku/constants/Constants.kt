/*
 * Loads the native library "key" on first use and caches its getKey result; getCachedKey calls
 * getKey again while the cached value is empty.
 */
package com.brireno.talku.constants

import android.text.TextUtils

object Constants {
    private var key:String = ""
    init {
        System.loadLibrary("key")
        key = getKey()
    }

    fun getCachedKey() : String {
        if (TextUtils.isEmpty(key)) {
            key = getKey()
        }
        return key
    }

    private external fun getKey(): String
}
