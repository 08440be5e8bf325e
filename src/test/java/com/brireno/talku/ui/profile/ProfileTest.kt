/*
 * Opens ProfileActivity for a uid through open() and drives its like and pass buttons, its chat
 * entry, and its three editable cards: the profile card, the tags card and the talk card. Data is
 * set up and checked through UserRepository, and use() on a handle from signIn switches back to
 * that user. The editing tests follow one pattern. They click the card's action to enter edit
 * mode, change a field, idle so the input settles, and click action again to submit. They then
 * check the toast, the card's editing flag and the stored data.
 */
package com.brireno.talku.ui.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brireno.talku.AppTestBase
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.contentRoot
import com.brireno.talku.data.model.bean.TalkArrayBean
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ActivityProfileBinding
import com.brireno.talku.databinding.EditableCommonCardBinding
import com.brireno.talku.databinding.EditableProfileCardBinding
import com.brireno.talku.databinding.EditableTagsCardBinding
import com.brireno.talku.lastToast
import com.brireno.talku.signIn
import com.brireno.talku.ui.im.ChatActivity
import com.brireno.talku.ui.profile.callback.TalkPairCallback
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Someone's profile: liking back or passing, and editing one's own card, tags and talk answers. */
class ProfileTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<TalkUApplication>()
    private val users = UserRepository.instance

    /**
     * Returns both the activity and its binding. Idling first lets the profile load before any
     * view is read.
     */
    private fun open(uidStr: String): Pair<ProfileActivity, ActivityProfileBinding> {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(app, ProfileActivity::class.java).putExtra("uidStr", uidStr)).setup().get()
        idle()
        return activity to ActivityProfileBinding.bind(activity.contentRoot())
    }

    @Test
    fun likingBackSomeoneWhoLikedMeMatchesUs() {
        val me = signIn("13811100001", "阿明")
        val fan = signIn("13811100002", "小红")
        // Still signed in as fan, who likes the first user. me.use() then switches back, so the
        // profile opens as the liked user.
        runBlocking { users.likeOrUnlikeUser(me.user.uidStr, 1) }
        me.use()
        val (_, binding) = open(fan.user.uidStr)
        assertEquals(View.VISIBLE, binding.contentLayout.visibility)

        // rightLayout likes back. A match is expected to show the matched_pop title with the other
        // user's name and to hide this button.
        binding.rightLayout.performClick()
        idle()
        assertEquals(app.getString(R.string.matched_pop, "小红"), binding.titleText.text.toString())
        assertEquals(View.GONE, binding.rightLayout.visibility)
        // After matching, the other user's likeCardFlag reads 0.
        assertEquals(0, runBlocking { users.getUserInfo(fan.user.uidStr) }.data.likeCardFlag)
    }

    @Test
    fun passingSomeoneRemovesTheirCard() {
        val me = signIn("13811100003", "阿强")
        val fan = signIn("13811100004", "小兰")
        runBlocking { users.likeOrUnlikeUser(me.user.uidStr, 1) }
        me.use()
        val (_, binding) = open(fan.user.uidStr)

        // leftLayout passes on the user and is expected to show the remove_pop title.
        binding.leftLayout.performClick()
        idle()
        assertEquals(app.getString(R.string.remove_pop, "小兰"), binding.titleText.text.toString())
        assertEquals(0, runBlocking { users.getUserInfo(fan.user.uidStr) }.data.likeCardFlag)
    }

    @Test
    fun unknownUserShowsTheErrorAndCloses() {
        signIn("13811100005", "阿亮")
        // A uid with no user behind it is expected to show the error toast and finish the
        // activity.
        val (activity, _) = open("99999999")
        assertEquals("用户不存在", lastToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun editingMyIntroSavesItAndLeavesEditMode() {
        val me = signIn("13811100006", "老王")
        runBlocking {
            // Province and city are set first, so the test can check that saving the intro keeps
            // the city.
            users.updateUser(MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("province", "浙江").addFormDataPart("city", "杭州").build())
        }
        val (_, binding) = open(me.user.uidStr)
        // The card is a ViewGroup whose first child is the inflated card layout that the binding
        // needs.
        val card = EditableProfileCardBinding.bind((binding.profileCard as ViewGroup).getChildAt(0))
        assertEquals("老王", card.name.text.toString())
        // actionText toggles the card: the first click enters edit mode and the second saves.
        card.actionText.performClick()
        assertTrue(binding.profileCard.getEditing())
        card.intro.setText("喜欢爬山和读书的产品经理")
        // Waits 800 ms so the typed intro reaches the card before it is saved.
        idle(800)
        card.actionText.performClick()
        idle()

        assertFalse(binding.profileCard.getEditing())
        assertEquals(app.getString(R.string.update_success), lastToast())
        val saved = runBlocking { users.getUserInfo("") }.data
        assertEquals("喜欢爬山和读书的产品经理", saved.introduce)
        assertEquals("杭州", saved.city)
        // The saved intro must also show in the cached current user kept by BasicDataManager.
        assertEquals("喜欢爬山和读书的产品经理", BasicDataManager.getCurrentUser()?.introduce)
    }

    @Test
    fun savingMyCardWithNothingChangedSendsNothing() {
        val me = signIn("13811100007", "老李")
        val (_, binding) = open(me.user.uidStr)
        val card = EditableProfileCardBinding.bind((binding.profileCard as ViewGroup).getChildAt(0))
        card.actionText.performClick()
        idle(800)
        card.actionText.performClick()
        idle()
        assertFalse(binding.profileCard.getEditing())
        val saveToasts = listOf(app.getString(R.string.update_success), app.getString(R.string.update_failed))
        // Neither save toast may appear, which shows that saving an unchanged card sends no
        // update.
        assertFalse(lastToast() in saveToasts)
    }

    @Test
    fun pickingAnotherTagSavesAllMyTags() {
        val me = signIn("13811100008", "小周")
        // Starting from topic 1, clicking the first chip in the first row is expected to leave the
        // user with topics 1 and 2.
        runBlocking { users.putUserTopic("[1]") }
        val (_, binding) = open(me.user.uidStr)
        val tags = EditableTagsCardBinding.bind((binding.tagsCard as ViewGroup).getChildAt(0))
        tags.action.performClick()
        idle()
        // first holds the tag rows. Its first row's RecyclerView holds the chips.
        val row = tags.first.getChildAt(0)
        val chips = row.findViewById<RecyclerView>(R.id.rv_item_profile_interest)
        chips.getChildAt(0).performClick()
        idle(300)
        tags.action.performClick()
        idle()

        assertEquals(app.getString(R.string.update_success), lastToast())
        assertFalse(binding.tagsCard.editing)
        assertEquals(listOf(1, 2), runBlocking { users.getUserInfo("") }.data.topicArray?.map { it.id })
    }

    @Test
    fun talkAnswerIsCheckedForLengthThenSaved() {
        val me = signIn("13811100009", "小吴")
        runBlocking { users.putUserTalk("[{\"id\":1,\"content\":\"周末去爬了香山\"}]") }
        val (_, binding) = open(me.user.uidStr)
        val talk = EditableCommonCardBinding.bind((binding.hobbyCard as ViewGroup).getChildAt(0))
        talk.action.performClick()
        assertTrue(binding.hobbyCard.editing)

        // 51 characters are refused with the too-long toast, and the card stays in edit mode.
        talk.content.setText("长".repeat(51))
        idle(300)
        talk.action.performClick()
        idle(300)
        assertEquals(app.getString(R.string.error_talk_too_long), lastToast())
        assertTrue(binding.hobbyCard.editing)

        talk.content.setText("上周学会了做红烧肉")
        idle(300)
        talk.action.performClick()
        idle()
        assertEquals(app.getString(R.string.update_success), lastToast())
        assertFalse(binding.hobbyCard.editing)
        // The saved talk with id 1 is looked up among the stored answers.
        val saved = runBlocking { users.getUserInfo("") }.data.talkArray!!.first { it.id == 1 }
        assertEquals("上周学会了做红烧肉", saved.content)
    }

    @Test
    fun clearingATalkAnswerIsRefusedAndTheShownTalkIsNotChangedBeforeItIsSaved() {
        val me = signIn("13811100010", "小郑")
        runBlocking { users.putUserTalk("[{\"id\":1,\"content\":\"周末去爬了香山\"}]") }
        val (_, binding) = open(me.user.uidStr)
        // The bean shown before editing is kept, so the end of the test can check it was not
        // changed.
        val shown = binding.hobbyCard.talkArrayBean!!
        var handed: Pair<TalkArrayBean, TalkArrayBean>? = null
        // The replaced listener records what the card hands over on submit: the old talk first and
        // the edited one second.
        binding.hobbyCard.onSubmitListener = object : TalkPairCallback {
            override fun onTalkPairSelected(leftTalk: TalkArrayBean, rightTalk: TalkArrayBean) { handed = leftTalk to rightTalk }
        }
        val talk = EditableCommonCardBinding.bind((binding.hobbyCard as ViewGroup).getChildAt(0))
        talk.action.performClick()

        talk.content.setText("")
        idle(300)
        talk.action.performClick()
        assertEquals(app.getString(R.string.error_empty_talk), lastToast())
        // An empty answer is refused before the listener is ever called.
        assertEquals(null, handed)

        talk.content.setText("上周学会了做红烧肉")
        idle(300)
        talk.action.performClick()
        assertEquals("周末去爬了香山", handed!!.first.content)
        assertEquals("上周学会了做红烧肉", handed!!.second.content)
        // The shown bean still holds the old text, so submitting did not change it.
        assertEquals("周末去爬了香山", shown.content)
    }

    @Test
    fun someoneICanChatWithHasAChatEntryThatOpensTheChat() {
        signIn("13811100011", "小钱")
        // This test expects the profile for uid 100000 to show a chat entry.
        val (activity, binding) = open("100000")
        val card = EditableProfileCardBinding.bind((binding.profileCard as ViewGroup).getChildAt(0))
        assertEquals(View.VISIBLE, card.chat.visibility)
        card.chat.performClick()
        idle(500)
        // Only the activity's recorder is checked, so the chat must be started from the activity.
        assertEquals(ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
