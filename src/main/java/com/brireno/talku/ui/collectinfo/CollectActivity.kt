/*
 * Hosts the registration info flow as a four-step stepper header above a navigation host. initView
 * fills the stepper, reads the saved step, posts steps 0 to 3 to the view model and opens the
 * fragment for that step. initParams observes the view model position, moving the stepper to that
 * step or hiding it once the position passes 3. Both use the same view model position LiveData,
 * which hands its latest value to the observer whenever it is registered.
 */
package com.brireno.talku.ui.collectinfo

import android.content.res.Configuration
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.gyf.immersionbar.ImmersionBar
import com.brireno.talku.R
import com.brireno.talku.databinding.ActivityCollectBinding
import com.brireno.talku.ui.base.BaseActivity
import com.brireno.talku.ui.collectinfo.viewmodel.CollectViewModel
import com.brireno.talku.ui.widget.stepper.StepperEntity
import com.brireno.talku.utils.SPUtil

class CollectActivity : BaseActivity<CollectViewModel>(){

    private val collectBinding:ActivityCollectBinding by viewBinding(ActivityCollectBinding::bind)
    private lateinit var mNavController:NavController
    /**
     * Order matches the step indices 0 to 3 given to moveToStep.
     */
    private val stepperEntities = ArrayList<StepperEntity>()

    override fun getLayoutId(): Int = R.layout.activity_collect

    override fun initView() {
        mNavController = findNavController(R.id.collect_fragment_container)

        // init applies every setting chained before it, so it has to be the last call.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true,0.2F)
        immersionBar.autoDarkModeEnable(true)
        immersionBar.transparentNavigationBar()
        immersionBar.navigationBarDarkIcon(true,0.2F)
        immersionBar.init()


        collectBinding.let{
            val activateTitle = getString(R.string.collect_information_title)
            stepperEntities.add(StepperEntity(activateTitle,R.drawable.activate_icon))
            val collectTarget = getString(R.string.collect_target_title)
            stepperEntities.add(StepperEntity(collectTarget,R.drawable.target_icon))
            val collectInterest = getString(R.string.collect_interest_title)
            stepperEntities.add(StepperEntity(collectInterest,R.drawable.interest_icon))
            val collectStart = getString(R.string.collect_start_title)
            stepperEntities.add(StepperEntity(collectStart,R.drawable.start_icon))
            it.stepperView.mStepperEntities = stepperEntities


            // A stored value of the wrong type throws ClassCastException, and that case restarts
            // the flow at step 0.
            val step = try{
                SPUtil.getLiveSP("register_current_step", 0)
            }catch(e:ClassCastException){
                0
            }

            if (step >= 0) {
                // Step 4 opens the completion fragment without posting, so the stepper is left as
                // initialised. For example, saved step 2 posts 2, moves the stepper to its third
                // entry and opens the interest fragment.
                if (step < 4){
                    viewModel.position.postValue(step)
                }


                // Both branches set collect_cannot_pop_back to true, and intent.extras is read
                // again below, so every navigation for a non-negative step carries the flag. A
                // negative step skips this and opens the information fragment without it.
                val bundle = intent.extras?.also { bundle ->
                    intent.putExtra("collect_cannot_pop_back",true)
                }
                if (bundle == null){
                    intent.putExtra("collect_cannot_pop_back",true)
                }

                // Steps above 4 fall through to the information fragment.
                when (step) {
                    0 -> {
                        mNavController.navigate(R.id.collect_information_fragment, intent.extras)
                    }
                    1 -> {
                        mNavController.navigate(R.id.collect_target_information_fragment, intent.extras)
                    }
                    2 -> {
                        mNavController.navigate(R.id.collect_interest_fragment, intent.extras)
                    }
                    3 -> {
                        mNavController.navigate(R.id.collect_start_fragment, intent.extras)
                    }
                    4 -> {
                        mNavController.navigate(R.id.collect_completion_fragment, intent.extras)
                    }
                    else -> mNavController.navigate(R.id.collect_information_fragment, intent.extras)
                }
            } else {
                mNavController.navigate(R.id.collect_information_fragment, intent.extras)
            }

        }
    }

    override fun initData() {
    }

    override fun initParams() {
        // Indices 0 to 3 match the four stepper entries, so any larger position hides the stepper
        // rather than moving it.
        viewModel.position.observe(this){ p ->


            if (p > 3){
                collectBinding.stepperView.visibility = View.GONE
            }else {
                collectBinding.stepperView.visibility = View.VISIBLE
                collectBinding.stepperView.moveToStep(p,true)
            }


        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val uiMode = newConfig.uiMode
    }
}
