/*
 * Forwards each RoomInfo it is invoked with to the MainViewModel by posting it to that model's
 * room LiveData.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.bean.RoomInfo

class CreateRoomCallback(val model: MainViewModel) : Function1<RoomInfo, Unit> {
    override fun invoke(room: RoomInfo) {
        this.room(room)
    }

    fun room(room: RoomInfo) {
        model.room.postValue(room)
    }
}
