package com.brireno.talku.data.model;

/**
 * Types of the meeting room (TRTCMeeting).
 */
public class TRTCMeetingDef {

    /**
     * A member of the room. The fields start empty (not null): the screens test userId with
     * isEmpty() to know whether anybody else is in the room.
     */
    public static class UserInfo {
        public String userId = "";
        public String userName = "";
        public String userAvatar = "";
    }
}
