/*
 * Reads and writes preferences, by default in the private "talku_2021" file of the application
 * held by TalkUApplication. Every write goes through apply(), so it is queued rather than awaited.
 */
package com.brireno.talku.utils

import android.content.Context
import android.content.SharedPreferences
import com.brireno.talku.base.TalkUApplication

/**
 * SharedPreferences 工具: the calls without a Context use the app's "talku_2021" file.
 */
object SPUtil {
    private const val FILE_NAME = "talku_2021"

    /**
     * Looked up on each access, so it follows whichever application instance is current, and that
     * instance must be set.
     */
    private val sp: SharedPreferences
        get() = getPreferences(TalkUApplication.application, FILE_NAME)

    fun getPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getEditor(context: Context, name: String): SharedPreferences.Editor =
        getPreferences(context, name).edit()

    /**
     * Returns def whenever getString yields null.
     */
    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /**
     * Picks the typed putter from the runtime type. Anything else, a Double 1.5 for example, is
     * stored as the string "1.5" and reads back only as a string.
     */
    fun putValue(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * Reads the value stored under key as the type of def; a value of another type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getLiveSP(key: String, def: T): T {
        // A missing key returns def, even when def is null.
        val value = sp.all[key] ?: return def
        // javaObjectType boxes a primitive def, so def 3 checks against Integer: a stored Int
        // passes and a stored String throws. A null def skips the check.
        if (def != null && !def!!::class.javaObjectType.isInstance(value)) {
            throw ClassCastException("$key holds ${value.javaClass.name}")
        }
        return value as T
    }

    fun remove(key: String) = sp.edit().remove(key).apply()
}
