/*
 * Creates a room with the given type and title through RoomRepository, then passes the processed
 * response to the view model along with a CreateRoomCallback.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.repository.RoomRepository

class CreateRoomAction(
    private val roomType: Int,
    private val roomTitle: String,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val data = RoomRepository.instanceLazy.createRoom(roomType, roomTitle)
        val result = viewModel.handleResponse(data)
        viewModel.handleResult(result, CreateRoomCallback(viewModel))
    }
}
