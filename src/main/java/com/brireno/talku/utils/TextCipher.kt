/*
 * Decodes a string of three-digit groups with a repeating text key, then passes the result through
 * Base64Decoder. padKey stretches the key to one character per group. setLog hands messages to a
 * log function whose body is empty.
 */
package com.brireno.talku.utils

import android.text.TextUtils
import java.io.UnsupportedEncodingException

class TextCipher {

    companion object CipherCompanion {
        /**
         * 密文解码
         */
        fun decrypt(strP:String, strC:String):String{
            if (TextUtils.isEmpty(strC)) {
                setLog("字符串为空！")
                return ""
            }
            if (TextUtils.isEmpty(strP)) {
                setLog("请指定密钥！")
                return ""
            }
            var result = ""
            val nP = strP
            // Characters beyond the last full group of 3 are ignored. An input shorter than 3
            // characters leaves the result empty before decoding.
            val nK = strC.length / 3
            val kp = padKey(nP, nK)
            if(nK >0){
                for (i in 0 until nK)
                {
                    val k = strC.substring(i * 3, (i + 1) * 3)
                    // A group abc becomes b*100 + a*10 + c - 29, which is then XORed with the key
                    // character. For example, group 125 gives 200 + 10 + 5 - 29 = 186. A
                    // non-numeric group makes toInt throw, and that exception is not caught here.
                    val f:Int = kp[i].code xor (k.toInt() /100 *10 + k.toInt() /10 % 10 * 100+k.toInt() % 10 - 29)
                    result += f.toChar()
                }
            }
            try {
                result = String(Base64Decoder.decode(result.toByteArray(charset("utf-8"))))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return result
        }

        fun padKey(nP: String, nK:Int):String{
            var nP1 = nP
            val l:Int = nP.length
            // A key at least as long as needed is cut to a prefix. A shorter key is repeated and
            // the last copy is cut, so key ab with 5 groups gives ababa.
            if (nK <= nP.length) {
                return nP.substring(0, nK)
            } else {
                var j:Int = l
                while (j < nK){
                    if (nP.length+j >= nK) {
                        val subString = nP1.substring(0, nK-j)
                        nP1 += subString
                    } else {
                        nP1 += nP
                    }
                    j = nP1.length
                }
            }
            return nP1
        }

        fun setLog(log:String){
            log(log)
        }

        // 日志输出已关闭
        private fun log(log:String){
        }

    }

}
