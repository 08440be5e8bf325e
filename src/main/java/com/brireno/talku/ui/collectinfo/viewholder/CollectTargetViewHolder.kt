/*
 * Binds one item of a selectable grid or list: it loads the item's icon, shows its name and marks
 * the item view selected from a shared selection map. The adapter owns the list and the
 * SparseBooleanArray and passes both to bind on each call.
 */
package com.brireno.talku.ui.collectinfo.viewholder

import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.utils.GlideImageLoader
import com.brireno.talku.utils.Logger

/**
 * 收集信息页面-交友目的item的viewholder
 */
class CollectTargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val iconView = itemView.findViewById<ImageView>(R.id.iv_item_target_icon)
    private val nameView = itemView.findViewById<TextView>(R.id.tv_item_target_name)

    /**
     * position must be a valid index into commonList, and the same position is the key into
     * mSelected.
     */
    fun bind(commonList: List<CollectCommonBean>, position: Int, mSelected: SparseBooleanArray){
        val bean = commonList[position]
        Logger.logVerbose("talku_","bean is $bean")
        // The icon URL goes through TimeUtils.toAbsoluteUrl before it is handed to
        // GlideImageLoader.
        GlideImageLoader.loadImage(itemView.context, TimeUtils.toAbsoluteUrl(bean.iconUrl),iconView)
        nameView.text = bean.name
        // SparseBooleanArray returns false for keys never set, so items start unselected;
        // isSelected on the root drives selected-state drawables.
        itemView.isSelected = mSelected[position]
    }
}
