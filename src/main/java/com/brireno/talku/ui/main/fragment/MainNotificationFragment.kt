/*
 * Shows the user's one-to-one chat conversations from the IM SDK, plus a "new likes" header fed by
 * the view model's messageCheck data. initView loads the locally stored conversations on IO and
 * registers an IM conversation listener. onVisible then fetches the IM list in pages of 10, and
 * each page is filtered to C2C conversations and merged into the adapter's data by conversationID.
 * Once the last page arrives, the merged list is compared with the stored copy, and new or newer
 * entries are saved back. Listener events go through the same merge, while deletion removes a
 * conversation from the IM server first, then from the database and the adapter.
 */
package com.brireno.talku.ui.main.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.constants.AppConfig
import com.brireno.talku.data.model.bean.MessageCheckBean
import com.brireno.talku.data.model.entity.ChatListInfo
import com.brireno.talku.database.AppDatabase
import com.brireno.talku.databinding.FragmentMainNotificationBinding
import com.brireno.talku.common.toAbsoluteUrl
import com.brireno.talku.common.hide
import com.brireno.talku.common.show
import com.brireno.talku.navigation.SearchLauncher
import com.brireno.talku.navigation.WebLauncher
import com.brireno.talku.ui.base.BaseFragment
import com.brireno.talku.ui.base.RedPointManager
import com.brireno.talku.ui.main.adapter.ConversationAdapter
import com.brireno.talku.ui.main.callback.PositionCallback
import com.brireno.talku.ui.main.viewmodel.MainViewModel
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.ui.widget.emptyview.CommonEmptyView
import com.brireno.talku.ui.widget.emptyview.EmptyType
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.SPUtil
import com.brireno.talku.utils.ToastUtil
import com.brireno.talku.utils.im.MessageDataManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainNotificationFragment : BaseFragment<MainViewModel>(R.layout.fragment_main_notification) {

    /**
     * Local snapshot read in initView and empty until that IO load finishes. It supplies fromUser
     * for merged entries and is the baseline for deciding which entries to persist.
     */
    private var conversations: List<ChatListInfo> = ArrayList()

    private val binding by viewBinding(FragmentMainNotificationBinding::bind)

    /**
     * Both callbacks filter on IO, then merge on Main, passing true so the whole list is re-sorted
     * after every event. It is registered in initView and cleared in onDestroyView.
     */
    private val v2TIMConversationListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: List<V2TIMConversation>) {
            super.onNewConversation(conversationList)
            // The launch is skipped when there is no view lifecycle owner. It runs in the view's
            // scope, so it is cancelled with the view and updateConversation never touches a
            // destroyed binding.
            if (isAdded) {
                viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {
                    val list = filterGroupConversationFromList(conversationList)
                    withContext(Dispatchers.Main) {
                        updateConversation(list, true)
                    }
                }
            }
        }

        override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
            super.onConversationChanged(conversationList)
            if (isAdded) {
                viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {
                    val list = filterGroupConversationFromList(conversationList)
                    withContext(Dispatchers.Main) {
                        updateConversation(list, true)
                    }
                }
            }
        }
    }

    /**
     * Created in initView. updateConversation mutates its data list in place, and that same list
     * is what gets compared and persisted after the last page.
     */
    private lateinit var mAdapter: ConversationAdapter

    companion object {
        @JvmStatic
        fun newInstance() = MainNotificationFragment()
    }

    /**
     * Every time the fragment becomes visible, the list is fetched again from the first page and
     * the like counters are rechecked.
     */
    override fun onVisible() {
        super.onVisible()
        initImmersionBar(true)
        loadConversationList()
        viewModel.messageCheck()
    }

    override fun onDestroyView() {
        // This passes null to the SDK's single conversation listener, so IM events stop reaching
        // this view before it is torn down.
        V2TIMManager.getConversationManager().setConversationListener(null)
        super.onDestroyView()
    }

    override fun initData() {
        // Throttling keeps only the first click in each 300 ms window, so a double tap opens one
        // like-list page. The stored access token is built into its URL.
        binding.newLikeItem.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            WebLauncher(requireContext()).run {
                setUrl(
                    AppConfig.getLikeListUrl(
                        SPUtil.getString("key_access_token", "")
                    )
                )
                setHideToolbar(true)
                setToPage(0)
                launch()
            }
        }
    }

    override fun initListener() {
        // The red point is on only while newLikeEachCount is positive. The same bean then redraws
        // the like header.
        viewModel.messageCheck.observe(this) {
            RedPointManager.getInstance().setNoticeRedPoint(it.newLikeEachCount > 0)
            updateLikeSection(it)
        }
    }

    override fun initView(view: View) {
        mAdapter = ConversationAdapter(requireContext(), null)
        mAdapter.appTool = BasicDataManager.getCommonAppTools(requireContext())
        // Registration waits until the lifecycle reaches at least CREATED.
        lifecycleScope.launchWhenCreated {
            V2TIMManager.getConversationManager().setConversationListener(v2TIMConversationListener)
        }
        lifecycleScope.launchWhenCreated {
            // messageCheck is requested only after this IO read returns, so the snapshot is in
            // place before the rest of the block continues.
            withContext(Dispatchers.IO) {
                // Load the locally stored conversations before comparing them with the IM list
                conversations = MessageDataManager.getInstance(requireContext()).loadConversations()
            }
            viewModel.messageCheck()
        }
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        binding.recyclerView.adapter = mAdapter
        // Selecting a row asks for confirmation, and only confirming deletes the conversation at
        // that position.
        mAdapter.listener = object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                TipDialog(requireContext()).run {
                    setContent(getString(R.string.conversation_delete_tip))
                    setActionListener(object : TipDialog.ActionListener {
                        override fun onConfirm() {
                            deleteConversation(mAdapter, position)
                            dismiss()
                        }

                        override fun onCancel() = dismiss()
                    })
                    show()
                }
            }

        }
        binding.toolbar.imageView4.setOnClickListener {
            SearchLauncher(requireContext()).run {
                // Pairing the toolbar with the shared transition name lets the search screen
                // animate out of it.
                val pair = Pair.create<View, String>(
                    binding.toolbar.toolbar,
                    requireContext().getString(R.string.common_tool_bar_transition_name)
                )
                setOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), pair))
                launch()
            }
        }
    }

    /**
     * Keeps only C2C conversations in a new list and leaves the input untouched. For example, 3
     * C2C plus 2 group conversations give a list of 3.
     */
    @SuppressLint("NewApi")
    fun filterGroupConversationFromList(list: List<V2TIMConversation>): List<V2TIMConversation> =
        list.asSequence().filter { v2timConversation ->
            v2timConversation.type == V2TIMConversation.V2TIM_C2C
        }.toMutableList()


    /**
     * Requests the first page (seq 0, 10 items). A result that arrives after the view is gone is
     * dropped. On success the page is merged and handed to loadRemainingConversations, which
     * chains the following pages. On error the failure is only logged and the list stays as it
     * was.
     */
    private fun loadConversationList(nextSeq: Long = 0, count: Int = 10) {
        V2TIMManager.getConversationManager()
            .getConversationList(nextSeq, count, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2timConversationResult: V2TIMConversationResult) {
                    if (view == null) return
                    updateConversation(
                        filterGroupConversationFromList(v2timConversationResult.conversationList),
                        v2timConversationResult.isFinished
                    )
                    loadRemainingConversations(v2timConversationResult)
                    Logger.logVerbose("talku_im_chat", "getConversationList onSuccess!")
                }

                override fun onError(code: Int, desc: String) {
                    Logger.logVerbose(
                        "talku_im_chat",
                        "getConversationList failed! code:$code desc:$desc"
                    )
                }
            })
    }

    /**
     * The item is read before the async call. The server delete comes first; only on success is
     * the database row removed on IO and the row dropped from the adapter. On failure a toast is
     * shown and the row stays.
     */
    private fun deleteConversation(adapter: ConversationAdapter, position: Int) {
        val item = adapter.getItem(position)
        V2TIMManager.getConversationManager().deleteConversation(item.conversationID, object :
            V2TIMCallback {
            override fun onSuccess() {
                Logger.logVerbose("talku_im_chat", "delete conversation succeed!")
                lifecycleScope.launch(Dispatchers.IO) {
                    AppDatabase.getDatabase(requireContext()).getChatConversationDao().deleteConversation(item)
                }
                mAdapter.remove(item)
            }

            override fun onError(code: Int, desc: String) {
                Logger.logVerbose("talku_im_chat", "delete conversation failed!")
                ToastUtil.showResId(context, R.string.conversation_delete_failed)
            }

        })
    }

    /**
     * Each successful page requests the next one from nextSeq until isFinished is true. If the
     * first page is already finished, control comes straight to the else branch. An error ends the
     * chain, so the stored copy is not refreshed.
     */
    private fun loadRemainingConversations(lastResult: V2TIMConversationResult) {
        if (!lastResult.isFinished) {
            V2TIMManager.getConversationManager()
                .getConversationList(
                    lastResult.nextSeq,
                    10,
                    object : V2TIMValueCallback<V2TIMConversationResult> {
                        override fun onSuccess(v2timConversationResult: V2TIMConversationResult) {
                            if (view == null) return
                            updateConversation(
                                filterGroupConversationFromList(v2timConversationResult.conversationList),
                                v2timConversationResult.isFinished
                            )
                            loadRemainingConversations(v2timConversationResult)
                            Logger.logVerbose("talku_im_chat", "getConversationList2 onSuccess!")
                        }

                        override fun onError(code: Int, desc: String) {
                            Logger.logVerbose(
                                "talku_im_chat",
                                "getConversationList failed2! code:$code desc:$desc"
                            )
                        }
                    })
        } else {
            // Once paging ends with a non-empty adapter, stored entries are refreshed from what is
            // on screen.
            if (mAdapter.data.isNotEmpty()) {
                refreshChangedConversations(conversations, mAdapter.data)
            }
        }
    }

    /**
     * Merges one batch into the adapter's data, which is cast to MutableList and must really be
     * mutable. An empty batch only sets the empty view and leaves existing data untouched.
     */
    private fun updateConversation(
        newValue: List<V2TIMConversation>, dataFinished: Boolean
    ) {
        Logger.logVerbose("talku_im_chat", "updateConversation")

        binding.messageGroup.show()
        if (newValue.isNotEmpty()) {
            val list = mAdapter.data as MutableList<ChatListInfo>
            val infoList =
                MessageDataManager.getInstance(requireContext()).convertConversations(requireContext(), newValue)
            // Upsert by conversationID: a match is replaced where it stands, otherwise the entry
            // is appended. A null ID never matches, so such entries are always appended. For
            // example, [A, B] merged with [B', C] gives [A, B', C].
            for (info in infoList) {
                var containOld = false
                for ((j, item1) in list.withIndex()) {
                    if (item1.conversationID != null && info.conversationID != null && item1.conversationID.equals(
                            info.conversationID
                        )
                    ) {
                        Logger.logVerbose("talku_im_chat", "item is ${Gson().toJson(info)}")
                        list[j] = info
                        containOld = true
                        break
                    }
                }
                if (!containOld) {
                    list.add(info)
                }
            }
            // The sort runs only on a finished batch, newest updateTime first. Earlier pages keep
            // arrival order until the last page re-sorts everything.
            if (dataFinished && list.size > 1) {
                list.sortByDescending { it.updateTime }
            }
            // fromUser is overwritten with the value from the first stored entry that has the same
            // ID. Entries with no stored match keep their own value.
            if (conversations.size > 0) {
                for (conversation in list) {
                    for (chatList in conversations) {
                        if (conversation.conversationID != null && chatList.conversationID != null && conversation.conversationID.equals(
                                chatList.conversationID
                            )
                        ) {
                            conversation.fromUser = chatList.fromUser
                            break
                        }
                    }
                }
            }
            // The total covers the whole merged list, not just this batch. For example, counts 2,
            // 0 and 3 make 5, so the chat red point turns on.
            var totalUnreadCount = 0
            for (info in list) {
                totalUnreadCount += info.unreadCount
            }
            Logger.logVerbose("talku_im_chat", "total unread count is $totalUnreadCount")
            RedPointManager.getInstance().setChatRedPoint(totalUnreadCount > 0)
            // The list can be empty here only when the conversion returned nothing and the adapter
            // had no data.
            if (list.isNotEmpty()) {
                mAdapter.setList(list)
            } else {
                val emptyView = CommonEmptyView(requireContext())
                emptyView.emptyType = EmptyType.NOTIFICATION
                mAdapter.setEmptyView(emptyView)
            }
        } else {
            val emptyView = CommonEmptyView(requireContext())
            emptyView.emptyType = EmptyType.NOTIFICATION
            mAdapter.setEmptyView(emptyView)
        }
    }

    /**
     * A null bean or an empty avatar list hides the header. Otherwise the first avatar goes left
     * and the last goes right, so a single avatar shows the same image twice. The count badge
     * shows only for positive counts.
     */
    private fun updateLikeSection(messageCheck: MessageCheckBean?) {
        val groupBinding = binding
        if (messageCheck == null) {
            groupBinding.newLikeGroup.hide()
            return
        }
        if (messageCheck.likeEachAvatarList.isEmpty()) {
            groupBinding.newLikeGroup.hide()
            return
        }
        groupBinding.newLikeGroup.show()
        val likeEachAvatarList = messageCheck.likeEachAvatarList
        GlideImageLoader.loadImage(
            requireContext(), toAbsoluteUrl(
                likeEachAvatarList.first().pickey
            ), groupBinding.leftIcon
        )
        GlideImageLoader.loadImage(
            requireContext(), toAbsoluteUrl(
                likeEachAvatarList.last().pickey
            ), groupBinding.rightIcon
        )
        if (messageCheck.newLikeEachCount > 0) {
            groupBinding.newLikeCount.show()
            groupBinding.newLikeCount.setText("${messageCheck.newLikeEachCount}")
        } else {
            groupBinding.newLikeCount.hide()
        }
    }

    /**
     * a is the stored list and b is the adapter list, and the result says whether anything was
     * queued for saving. With nothing stored, all of b is saved. Otherwise an entry of b is saved
     * when its ID is missing from a or its updateTime is newer. For example, stored X at 100
     * against on-screen X at 150 plus new Y saves both, while X at 100 against 100 saves nothing.
     */
    private fun refreshChangedConversations(a: List<ChatListInfo>, b: List<ChatListInfo>?): Boolean {
        if (b == null) return false

        if (a.isEmpty()) {
            if (b.isEmpty()) return false
            updateDBList(b)
            return true
        }
        val updateList = arrayListOf<ChatListInfo>().apply {
            for (i in b.indices) {
                var contain = false
                var index = -1
                for ((index1, info) in a.withIndex()) {
                    if (info.conversationID != null && b[i].conversationID != null && info.conversationID.equals(
                            b[i].conversationID
                        )
                    ) {
                        contain = true
                        index = index1
                        break
                    }
                }
                // New entries are queued; known entries only when their update time is newer
                if (!contain) {
                    add(b[i])
                } else if (index >= 0) {
                    if (a[index].conversationID.equals(
                            b[i].conversationID
                        ) && b[i].updateTime > a[index].updateTime
                    ) {
                        add(b[i])
                    }
                }
            }
        }
        if (updateList.size > 0) {
            updateDBList(updateList)
            return true
        }
        return false
    }

    /**
     * Each entry gets its own IO coroutine on the fragment's lifecycleScope. Saves run with no set
     * order and are cancelled if the fragment is destroyed.
     */
    private fun updateDBList(list: List<ChatListInfo>) {
        list.forEach { info ->
            lifecycleScope.launch(Dispatchers.IO) {
                MessageDataManager.getInstance(requireActivity()).saveConversation2Db(info)
            }
        }
    }

}
