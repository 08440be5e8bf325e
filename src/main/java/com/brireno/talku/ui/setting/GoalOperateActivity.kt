/*
 * Hosts both the add-goal and the modify-goal screens in one navigation host. The
 * "goal_operate_type" intent extra picks which of them opens on a fresh start. The toolbar is
 * hidden, and the other init hooks do nothing.
 */
package com.brireno.talku.ui.setting

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityGoalOperateBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.base.BaseViewModel

class GoalOperateActivity : BaseActivity<BaseViewModel>() {

    private val goalBinding by viewBinding(ActivityGoalOperateBinding::bind)

    private lateinit var mNavController: NavController

    private var goalOperateType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_goal_operate
    }

    override fun initView() {
        initBars(darkFont = true)
        // INVISIBLE keeps the toolbar's space in the layout, unlike GONE.
        goalBinding.toolbar.root.visibility = View.INVISIBLE
    }

    override fun initParams() {

    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, so the add screen opens by default.
        goalOperateType = intent.getIntExtra("goal_operate_type", 0)
        mNavController = findNavController(R.id.nav_host_fragment)
        // Type 0 opens addGoalFragment and type 1 opens modGpalFragment; any other value navigates
        // nowhere. The null check avoids navigating again after recreation, because the controller
        // restores its own back stack.
        if (savedInstanceState == null && goalOperateType == 0) {
            mNavController.navigate(R.id.addGoalFragment, intent.extras)
        }
        if (savedInstanceState == null && goalOperateType == 1) {
            mNavController.navigate(R.id.modGpalFragment, intent.extras)
        }
    }

}
