package com.brireno.talku

import backend.BackendServer
import com.brireno.talku.base.TalkUApplication
import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.databinding.MeetingPeriodItemBinding
import com.brireno.talku.ui.main.adapter.ScheduleTagAdapter
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Tests that run the app under Robolectric, against the backend replacement started in this JVM.
 * TalkUApplication lets its instance be set once per process, so it is cleared after each test
 * (Robolectric makes a new Application for every test in one class loader), and so are the activities a test left open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
abstract class AppTestBase {
    val server: BackendServer = startBackend()

    private val opened = mutableListOf<Activity>()

    /** A device has an ANDROID_ID, which every request sends; Robolectric's settings start without one. */
    @Before
    fun giveTheDeviceAnId() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f0c1d2e3b4a6978")
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened += activity }
            override fun onActivityDestroyed(activity: Activity) { opened -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    @After
    fun clearApplication() {
        // Robolectric leaves a test's activities alive; they end here, so that the next test meets none of them
        // on the process-wide ActivityStack or observing the bus.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        opened.reversed().forEach {
            it.finish()
            runCatching { instrumentation.callActivityOnPause(it); instrumentation.callActivityOnStop(it); instrumentation.callActivityOnDestroy(it) }
        }
        val holder = TalkUApplication::class.java.getDeclaredField("instanceHolder").apply { isAccessible = true }.get(null)
        holder.javaClass.getDeclaredField("application").apply { isAccessible = true }.set(holder, null)
    }

    /** Runs the main looper until the work handed to other threads has come back. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The holder at [position], scrolled into view and laid out. */
    fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2200)
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Taps time tag [index] of day [row] in a period list. */
    fun pickSlot(days: RecyclerView, row: Int, index: Int) {
        val tags = MeetingPeriodItemBinding.bind(days.holderAt(row).itemView).tagRecyclerView
        val adapter = tags.adapter as ScheduleTagAdapter
        val holder = adapter.createViewHolder(tags, 0)
        adapter.bindViewHolder(holder, index)
        holder.itemView.performClick()
        idle(300)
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
