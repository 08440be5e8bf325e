/*
 * Checks PhoneValidator and TextCipher: 13912345678 passes while a 129 prefix, ten digits or null
 * fail, and a fixed cipher text decrypts with the key talku.
 */
package com.brireno.talku.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.brireno.talku.AppTestBase
import org.junit.Test

class TextRulesTest : AppTestBase() {

    @Test
    fun phoneNumbersFollowTheMainlandRule() {
        assertTrue(PhoneValidator.isValidPhone("13912345678"))
        assertFalse(PhoneValidator.isValidPhone("12912345678"))
        assertFalse(PhoneValidator.isValidPhone("1391234567"))
        assertFalse(PhoneValidator.isValidPhone(null))
    }

    @Test
    fun cipherTextDecryptsWithTheRepeatedKey() {
        val cipher = "904704213401903500803114603800607308403703300603"
        assertEquals("你好 TalkU", TextCipher.decrypt("talku", cipher))
        assertEquals("", TextCipher.decrypt("", cipher))
    }
}
