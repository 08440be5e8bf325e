/*
 * Builds one equally weighted ImageView per icon URL and draws a triangle under the pager's
 * current tab. setViewPagerWithIndicator registers a page-change listener whose scroll callbacks
 * store position and offset, and dispatchDraw turns those into the triangle's x. Each call to
 * setMIcons or setMVisibleTabNum removes and rebuilds all tabs.
 */
package com.brireno.talku.ui.widget.setting

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.brireno.talku.common.dpToPx
import com.brireno.talku.utils.GlideImageLoader

/**
 * A tab strip with one icon (loaded from its URL) per ViewPager page and a triangle under the
 * current page that follows the pager as it scrolls. Tapping an icon opens its page.
 */
class ViewPagerTriangleIndicator : LinearLayout {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val triangleWidth = dpToPx(14)
    private val triangleHeight = dpToPx(7)
    private var icons: List<String?> = emptyList()
    /**
     * Number of tab slots across the width when there are fewer icons than this; never below 1.
     */
    private var visibleTabNum = 4
    private var viewPager: ViewPager? = null
    private var position = 0
    private var offset = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setWillNotDraw(false)
    }

    fun setMIcons(icons: List<String?>) {
        this.icons = icons
        buildTabs()
    }

    fun setMVisibleTabNum(num: Int) {
        visibleTabNum = num.coerceAtLeast(1)
        buildTabs()
    }

    fun setViewPagerWithIndicator(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@ViewPagerTriangleIndicator.position = position
                offset = positionOffset
                invalidate()
            }
        })
        // Starts at the pager's current page so the triangle is right before the first scroll
        // callback.
        position = pager.currentItem
        invalidate()
    }

    private fun buildTabs() {
        removeAllViews()
        icons.forEachIndexed { index, url ->
            val icon = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The bottom padding adds the triangle height so the icon sits above the triangle.
                setPadding(0, dpToPx(8), 0, dpToPx(8) + triangleHeight)
                // Before a pager is attached, the click does nothing.
                setOnClickListener { viewPager?.currentItem = index }
            }
            addView(icon, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            GlideImageLoader.loadImage(context, url, icon)
        }
        // e.g. 3 icons with visibleTabNum 4 give weightSum 4, so each tab takes a quarter and the
        // last quarter stays empty; 6 icons give 6 and fill the strip.
        weightSum = visibleTabNum.coerceAtLeast(icons.size).toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (icons.isEmpty()) return
        val tabWidth = width / weightSum
        // position plus offset slides the centre between tabs: width 400, weightSum 4, position 1
        // and offset 0.5 give tab width 100 and centre x 200.
        val centerX = tabWidth * (position + offset + 0.5f)
        val path = Path().apply {
            moveTo(centerX - triangleWidth / 2f, height.toFloat())
            lineTo(centerX + triangleWidth / 2f, height.toFloat())
            // The base lies on the bottom edge and the apex points up into the tab.
            lineTo(centerX, (height - triangleHeight).toFloat())
            close()
        }
        canvas.drawPath(path, paint)
    }
}
