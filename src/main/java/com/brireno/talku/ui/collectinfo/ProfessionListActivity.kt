/*
 * Lets the user pick a profession from a categorised list and returns the choice to the calling
 * screen as an activity result. initView reads any preselected category and profession ids from
 * the intent, builds the adapter and starts the load; initParams feeds each list the view model
 * publishes into that adapter. A tap in the adapter reports a category position and a sub position
 * through DefaultCallback, which fills the four selection fields. Clicking the action panel's
 * title text packs those fields into the result intent and finishes, or shows a toast if no
 * category is set.
 */
package com.brireno.talku.ui.collectinfo

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityProfessionListBinding
import com.brireno.talku.common.hide
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.collectinfo.adapter.ProfessionAdapter
import com.brireno.talku.ui.collectinfo.callback.DefaultCallback
import com.brireno.talku.ui.collectinfo.viewmodel.ProfessionViewModel
import com.brireno.talku.utils.Logger
import com.brireno.talku.utils.ToastUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ProfessionListActivity : BaseActivity<ProfessionViewModel>() {

    /**
     * Assigned in initView; because it is lateinit, the professionList observer in initParams must
     * not fire before that assignment.
     */
    private lateinit var mAdapter: ProfessionAdapter

    private val professionBinding: ActivityProfessionListBinding by viewBinding(ActivityProfessionListBinding::bind)

    /**
     * -1 means nothing chosen; the four fields are overwritten by the adapter callback and sent
     * back together as the result.
     */
    private var categoryId: Int = -1
    private var professionId: Int = -1
    private var professionName: String = ""
    private var categoryName: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_profession_list
    }

    override fun initData() {
        // click events on the next button, throttled to 300 ms and delivered on the main thread
        professionBinding.actionPanelBinding.titleText.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A category id of -1 means neither the launching intent nor a tap supplied one,
                // so the toast path is taken.
                if (categoryId >= 0 && professionId >= -1) {
                    val data = Intent()
                    data.putExtra("collect_profession_category_id", categoryId)
                    data.putExtra("collect_profession_id", professionId)
                    data.putExtra("collect_profession_name", professionName)
                    data.putExtra("collect_profession_category_name", categoryName)
                    // The two id extras use the same keys that initView reads from the launching
                    // intent.
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    ToastUtil.show(context, getString(R.string.collect_no_profession))
                }
            }
    }


    override fun initParams() {
        // Each emitted list replaces the adapter's contents; the view model fills it from
        // loadProfessionList, started in initView.
        viewModel.professionList.observe(this) {
            mAdapter.setList(it)
            Logger.logVerbose("talku_app_path", "this is list $it")
        }
    }

    override fun initView() {
        initBars(true, navigationBarColor = R.color.colorWhite)

        // Preselected ids from the caller; both stay -1 when absent, and the names stay empty
        // until a tap.
        categoryId = intent.getIntExtra("collect_profession_category_id", -1)
        professionId = intent.getIntExtra("collect_profession_id", -1)

        mAdapter = ProfessionAdapter(context, null)

        // The load runs once the activity reaches STARTED; its result comes back through
        // professionList, not as a return value.
        lifecycleScope.launchWhenStarted {
            viewModel.loadProfessionList()
        }

        professionBinding.apply {
            // Only the third toolbar group is shown, with the save icon; the first and second
            // groups are hidden.
            toolbarBinding.relativeLayout3.visibility = View.VISIBLE
            toolbarBinding.imageView4.setImageResource(R.drawable.drawable_save_icon)
            toolbarBinding.relativeLayout1.visibility = View.GONE
            toolbarBinding.relativeLayout2.visibility = View.GONE
            toolbarBinding.textView3.text = getString(R.string.collect_profession)
            actionPanelBinding.iconImage.hide()
            actionPanelBinding.titleText.text = getString(R.string.collect_profession_title)

            recyclerView.adapter = mAdapter
            mAdapter.attachRecyclerView(recyclerView)

            // position picks the category row and subPosition the entry inside its subList; e.g.
            // position 2, subPosition 0 takes the category id and name from row 2 and the
            // profession id from the first element of that row's subList, while name comes from
            // the callback itself.
            mAdapter.listener = object : DefaultCallback() {
                override fun onItemNamed(position: Int, subPosition: Int, name: String) {
                    categoryId = mAdapter.getItem(position).id

                    val list = mAdapter.getItem(position).subList
                    professionId = list!![subPosition].id
                    categoryName = mAdapter.getItem(position).name
                    professionName = name
                }
            }
        }
    }
}
