/*
 * Checks whether a string is a mainland China mobile number by matching a regular expression,
 * which is compiled anew on every call.
 */
package com.brireno.talku.utils

import java.util.regex.Pattern

/**
 * 手机号验证工具类
 */
object PhoneValidator {

    private fun matches(regex: String, input: String): Boolean {
        return Pattern.compile(regex).matcher(input).matches()
    }
    
    /**
     * 验证中国大陆手机号码
     */
    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) return false
        
        // 中国大陆手机号：11位，以1开头，第二位是3-9
        val regex = "^1[3-9]\\d{9}$"
        return matches(regex, phone)
    }
}
