/*
 * A layout with one image and one text that report an outcome. The icon and title properties set a
 * drawable or string resource, and setTitle sets raw text. type replaces both with the preset
 * image and message for success or failure, so whichever setter runs last wins.
 */
package com.brireno.talku.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.brireno.talku.R
import com.brireno.talku.databinding.ResultViewBinding

class ResultView : RelativeLayout {
    constructor(context: Context) : super(context) {
        this.context = context
        // Inflated without attaching, then added explicitly as the only child of this layout.
        binding = ResultViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    @DrawableRes
    var icon = 0
        set(value) {
            field = value
            binding.resultImage.setImageResource(value)
        }

    @DrawableRes
    var title = 0
        set(value) {
            field = value
            // The value is looked up as a string resource, so it must name a string; 0 throws
            // Resources.NotFoundException.
            binding.resultText.text = context.getString(value)
        }

    fun setTitle(title:String){
        // Leaves the title property alone, so it keeps its previous id.
        binding.resultText.text = title
    }

    /**
     * The initial SUCCESS is assigned without running the setter, so the layout's own defaults
     * show until type is set.
     */
    var type = ResultType.SUCCESS
        set(value) {
            field = value
            when(value){
                ResultType.SUCCESS -> {
                    binding.resultImage.setImageResource(R.mipmap.result_image)
                    binding.resultText.text = context.getString(R.string.result_success)
                }
                ResultType.FAIL -> {
                    binding.resultImage.setImageResource(R.mipmap.result_image)
                    binding.resultText.text = context.getString(R.string.result_fail)
                }
            }
        }

    private lateinit var binding: ResultViewBinding
    private lateinit var context: Context
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        binding = ResultViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }
}
