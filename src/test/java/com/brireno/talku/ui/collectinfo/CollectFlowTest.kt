/*
 * Walks the onboarding screens of CollectActivity and the later completion screens of
 * CompletionActivity under Robolectric, checking both what each screen shows and what the server
 * saved. Each screen sits in the nav host of collect_fragment_container. shown() reads the current
 * screen, and views are bound from its root. Progress is kept in register_current_step, so a test
 * can begin at a later step by writing it first. The tests expect each Next to advance the step by
 * one and finishing to set it to -1. RecyclerViews get an explicit measure and layout before rows
 * are looked up, and sleeps leave room for the debounce on Next buttons.
 */
package com.brireno.talku.ui.collectinfo

import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.entity.CollectStartUploadEntity
import com.brireno.talku.signIn
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ActivityProfessionListBinding
import com.brireno.talku.databinding.ProfessionItemBinding
import com.brireno.talku.databinding.DialogExperienceBinding
import com.brireno.talku.databinding.DialogLocationBinding
import com.brireno.talku.databinding.FragmentCollectGuideBinding
import com.brireno.talku.databinding.FragmentCollectInformationBinding
import com.brireno.talku.databinding.FragmentCollectInterestBinding
import com.brireno.talku.databinding.FragmentCollectStartBinding
import com.brireno.talku.databinding.FragmentCollectStartCopyBinding
import com.brireno.talku.databinding.FragmentCollectTargetBinding
import com.brireno.talku.databinding.FragmentCompletionGuideBinding
import com.brireno.talku.ui.collectinfo.adapter.CompletionStartAdapter
import com.brireno.talku.ui.collectinfo.fragment.CollectGuideFragment
import com.brireno.talku.ui.collectinfo.fragment.CollectInterestFragment
import com.brireno.talku.ui.collectinfo.fragment.CollectStartFragment
import com.brireno.talku.ui.collectinfo.fragment.CollectTargetFragment
import com.brireno.talku.ui.collectinfo.fragment.CompletionIntroduceFragment
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.ui.collectinfo.listener.StartUploadListener
import com.brireno.talku.ui.main.MainActivity
import com.brireno.talku.ui.start.StartActivity
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.im.TIMManager
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zhy.view.flowlayout.TagFlowLayout
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.brireno.talku.lastToast

/** Onboarding in CollectActivity (steps saved under register_current_step) and the later completion. */
class CollectFlowTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    /**
     * Reads profiles through the same stored token the screens use, so the checks see the
     * signed-in user.
     */
    private val users = UserRepository.instance

    /** Goal step logs in to IM, whose client outlives the test; later tests start logged out. */
    @After
    fun leaveIm() {
        // The safe call covers getInstance() returning null when no step logged in to IM.
        TIMManager.getInstance()?.logoutIM()
        idle(300)
    }

    /**
     * Throws if the nav host has no primary fragment yet, which is why callers idle first.
     */
    private fun shown(activity: androidx.fragment.app.FragmentActivity, container: Int): Fragment =
        (activity.supportFragmentManager.findFragmentById(container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun RecyclerView.clickItem(i: Int) {
        // Without a measure and layout pass a RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. The 1080 by 4000 frame is tall
        // enough for the rows used here.
        measure(0, 0); layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun firstStepSavesPhotoNameYearsAndCityThenGoesToGoals() {
        signIn("13700000101")
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        idle()
        val screen = shown(activity, R.id.collect_fragment_container)
        val b = FragmentCollectInformationBinding.bind(screen.requireView())
        // A name alone is not enough. Next without a photo must show the no-photo toast and stay
        // on this step.
        b.inputField.setText("小王")
        b.actionPanel.titleText.performClick()
        idle(100)
        assertEquals(app.getString(R.string.toast_collect_info_no_photo), lastToast())

        // the gallery hands back a cropped photo
        b.btnWebSearch.performClick()
        val photo = java.io.File(app.cacheDir, "crop.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Calls the picture selector's result listener directly with a cropped file, as the
        // gallery would after the tap above.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { cutPath = photo.path; fileName = "crop.png"; mimeType = "image/png" }))
        // industry
        b.layoutName.performClick()
        idle(100)
        // Drains started-for-result intents until it reaches the ProfessionListActivity one.
        // first() throws if none was started.
        val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }
            .first { it.component?.className == ProfessionListActivity::class.java.name }
        // Answers as the industry list would, with category 1, profession 101 and their names.
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
            Intent().putExtra("collect_profession_category_id", 1).putExtra("collect_profession_id", 101)
                .putExtra("collect_profession_name", "产品经理").putExtra("collect_profession_category_name", "互联网"))
        // work years: the wheel starts on the first entry
        b.layoutSecond.performClick()
        idle(100)
        // The experience dialog's layout root is the first child of its content frame, and
        // textView2 confirms the wheel's current entry.
        DialogExperienceBinding.bind(ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
            .textView2.performClick()
        // city: the pickers start on the first province and city
        b.layoutThird.performClick()
        idle(300)
        // The location picker is a child fragment of the current screen, tagged collect_location.
        val picker = screen.childFragmentManager.findFragmentByTag("collect_location")!!
        DialogLocationBinding.bind(picker.requireView()).btnChoose.performClick()
        idle(300)
        // The chosen place is shown as province and city joined by a dash.
        assertTrue(b.textThird.text.contains("-"))

        Thread.sleep(500) // one tap per 500 ms on Next
        b.actionPanel.titleText.performClick()
        idle()
        // Step 1 stored means the information step is done. The server values below must match
        // what the screen showed.
        assertEquals(1, SPUtil.getInt("register_current_step", -1))
        assertTrue(shown(activity, R.id.collect_fragment_container) is CollectTargetFragment)
        val me = runBlocking { users.getUserInfo("").data }
        assertEquals("小王", me.nickName)
        // The shown text is rebuilt from the saved province and city, so both must come back
        // unchanged.
        assertEquals(b.textThird.text.toString(), "${me.province}-${me.city}")
        // A non-empty picture key shows the photo was uploaded.
        assertTrue(me.avatar.pickey.isNotEmpty())
    }

    @Test
    fun professionIsPickedFromTheIndustryList() {
        signIn("13700000104")
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        idle(500)
        val info = FragmentCollectInformationBinding.bind(shown(activity, R.id.collect_fragment_container).requireView())
        info.layoutName.performClick()
        idle(100)
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        // With no earlier choice, the list is opened with category id -1.
        assertEquals(-1, asked.getIntExtra("collect_profession_category_id", 0))

        val list = Robolectric.buildActivity(ProfessionListActivity::class.java, asked).setup().get()
        idle()
        val b = ActivityProfessionListBinding.bind((list.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0))
        // Next with nothing picked must show a toast and keep the list open.
        b.actionPanelBinding.titleText.performClick()
        idle(100)
        assertEquals(app.getString(R.string.collect_no_profession), lastToast())
        assertFalse(list.isFinishing)

        b.recyclerView.measure(0, 0); b.recyclerView.layout(0, 0, 1080, 4000)
        val row = ProfessionItemBinding.bind(b.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
        // Tapping a category row expands its nested list of professions, which then needs its own
        // layout pass.
        row.contentLayout.performClick()
        row.recyclerView.measure(0, 0); row.recyclerView.layout(0, 0, 1080, 1000)
        // Position 1 in category 1 is expected to be profession 102.
        row.recyclerView.clickItem(1)
        Thread.sleep(400) // one tap per 300 ms on Next
        b.actionPanelBinding.titleText.performClick()
        idle(100)
        assertTrue(list.isFinishing)
        val picked = shadowOf(list).resultIntent
        assertEquals(1, picked.getIntExtra("collect_profession_category_id", -1))
        assertEquals(102, picked.getIntExtra("collect_profession_id", -1))

        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK, picked)
        idle(100)
        // The information screen shows the returned category and profession names joined by a
        // dash.
        assertEquals("互联网-软件工程师", info.textName.text.toString())
    }

    @Test
    fun goalsTopicsAndTalksAreSavedStepByStepThenMainOpens() {
        signIn("13700000102")
        // Starting at stored step 1 makes the activity open directly on the goals screen.
        SPUtil.putInt("register_current_step", 1)
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        idle()

        // step 2: up to three goals
        val target = FragmentCollectTargetBinding.bind(shown(activity, R.id.collect_fragment_container).requireView())
        // Next stays disabled until a goal is picked.
        assertFalse(target.actionPanel.titleText.isEnabled)
        // Tapping four goals, positions 0 to 3, exceeds the limit of three, so the fourth tap must
        // show the count-limit toast.
        for (i in 0..3) target.categoryRecycler.clickItem(i)
        assertEquals(app.getString(R.string.count_limit_toast, 3), lastToast())
        target.actionPanel.titleText.performClick()
        idle()
        assertEquals(2, SPUtil.getInt("register_current_step", -1))
        val interestScreen = shown(activity, R.id.collect_fragment_container)
        assertTrue(interestScreen is CollectInterestFragment)

        // step 3: topics
        idle()
        val interest = FragmentCollectInterestBinding.bind(interestScreen.requireView())
        interest.interestList.measure(0, 0); interest.interestList.layout(0, 0, 1080, 4000)
        val tags = interest.interestList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TagFlowLayout>(R.id.fl_item_interest)
        // Picking the second tag of the first group is expected to save topic id 2 and enable
        // Next.
        tags.getChildAt(1).performClick()
        assertTrue(interest.actionPanel.titleText.isEnabled)
        interest.actionPanel.titleText.performClick()
        idle()
        assertEquals(3, SPUtil.getInt("register_current_step", -1))
        val me = runBlocking { users.getUserInfo("").data }
        assertEquals(listOf(2), me.topicArray.map { it.id })

        // step 4: conversation starters
        val startScreen = shown(activity, R.id.collect_fragment_container)
        assertTrue(startScreen is CollectStartFragment)
        idle()
        val start = FragmentCollectStartBinding.bind(startScreen.requireView())
        start.recyclerModules.measure(0, 0); start.recyclerModules.layout(0, 0, 1080, 4000)
        // Only the first question gets an answer, so exactly one talk should be saved.
        start.recyclerModules.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.EditText>(R.id.input).setText("最近在学潜水")
        start.actionPanel.titleText.performClick()
        idle()
        assertEquals(4, SPUtil.getInt("register_current_step", -1))
        val talks = runBlocking { users.getUserInfo("").data }.talkArray.orEmpty()
        assertTrue(talks.single().toString().contains("最近在学潜水")) // the questions left alone are no answers

        // finish: the main screen on the meeting tab
        val guide = shown(activity, R.id.collect_fragment_container)
        assertTrue(guide is CollectGuideFragment)
        // Leaving the guide opens MainActivity on tab 1 and resets the stored step to -1.
        FragmentCollectGuideBinding.bind(guide.requireView()).btnSearch.performClick()
        idle(100)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(1, main.getIntExtra("tabId", 0))
        assertEquals(-1, SPUtil.getInt("register_current_step", -1))
        assertTrue(activity.isFinishing)

        // the next start goes straight to the main screen
        BasicDataManager.putPreferenceBoolean(app, "has_show_privacy_popup", true)
        val again = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
    }

    @Test
    fun completionLinkLeadsThroughTalksToTheIntroduction() {
        signIn("13700000103")
        // An incomplete profile is what makes the completion link lead to CompletionActivity.
        SPUtil.putBoolean("profile_complete", false)
        idle(1500) // DRouter.init runs in the application's start-up task
        val start = Robolectric.buildActivity(StartActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("proclub://completion"))).setup().get()
        idle(300)
        val next = shadowOf(start).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CompletionActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(CompletionActivity::class.java, next).setup().get()
        idle(300)
        // The guide's action moves on to the talk screen, which uses the copy of the start step's
        // layout.
        FragmentCompletionGuideBinding.bind(shown(activity, R.id.collect_fragment_container).requireView()).action.performClick()
        idle()
        val talk = FragmentCollectStartCopyBinding.bind(shown(activity, R.id.collect_fragment_container).requireView())
        talk.recyclerModules.measure(0, 0); talk.recyclerModules.layout(0, 0, 1080, 4000)
        talk.recyclerModules.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.EditText>(R.id.input).setText("周末常去爬山")
        talk.actionPanel.titleText.performClick()
        idle()
        // Saving the talk moves on to the introduction screen and stores exactly one talk.
        assertTrue(shown(activity, R.id.collect_fragment_container) is CompletionIntroduceFragment)
        assertTrue(runBlocking { users.getUserInfo("").data }.talkArray.orEmpty().single().toString().contains("周末常去爬山"))
    }

    @Test
    fun aRecycledTalkRowHandsOnWhatIsTypedForTheQuestionItNowShows() {
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // Two questions, with ids 1 and 2. The test expects the listener to receive all answers as
        // they are typed.
        val adapter = CompletionStartAdapter(context, mutableListOf(
            CollectCommonBean("", 1, "最近在学什么", null), CollectCommonBean("", 2, "周末做什么", null)))
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        var handed: List<CollectStartUploadEntity> = emptyList()
        adapter.listener = object : StartUploadListener {
            override fun onEntitiesLoaded(entities: List<CollectStartUploadEntity>) { handed = entities }
        }
        // One holder, created once and bound to position 0 and then to position 1, acts as a row
        // recycled by scrolling.
        val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        row.itemView.findViewById<android.widget.EditText>(R.id.input).setText("潜水")
        adapter.onBindViewHolder(row, 1)
        row.itemView.findViewById<android.widget.EditText>(R.id.input).setText("爬山")
        // Text typed after rebinding must go to the second question and leave the first answer in
        // place. "潜水" stays with id 1 and "爬山" goes to id 2.
        assertEquals(listOf(1 to "潜水", 2 to "爬山"), handed.map { it.id to it.content })
    }
}
