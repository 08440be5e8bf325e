/*
 * Checks whether the first percent sign in a string that has two characters after it starts a hex
 * escape; an empty string, or one with no such '%', gives false.
 */
package com.brireno.talku.utils

class PercentEncodingUtils {
    companion object EscapeChecker {
        /**
         * 找到第一个后面还有两个字符的'%'，判断其后两位是否都是十六进制数字
         */
        fun hasValidEscape(s: String): Boolean {
            var i = 0
            val l = s.length - 1
            if (l >= 0) do {
                val c = s[i++]
                // A '%' without two following characters is passed over and the scan goes on.
                // "%%41" tests "%4" and returns false, while "a%41" returns true.
                if (c == '%' && i + 1 < s.length) {
                    return isHexDigit(s[i++]) && isHexDigit(s[i])
                }
            } while (i <= l)
            return false
        }

        private fun isHexDigit(c: Char): Boolean {
            return '0' <= c && c <= '9' ||  //0-9
                        'a' <= c && c <= 'f' ||  //a-f
                        'A' <= c && c <= 'F'  //A-F
        }
    }
}
