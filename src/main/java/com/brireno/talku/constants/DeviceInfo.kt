/*
 * Captures device build properties when the class loads. loadDeviceInfo replaces product with the
 * DeviceUtils.getMacAddress2 result and rereads the SDK level only when sdkVersion is zero, so
 * call it once a Context exists.
 */
package com.brireno.talku.constants

import android.content.Context
import android.os.Build
import com.brireno.talku.utils.DeviceUtils

class DeviceInfo {
    companion object Companion {
        var product: String = Build.PRODUCT
        val model: String? = Build.MODEL
        val manufacturer: String? = Build.MANUFACTURER
        val osVersion: String? = Build.VERSION.RELEASE
        var sdkVersion: Int = Build.VERSION.SDK_INT

        // 加载设备信息
        fun loadDeviceInfo(context: Context) {
            product = DeviceUtils.getMacAddress2(context)
            if (sdkVersion == 0) {
                try {
                    sdkVersion = Build.VERSION.SDK_INT
                } catch (e: NumberFormatException) {
                }
            }
        }
    }
}
