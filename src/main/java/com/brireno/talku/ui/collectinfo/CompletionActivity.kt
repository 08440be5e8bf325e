/*
 * Registers with the router under scheme proclub and host completion, and shows a layout that
 * contains a navigation host. Apart from initView, its setup hooks do nothing.
 */
package com.brireno.talku.ui.collectinfo

import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.didi.drouter.annotation.Router
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityCompletionBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.collectinfo.viewmodel.CompletionViewModel

@Router(scheme = "proclub", host = "completion", path = "")
class CompletionActivity : BaseActivity<CompletionViewModel>(){

    private val binding:ActivityCompletionBinding by viewBinding(ActivityCompletionBinding::bind)

    override fun getLayoutId(): Int = R.layout.activity_completion

    override fun initView() {
        // Throws if the layout has no navigation host under this id.
        findNavController(R.id.collect_fragment_container)
    }

    override fun initData() {
    }

    override fun initParams() {
    }
}
