/*
 * Binds one room row from a RoomInfo: the topic text, two moderator avatars, a speaker list and
 * two counts. The avatars depend on the signed-in user from BasicDataManager rather than on the
 * room. The speaker list is built from fixed labels, so only the topic and counts vary per room.
 */
package com.brireno.talku.ui.main.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.RoomInfo
import com.brireno.talku.utils.GlideImageLoader

// Room
class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val topicView: TextView = itemView.findViewById<TextView>(R.id.topic)
    private val moderatorFirstView: ImageView = itemView.findViewById<ImageView>(R.id.moderator_first)
    private val moderatorSecondView: ImageView = itemView.findViewById<ImageView>(R.id.moderator_second)
    private val speakersView: TextView = itemView.findViewById<TextView>(R.id.speakers)
    private val numMembersView: TextView = itemView.findViewById<TextView>(R.id.num_members)
    private val numSpeakersView: TextView = itemView.findViewById<TextView>(R.id.num_speakers)

    fun bind(roomList: List<RoomInfo>, position: Int) {
        val room = roomList[position]
        // The topic joins the room name, a fixed room-number label and the room id, with no
        // separators between them.
        topicView.text = room.roomName + "房间号:" + room.roomId

        // When a current user exists, the first moderator slot shows that user's avatar URL. With
        // no user, both slots fall back to default_avatar.
        val currentUser = BasicDataManager.getCurrentUser()

        currentUser?.let { data ->
            GlideImageLoader.loadCircleImage(
                itemView.context,
                TimeUtils.toAbsoluteUrl(data.avatar.pickey),
                moderatorFirstView,
                R.drawable.default_avatar,
                R.drawable.default_avatar
            )

            // The second moderator slot shows default_avatar in either branch.
            GlideImageLoader.loadCircleImage(
                itemView.context,
                R.drawable.default_avatar,
                moderatorSecondView,
                R.drawable.default_avatar,
                R.drawable.default_avatar
            )

        } ?: run {
            GlideImageLoader.loadCircleImage(
                itemView.context,
                R.drawable.default_avatar,
                moderatorFirstView,
                R.drawable.default_avatar,
                R.drawable.default_avatar
            )

            GlideImageLoader.loadCircleImage(
                itemView.context,
                R.drawable.default_avatar,
                moderatorSecondView,
                R.drawable.default_avatar,
                R.drawable.default_avatar
            )
        }

        // Each of the four names is formatted through speaker_robot and followed by a newline, so
        // the text ends with a trailing line break.
        speakersView.text = StringBuilder()
            .append(itemView.context.getString(R.string.speaker_robot, "Moderator first"))
            .append("\n")
            .append(itemView.context.getString(R.string.speaker_robot, "Moderator second"))
            .append("\n")
            .append(itemView.context.getString(R.string.speaker_robot, "Jim"))
            .append("\n")
            .append(itemView.context.getString(R.string.speaker_robot, "James"))
            .append("\n")
        // The counts come straight from the room's speakCount and joinCount.
        numSpeakersView.text = itemView.context.getString(R.string.num_speakers, room.speakCount)
        numMembersView.text = itemView.context.getString(R.string.num_speakers, room.joinCount)
    }
}
