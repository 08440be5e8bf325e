/*
 * Compares the calling thread's Looper with the main Looper, so a thread with no Looper fails the
 * check as well.
 */
package zalletra

import android.os.Looper

import androidx.annotation.RestrictTo

import io.reactivex.rxjava3.core.m
import io.reactivex.rxjava3.disposables.b

object MainThreadGuard {

    /**
     * 验证主线程；不在主线程时向 [observer] 发送错误并返回 false
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkMainThread(observer: m<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.a(b.b())
            // The message names the failing thread.
            observer.onError(
                IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread()
                        .name
                )
            )
            return false
        }
        return true
    }
}
