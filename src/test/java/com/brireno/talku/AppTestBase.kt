package com.brireno.talku

import backend.BackendServer
import com.brireno.talku.base.BusManager
import com.brireno.talku.base.TalkUApplication
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Tests that run the app under Robolectric, against the backend replacement started in this JVM.
 * TalkUApplication lets its instance be set once per process, so it is cleared after each test
 * (Robolectric makes a new Application for every test in one class loader).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
abstract class AppTestBase {
    val server: BackendServer = startBackend()

    /** A device has an ANDROID_ID, which every request sends; Robolectric's settings start without one. */
    @Before
    fun giveTheDeviceAnId() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f0c1d2e3b4a6978")
    }

    @After
    fun clearApplication() {
        val holder = TalkUApplication::class.java.getDeclaredField("instanceHolder").apply { isAccessible = true }.get(null)
        holder.javaClass.getDeclaredField("application").apply { isAccessible = true }.set(holder, null)
        // The bus keeps each channel's last value for the process; the next test starts without them.
        (BusManager::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Runs the main looper until the work handed to other threads has come back. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    companion object {
        private var backend: BackendServer? = null

        /**
         * Each test gets a backend with empty state, on the port the app was pointed at first.
         */
        @Synchronized
        fun startBackend(): BackendServer {
            val port = backend?.let { it.stop(); it.port } ?: 0
            return BackendServer.start(port).also {
                backend = it
                System.setProperty("talku.api.url", it.baseUrl)
                System.setProperty("talku.weibo.url", it.baseUrl)
            }
        }
    }
}
