/*
 * Checks two custom widgets without an activity. A setting card inflated from the account layout
 * must show its title, content and not-set info from string resources. A WheelView given three
 * items and turned to index 2 must report that item both as its selected data and through its
 * listener.
 */
package com.brireno.talku.ui.widget

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.databinding.FragmentSettingAccountBinding
import com.brireno.talku.ui.widget.wheelpicker.wheelview.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test

class WidgetRulesTest : AppTestBase() {
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun settingCardsReadTheirAttributesByIndexThroughThePinnedIds() {
        val binding = FragmentSettingAccountBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_setting_account, null))
        val card = binding.mobileCard
        assertEquals(context.getString(R.string.setting_card_mobile), card.title)
        assertEquals(context.getString(R.string.setting_card_mobile_content), card.content)
        assertEquals(context.getString(R.string.not_set), card.cardInfo.text.toString())
    }

    @Test
    fun wheelReportsTheItemItIsTurnedTo() {
        // The listener records the last data and position it was given; after
        // setSelectedItemPosition(2) it must hold the third item with position 2.
        val wheel = WheelView<String>(context)
        var reported: Pair<String, Int>? = null
        wheel.setOnItemSelectedListener { _, data, position -> reported = data to position }
        wheel.setData(listOf("北京", "上海", "广州"))
        wheel.setSelectedItemPosition(2)
        idle(300)
        assertEquals("广州", wheel.selectedItemData)
        assertEquals("广州" to 2, reported)
    }
}
