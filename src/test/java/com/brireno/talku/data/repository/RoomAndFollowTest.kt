/*
 * Exercises RoomRepository and the follow calls of UserRepository with two users. Each signIn
 * switches the acting user for the calls after it, so the owner creates the room and the second
 * user joins it, and a fan follows and unfollows a star.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.AppTestBase
import com.brireno.talku.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Voice rooms and follows, which no screen uses yet: the repositories against the backend. */
class RoomAndFollowTest : AppTestBase() {

    @Test
    fun roomIsListedOnceLiveAndGuestsEnterSpeakAndLeave() = runBlocking {
        val rooms = RoomRepository.instance
        signIn("13855500001", "房主")
        val room = rooms.createRoom(0, "周五读书会").data
        // The listing check below runs only after this callback succeeds, and it matches the room
        // by both id and name.
        assertEquals(0, rooms.createRoomCallback(room.roomId).result)

        signIn("13855500002", "听众")
        assertTrue(rooms.roomList(1, 20).data.any { it.roomId == room.roomId && it.roomName == "周五读书会" })
        assertEquals(0, rooms.enterRoom(room.roomId).result)
        assertEquals(0, rooms.switchRole(room.roomId, 1).result)
        assertEquals(0, rooms.leaveRoom(room.roomId).result)
        // After leaving, switching role in the same room must be refused with a non-zero result.
        assertNotEquals(0, rooms.switchRole(room.roomId, 2).result)
    }

    @Test
    fun followShowsInTheFollowedUsersListUntilUndone() = runBlocking {
        val users = UserRepository.instance
        val star = signIn("13855500003", "被关注")
        val fan = signIn("13855500004", "粉丝")
        assertEquals(0, users.follow(star.user.uidStr).result)
        // Exactly one follower, the fan, is expected in the star's list.
        assertEquals(listOf(fan.user.uidStr), users.followerList(star.user.uidStr, 20, null).data.map { it.user.uidStr })

        assertEquals(0, users.unFollow(star.user.uidStr).result)
        assertTrue(users.followerList(star.user.uidStr, 20, null).data.isEmpty())
        // A repeated unfollow of the same user must fail.
        assertNotEquals(0, users.unFollow(star.user.uidStr).result)
    }
}
