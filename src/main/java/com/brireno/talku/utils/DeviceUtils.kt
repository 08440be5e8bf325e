/*
 * Reads device and display facts from a Context and adjusts a View's margins, each through a
 * stateless function on one object. NetWorkUtil supplies the network type, which is turned into a
 * label. The identifier helpers read the Wi-Fi MAC address or the Android ID. The size helpers
 * turn density, a system dimension or a theme attribute into pixels.
 */
package com.brireno.talku.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

/**
 * 设备信息获取工具类
 */
object DeviceUtils {

    /**
     * 获取应用当前使用网络类型
     * @return WIFI、5G、4G、3G、2G、LAN 或 UNKNOWN
     */
    fun getNetworkTypeName(activity: Context): String {
        // Any type other than the six listed here, including no network, falls through to UNKNOWN.
        return when (NetWorkUtil.getNetworkType(activity)) {
            NetWorkUtil.NetworkType.NETWORK_WIFI -> "WIFI"
            NetWorkUtil.NetworkType.NETWORK_5G -> "5G"
            NetWorkUtil.NetworkType.NETWORK_4G -> "4G"
            NetWorkUtil.NetworkType.NETWORK_3G -> "3G"
            NetWorkUtil.NetworkType.NETWORK_2G -> "2G"
            NetWorkUtil.NetworkType.NETWORK_ETHERNET -> "LAN"
            else -> "UNKNOWN"
        }
    }

    /**
     * 获取设备唯一编号
     */
    @SuppressLint("HardwareIds")
    fun getMacAddress2(context: Context?): String {
        // A null context or missing connection info gives an empty string. Otherwise the suffix is
        // added before stripping, so aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF004V.
        return if (context != null) {
            val wifiMan = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiMan.connectionInfo?.run {
                macAddress.plus("004V")
                    .replace(":".toRegex(), "")
                    .replace(",".toRegex(), "")
                    .replace("[.]".toRegex(), "")
                    .uppercase()
            } ?: ""
        } else {
            ""
        }
    }
    
    /**
     * 获取Android ID
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
    
    /**
     * dp转px
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dp * density + 0.5f).toInt()
    }
    
    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }
    
    /**
     * 获取ActionBar高度
     */
    fun getActionBarHeight(context: Context): Int {
        val tv = context.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.actionBarSize)
        )
        // A missing attribute falls back to 0. The typed array is recycled only after the value
        // has been read.
        val actionBarHeight = tv.getDimension(0, 0f).toInt()
        tv.recycle()
        return actionBarHeight
    }
    
    /**
     * 设置View边距
     */
    fun setViewMargins(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Views whose layout parameters carry no margins are left unchanged. requestLayout makes
        // the new margins take effect.
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            v.requestLayout()
        }
    }
}
