/*
 * Decodes standard Base64 bytes into raw bytes. A lookup table built once in the init block maps
 * the ASCII code of each of the 64 alphabet characters to its 6-bit value, and every other code to
 * -1. decode first strips every byte outside that alphabet (keeping '=') through filterValidBytes,
 * which asks isValidBase64Byte about each byte. It then sizes the output from the trailing
 * padding, turns every full group of four characters into three bytes, and handles the last group
 * separately according to its padding.
 */
package com.brireno.talku.utils

/**
 * 自己实现的Base64解码器
 */
object Base64Decoder {
    /**
     * Indexed by ASCII code 0–127; holds the 6-bit value of each Base64 character, and -1 marks
     * codes that are not in the alphabet.
     */
    private val decodeTable = ByteArray(128)

    /* 初始化 base64 解码表 */
    init {
        // 将解码表初始化为-1
        var i = 0
        // Starting from -1 everywhere lets isValidBase64Byte reject any character that the later
        // loops do not overwrite.
        while (i < 128) {
            decodeTable[i] = -1
            i ++
        }
        // 大写字母'A'-'Z'的ASCII码为65-90，
        // 将其解码值设置为相应的字符在数组中的索引，即decodeTable['A'] = (byte)('A' - 65)，其实就是0-25
        i = 'A'.code
        while (i <= 'Z'.code) {
            decodeTable[i] = (i - 'A'.code).toByte()
            i ++
        }
        // 同上，小写字母'a'-'z'的ASCII码为97-122，-97的结果是其从0-25的情况，再+26是因为有26个大写字母'A-Z'，
        // 所以小写字母的索引范围是26-51
        i = 'a'.code
        while (i <= 'z'.code) {
            decodeTable[i] = (i - 'a'.code + 26).toByte()
            i ++
        }
        // 同理'0'-'9'的解码值范围是52-61
        i = '0'.code
        while (i <= '9'.code) {
            decodeTable[i] = (i - '0'.code + 52).toByte()
            i ++
        }
        decodeTable['+'.code] = 62 // 设置'+'的解码值为62
        decodeTable['/'.code] = 63 // 设置'/'的解码值为63
    }

    /**
     * 用于过滤传进来的byte数组data，只保留其中合法的Base64编码字节（即在特定的base64编码表范围内）
     */
    private fun filterValidBytes(data: ByteArray): ByteArray {
        // Sized for the worst case where every byte survives; j counts the kept bytes, and the
        // copy below trims the result to exactly j bytes, so empty or fully invalid input gives an
        // empty array.
        val filteredData = ByteArray(data.size)
        var j = 0
        var i = 0
        while (i < data.size) {
            if (isValidBase64Byte(data[i])) {
                filteredData[j++] = data[i]
            }
            i ++
        }
        val ret = ByteArray(j)
        System.arraycopy(filteredData, 0, ret, 0, j)
        return ret
    }

    /**
     * 用于判断字节数据是否为合法的Base64编码字节
     */
    private fun isValidBase64Byte(b: Byte): Boolean {
        // '=' has no table entry, so it is accepted explicitly to keep the padding that decode
        // relies on.
        if (b == '='.code.toByte()) {
            return true
        } else if (b < 0 || b >= 128) {
            // Reached for non-ASCII bytes: Kotlin bytes are signed, so any byte with the high bit
            // set is negative and must not be used as a table index.
            return false
        } else if (decodeTable[b.toInt()] == (-1).toByte()) {
            return false
        }
        return true
    }

    /**
     * 解码传入的Base64编码的byte数组，返回解码后的数据
     */
    fun decode(data: ByteArray): ByteArray {
        // After filtering, the code expects complete groups of four characters with padding only
        // at the end, and reading index size-4 below needs at least one full group.
        val filterData = filterValidBytes(data) //过滤掉无效的Base64编码字节
        val out: ByteArray

        // Output size comes from the padding: every four characters give three bytes, but a final
        // group ending in '==' yields one byte and one ending in '=' yields two; for example, 8
        // characters ending '==' give (8/4-1)*3+1 = 4 bytes, and 'TWE=' gives (1-1)*3+2 = 2.
        if (filterData[filterData.size - 2] == '='.code.toByte()) {
            out = ByteArray((filterData.size / 4 - 1) * 3 + 1)
        } else if (filterData[filterData.size - 1] == '='.code.toByte()) {
            out = ByteArray((filterData.size / 4 - 1) * 3 + 2)
        } else {
            out = ByteArray(filterData.size / 4 * 3)
        }

        var i = 0
        var outIndex = 0
        // Stops before the last group, which is handled below because only that group may contain
        // '='; for 'TWFu' (4 characters) this loop does not run at all.
        while (i < filterData.size - 4) {
            val b1 = decodeTable[filterData[i].toInt()]
            val b2 = decodeTable[filterData[i + 1].toInt()]
            val b3 = decodeTable[filterData[i + 2].toInt()]
            val b4 = decodeTable[filterData[i + 3].toInt()]
            // Each character carries 6 bits, and the shifts repack 4×6 = 24 bits into 3 bytes;
            // toByte keeps only the low 8 bits, dropping whatever was shifted above bit 7.
            // Example: 'T'=19 and 'W'=22 give (19 shl 2 = 76) or (22 shr 4 = 1) = 77, the byte
            // 'M'.
            out[outIndex] = (b1.toInt() shl 2 or (b2.toInt() shr 4)).toByte()
            out[outIndex + 1] =
                (b2.toInt() shl 4 or (b3.toInt() shr 2)).toByte()
            out[outIndex + 2] =
                (b3.toInt() shl 6 or b4.toInt()).toByte()
            i += 4
            outIndex += 3
        }

        // Final group: with '==' only the first two characters carry data and give one byte; with
        // a single '=' three characters give two bytes; otherwise all four give three bytes, which
        // fill the end of out.
        if (filterData[filterData.size - 2] == '='.code.toByte()) {
            val b1 = decodeTable[filterData[filterData.size - 4].toInt()]
            val b2 = decodeTable[filterData[filterData.size - 3].toInt()]
            out[out.size - 1] =
                (b1.toInt() shl 2 or (b2.toInt() shr 4)).toByte()
        } else if (filterData[filterData.size - 1] == '='.code.toByte()) {
            val b1 = decodeTable[filterData[filterData.size - 4].toInt()]
            val b2 = decodeTable[filterData[filterData.size - 3].toInt()]
            val b3 = decodeTable[filterData[filterData.size - 2].toInt()]
            out[out.size - 2] =
                (b1.toInt() shl 2 or (b2.toInt() shr 4)).toByte()
            out[out.size - 1] =
                (b2.toInt() shl 4 or (b3.toInt() shr 2)).toByte()
        } else {
            val b1 = decodeTable[filterData[filterData.size - 4].toInt()]
            val b2 = decodeTable[filterData[filterData.size - 3].toInt()]
            val b3 = decodeTable[filterData[filterData.size - 2].toInt()]
            val b4 = decodeTable[filterData[filterData.size - 1].toInt()]
            out[out.size - 3] =
                (b1.toInt() shl 2 or (b2.toInt() shr 4)).toByte()
            out[out.size - 2] =
                (b2.toInt() shl 4 or (b3.toInt() shr 2)).toByte()
            out[out.size - 1] =
                (b3.toInt() shl 6 or b4.toInt()).toByte()
        }
        return out
    }
}
