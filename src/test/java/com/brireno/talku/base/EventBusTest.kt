package com.brireno.talku.base

import org.junit.Assert.assertEquals
import com.brireno.talku.AppTestBase
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class EventBusTest : AppTestBase() {

    @Test
    fun valuePostedUnderAKeyReachesEveryAccessFormOfThatKey() {
        // Posted before anyone observes, as WXEntryActivity does while the login screen is stopped.
        BusManager.obtainGlobalEventViewModel().getEventBus("wechat_login_success", String::class.java).postValue("code-1")
        ShadowLooper.idleMainLooper()
        val seen = mutableListOf<String>()
        GlobalEventBusHolder.getInstance().getChannel("wechat_login_success", String::class.java).observeForever { seen.add(it) }
        LiveEventBus.get().with("other_key", String::class.java).postValue("not mine")
        GlobalEventBus.getInstance().with("wechat_login_success", String::class.java).postValue("code-2")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("code-1", "code-2"), seen)
    }
}
