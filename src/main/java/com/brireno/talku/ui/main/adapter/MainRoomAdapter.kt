/*
 * Shows rooms from mRoomList, inflating list_item_room into a RoomViewHolder that binds itself
 * from the whole list and a position. On each row tap, the signed-in user, or UserBean.fakeData()
 * when there is none, is compared with the room's owner by uidStr.
 */
package com.brireno.talku.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.data.model.bean.RoomInfo
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.ui.main.viewholder.RoomViewHolder

class MainRoomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A public var with no setter logic, so replacing or editing it does not notify the adapter;
     * callers must do that themselves.
     */
    var mRoomList: ArrayList<RoomInfo> = ArrayList()

    override fun getItemCount(): Int {
        return if (mRoomList.isEmpty()) 0 else mRoomList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_room, viewGroup, false)
        return RoomViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is RoomViewHolder) {
            val context = viewHolder.itemView.context
            val roomInfo = mRoomList[i]
            viewHolder.bind(mRoomList, i)
            // The listener is set again on every bind, so a recycled row always captures the room
            // at its current position.
            viewHolder.itemView.setOnClickListener { v -> onRoomClick(roomInfo, v) }
        }
    }

    private fun onRoomClick(roomInfo: RoomInfo, view: View) {
        // Falls back to placeholder user data when no current user is stored, so the uidStr
        // comparison always has a value.
        val user = BasicDataManager.getCurrentUser() ?: UserBean.fakeData()
        // Both cases currently do nothing
        if (user.uidStr == roomInfo.uidStr) {
        } else {
        }
    }
}
