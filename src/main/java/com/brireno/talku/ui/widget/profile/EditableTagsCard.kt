/*
 * Shows a user's interest tags as a wrapping chip list and lets them be edited in place. A
 * LiveData list of topics is the single source the chip list renders; it is filled from a user and
 * shrinks when chips are tapped in edit mode. Turning editing on reveals a second list fed by a
 * topic catalogue loaded through the repository. The action button either enters edit mode or
 * submits the current topic ids to a callback. The lifecycle owner has to be set before editing
 * starts, because both the chip adapter and the catalogue request depend on it.
 */
package com.brireno.talku.ui.widget.profile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.brireno.talku.R
import com.brireno.talku.common.dpToPx
import com.brireno.talku.data.model.bean.TopicArrayBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.databinding.EditableTagsCardBinding
import com.brireno.talku.databinding.ProfileInterestTagBinding
import com.brireno.talku.ui.base.BaseViewModel
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.collectinfo.listener.UpdateListener
import com.brireno.talku.ui.profile.adapter.ProfileInterestAdapter
import com.brireno.talku.ui.profile.callback.InterestSelectCallback
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditableTagsCard : RelativeLayout {
    /**
     * Topics currently chosen for the user; the chip adapter renders every value posted here, and
     * the same LiveData is handed to the catalogue adapter.
     */
    private val topics = MutableLiveData<List<TopicArrayBean>>()
    private val binding: EditableTagsCardBinding
    /**
     * Kept from the constructor so that the setters and click handlers use the context the card
     * was built with.
     */
    private val context: Context
    /**
     * Setting a non-null owner builds the chip adapter and its layout manager and starts observing
     * topics; until then nothing is rendered and edit mode cannot load the catalogue. Each
     * non-null assignment creates a new adapter and adds another observer.
     */
    var lifeCycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            if (value != null) {
                tagAdapter =
                    object : BaseViewBindingQuickAdapter<TopicArrayBean, ProfileInterestTagBinding>(
                        context,
                        null
                    ) {
                        override fun createBinding(
                            inflater: LayoutInflater,
                            parent: ViewGroup
                        ): ProfileInterestTagBinding {
                            return ProfileInterestTagBinding.inflate(inflater, parent, false)
                        }

                        override fun bindItem(
                            binding: ProfileInterestTagBinding,
                            i: Int,
                            item: TopicArrayBean
                        ) {
                            binding.root.text = item.name
                            // Taps only change anything when the card is both editable and in edit
                            // mode; otherwise the listener does nothing.
                            binding.root.setOnClickListener {
                                // at least one tag has to stay
                                if (editable && editing && data.size == 1) {
                                    ToastUtil.show3(
                                        context!!,
                                        context!!.getString(R.string.no_less_than_one_tag)
                                    )
                                    return@setOnClickListener
                                }
                                if (editable && editing) {
                                    // Removes the chip from the adapter's own list and republishes
                                    // that same list object, so the observer calls setList again
                                    // and the catalogue adapter sees the shrunk topics; with two
                                    // tags, one tap leaves one and the next tap only shows the
                                    // toast.
                                    data.remove(item)
                                    topics.value = data
                                }
                            }
                        }
                    }
                // Chips flow left to right and wrap into rows, with each child centered through
                // getChipGravity.
                val layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setChildGravity(Gravity.TOP)
                    .setGravityResolver { getChipGravity(it) }
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .withLastRow(true)
                    .build()
                binding.second.layoutManager = layoutManager
                binding.second.adapter = tagAdapter
                topics.observe(value) { list ->
                    Logger.logInfo("talku_profile", "this is user topic array $list")
                    tagAdapter?.setList(list)
                    // Refreshes the catalogue adapter's link to topics on each change; before the
                    // first edit session adapter is null and this is skipped.
                    adapter?.topicLiveData = topics
                }
            }
        }
    /**
     * Assigning a user republishes its topic list (a null user leaves topics unchanged) and always
     * leaves edit mode, which hides the catalogue list.
     */
    var user: UserBean? = null
        set(value) {
            field = value
            value?.let {
                topics.value = it.topicArray
            }
            editing = false
        }

    @field:DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            binding.icon.setImageResource(value)
        }
    /**
     * Only controls whether the action button is visible; chip taps also check it, so a
     * non-editable card ignores removals even while editing is true.
     */
    var editable: Boolean = false
        set(value) {
            field = value
            binding.action.visibility = if (value) View.VISIBLE else View.GONE

        }
    var showSeparator: Boolean = false
        set(value) {
            field = value
            binding.divider.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * The initial false is written to the field without running this setter, so the button keeps
     * its layout text until editing or user is first assigned. True creates a new catalogue
     * adapter and requests the catalogue; false restores the add button and calls clearTopics on
     * the catalogue adapter.
     */
    var editing: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.action.text = context.getString(R.string.complete)
                binding.action.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_correct, null),
                    null,
                    null, null
                )
                binding.first.visibility = View.VISIBLE
                // A fresh adapter for each edit session; its listener keeps the latest selected
                // ids in selectedIds.
                adapter = ProfileInterestAdapter()
                adapter?.let { profileInterestAdapter ->
                    profileInterestAdapter.listener = object : UpdateListener {
                        override fun onUpdate(list: List<Int>) {
                            selectedIds = list.toMutableList()
                        }
                    }
                    binding.first.adapter = profileInterestAdapter
                    profileInterestAdapter.lifecycleOwner = lifeCycleOwner
                }
                // The request only runs if a lifecycle owner is set and is cancelled with that
                // owner's scope; the repository call runs on the IO dispatcher.
                lifeCycleOwner?.lifecycleScope?.launch {
                    val resp = withContext(Dispatchers.IO) {
                        CommonRepository.getInstanceLazy().getCommonTopicList()
                    }
                    // A missing or non-zero result code counts as failure and is passed to
                    // handleError on a new BaseViewModel instance.
                    if (resp.result == null || resp.result != 0) {
                        BaseViewModel().handleError(HttpError(resp.result, resp.message))
                    } else {
                        // Success with data updates the catalogue adapter on the main thread;
                        // success without data shows the internal-error toast instead.
                        resp.data?.let { topicTagList ->
                            withContext<Unit>(Dispatchers.Main) {
                                adapter?.setData(topicTagList)
                                adapter?.topicLiveData = topics
                            }
                        } ?: withContext(Dispatchers.Main) {
                            ToastUtil.show3(
                                context,
                                context.getString(R.string.inner_error)
                            )
                        }
                    }
                }

            } else {
                binding.action.text = context.getString(R.string.add)
                binding.action.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_add, null),
                    null,
                    null, null
                )
                adapter?.clearTopics()
                binding.first.visibility = View.GONE
            }
            // isSelected mirrors editing, so state-based styling of the button tracks the mode.
            binding.action.isSelected = value
        }

    /**
     * Last ids reported by the catalogue adapter's UpdateListener; the submit path reads topics,
     * not this list.
     */
    private var selectedIds = mutableListOf<Int>()
    private var adapter: ProfileInterestAdapter? = null
    private var tagAdapter: BaseViewBindingQuickAdapter<TopicArrayBean, ProfileInterestTagBinding>? =
        null

    var onTagSubmitListener: InterestSelectCallback? = null
    constructor(context: Context) : super(context){
        this.context = context
        // Inflated without attaching and then added explicitly, so the layout's root becomes the
        // child of this RelativeLayout.
        binding = EditableTagsCardBinding.inflate(LayoutInflater.from(context),this,false)
        addView(binding.root)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        this.context = context
        binding = EditableTagsCardBinding.inflate(LayoutInflater.from(context),this,false)
        addView(binding.root)
        initViews()
    }

    /**
     * Every row gets centered gravity; the row index is not used.
     */
    private fun getChipGravity(i: Int): Int {
        return Gravity.CENTER
    }

    /**
     * Same effect as assigning user, but takes the topic list from a non-null user and does not
     * store the user itself.
     */
    fun bindUser(user: UserBean) {
        topics.value = user.topicArray
        editing = false
    }

    private fun initViews(){

        // Outside edit mode the button switches editing on; in edit mode it sends the ids of the
        // current topics (an empty list if none are set) to onTagSubmitListener without leaving
        // edit mode itself.
        binding.action.setOnClickListener {
            if (editing) {
                onTagSubmitListener?.onInterestsSelected(topics.value?.map { it.id }?.toMutableList() ?: mutableListOf())
            } else {
                editing = !editing
            }
        }

        // Puts 5 dp of spacing between chips horizontally and vertically.
        binding.second.addItemDecoration(
            SpacingItemDecoration(
                dpToPx(5),
                dpToPx(5)
            )
        )
    }
}
