/*
 * Checks the global event bus against a LiveData lifecycle. An observer misses values posted
 * before it subscribed. It gets nothing while its owner is only CREATED, then receives the latest
 * value when resumed. The test reaches one key through BusManager, GlobalEventBusHolder and
 * GlobalEventBus, and relies on all of them sharing one channel.
 */
package com.brireno.talku.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import com.brireno.talku.AppTestBase
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class EventBusTest : AppTestBase() {

    /**
     * A LifecycleOwner whose state the test sets by hand, so that it can pause and resume
     * observing.
     */
    private class Screen : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun anObserverGetsOnlyLaterValuesOfItsKeyAndThosePostedWhilePausedOnResume() {
        // An earlier login's reply, posted before this screen observes, is not handed to it.
        BusManager.obtainGlobalEventViewModel().getEventBus("wechat_login_success", String::class.java).postValue("code-1")
        // Runs the post before anyone observes.
        ShadowLooper.idleMainLooper()
        val seen = mutableListOf<String>()
        val screen = Screen().apply { registry.currentState = Lifecycle.State.RESUMED }
        GlobalEventBusHolder.getInstance().getChannel("wechat_login_success", String::class.java).observe(screen) { seen.add(it) }
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), seen)

        // Paused under WeChat's reply screen: the reply waits until the screen is back.
        screen.registry.currentState = Lifecycle.State.CREATED
        // A value on another key, which must not reach this observer.
        LiveEventBus.get().with("other_key", String::class.java).postValue("not mine")
        GlobalEventBus.getInstance().with("wechat_login_success", String::class.java).postValue("code-2")
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), seen)
        screen.registry.currentState = Lifecycle.State.RESUMED
        // No idling is needed, because moving to RESUMED delivers the held value at once.
        assertEquals(listOf("code-2"), seen)
    }
}
