/*
 * Decodes compressed byte arrays into bytes or text: gzip data through streams, and raw zlib data
 * through an Inflater. Both decoders catch format errors, print the stack trace and return null,
 * so callers must handle a null result. inflateToString builds on inflate and decodes its bytes
 * with the named charset.
 */
package com.brireno.talku.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.zip.DataFormatException
import java.util.zip.GZIPInputStream
import java.util.zip.Inflater

object CompressUtils {

    /**
     * Null is a no-op; unchecked exceptions from close still propagate, and only checked ones are
     * dropped.
     */
    fun closeQuietly(closeable: Closeable?) {
        closeable?.run {
            try {
                close()
            } catch (rethrown: RuntimeException) {
                throw rethrown
            } catch (ignored: Exception) {
            }
        }
    }

    fun gunzipToString(compressed: ByteArray, charsetName: String?): String? {
        // The input length serves as both the inflater buffer size and the read chunk size; an
        // empty array gives 0, which the GZIPInputStream constructor rejects with an
        // IllegalArgumentException that the IOException handler does not catch.
        val bufferSize = compressed.size
        var byteInput: ByteArrayInputStream? = null
        var gzipInput: GZIPInputStream? = null
        try {
            byteInput = ByteArrayInputStream(compressed)
            gzipInput = GZIPInputStream(byteInput, bufferSize)
            var n: Int
            val buffer = ByteArray(bufferSize)
            val output = ByteArrayOutputStream()
            while ((gzipInput.read(buffer).also { n = it }) != -1) {
                output.write(buffer, 0, n)
            }
            return String(output.toByteArray(), Charset.forName(charsetName))
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The gzip stream is closed first; closeQuietly accepts either stream being null when
            // construction failed.
            closeQuietly(gzipInput)
            closeQuietly(byteInput)
        }
        return null
    }

    fun inflate(bytesToDecompress: ByteArray): ByteArray? {
        var bytesDecompressed: ByteArray? = null
        val decompressedList: MutableList<Byte> = ArrayList()
        val inflater = Inflater()
        val size = bytesToDecompress.size
        inflater.setInput(bytesToDecompress, 0, size)
        try {
            // Runs until the inflater has consumed all input; an empty array needs input at once
            // and yields an empty result.
            while (!inflater.needsInput()) {
                val bytesInflated = ByteArray(size)
                val numBytes = inflater.inflate(bytesInflated)
                if (numBytes > 0) {
                    for (b in 0 until numBytes) {
                        decompressedList.add(bytesInflated[b])
                    }
                }
            }
            val size1 = decompressedList.size
            // Only reached when no DataFormatException occurred, so corrupt data leaves the result
            // null.
            bytesDecompressed = ByteArray(size1)
            val it = decompressedList.iterator()
            var i = 0
            while (it.hasNext()) {
                val b = it.next()
                bytesDecompressed[i] = b
                i++
            }
        } catch (e: DataFormatException) {
            e.printStackTrace()
        }
        inflater.end()
        return bytesDecompressed
    }

    fun inflateToString(bytesToDecompress: ByteArray, charsetName: String?): String? {
        // The !! turns inflate's null result for corrupt data into a NullPointerException.
        val bytesDecompressed = inflate(bytesToDecompress)!!
        var bufferSize: Int
        val buffer: ByteArray
        var result: String? = null
        buffer = bytesDecompressed
        bufferSize = bytesDecompressed.size
        try {
            result = String(buffer, 0, bufferSize, Charset.forName(charsetName))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return result
    }
}
