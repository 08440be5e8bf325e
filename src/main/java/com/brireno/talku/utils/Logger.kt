/*
 * Offers tag and message logging entry points that do nothing. d, i and e forward to logDebug,
 * logInfo and logError, and like every other method here these have empty bodies, so no call
 * produces output.
 */
package com.brireno.talku.utils

/**
 * 日志工具类（日志输出已关闭，各方法均为空实现）
 */
object Logger {
    /**
     * Returns the object itself, for callers that use instance-style access.
     */
    val instance: Logger
        get() = this

    fun d(tag: String?, msg: String?) = logDebug(tag, msg)

    fun i(tag: String?, msg: String?) = logInfo(tag, msg)

    fun e(tag: String?, msg: String?) = logError(tag, msg, null)

    fun logInfo(tag: String?, msg: String?) {
    }

    fun logVerbose(tag: String?, msg: String?) {
    }
    
    fun logDebug(tag: String?, msg: String?) {
    }

    fun logError(tag: String?, msg: String?, throwable: Throwable?) {
    }
    
    fun logWarning(tag: String?, obj: Any?) {
    }

    fun logTrace(tag: String?, msg: String?) {
    }

    fun logWtf(tag: String?, msg: String?) {
    }
}
