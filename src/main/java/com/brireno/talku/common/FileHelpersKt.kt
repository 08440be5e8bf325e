/*
 * Writes and reads string content as files in the "file" subfolder of the app's external files
 * directory. Both functions log IOExceptions through Logger instead of throwing, and close their
 * stream in finally.
 */
package com.brireno.talku.common

import android.content.Context
import com.brireno.talku.utils.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 * 保存文件
 */
fun String.saveToFile(context: Context, filename: String) {
    val file = File(context.getExternalFilesDir("file"), filename)
    if (!file.exists()) {
        try {
            // A failure here is only logged, and the write below is still attempted.
            file.createNewFile()
        } catch (e: IOException) {
            Logger.instance.logError("talku_", "", e)
        }
    }

    //覆盖写入
    var fileWriter: FileWriter? = null
    try {
        // A FileWriter without append truncates the file, so earlier content is replaced.
        fileWriter = FileWriter(file)
        fileWriter.write(this)
        fileWriter.flush()
        Logger.instance.logVerbose("talku_", "保存缓存文件[$filename]成功")
    } catch (e: IOException) {
        Logger.instance.logError("talku_", "", e)
    } finally {
        try {
            fileWriter?.close()
        } catch (e: IOException) {
            Logger.instance.logError("talku_", "", e)
        }
    }
}

fun String.unescapeJson(): String {
    // Strips the quotes around braces and unescapes inner quotes, so "{\"a\":1}" becomes {"a":1}.
    return this.replace("\"{", "{").replace("}\"", "}").replace("\\\"", "\"")
}

/**
 * 读取文件
 */
fun String.readFromFile(context: Context): String? {
    var fileReader: BufferedReader? = null
    try {
        val file = File(context.getExternalFilesDir("file"), this)
        fileReader = BufferedReader(FileReader(file))
        val sb = StringBuffer()
        // readLine drops line terminators, so the lines are joined without separators.
        var line: String? = fileReader.readLine()
        while (line != null) {
            sb.append(line)
            line = fileReader.readLine()
        }
        return sb.toString()
    } catch (e: Exception) {
        // Any failure, including a missing file, leads to the null return below.
        Logger.instance.logError("talku_", "", e)
    } finally {
        try {
            fileReader?.close()
        } catch (e: IOException) {
            Logger.instance.logError("talku_", "", e)
        }
    }
    return null
}
