// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID;
    int type;
    String userID;
    String showName;
    String faceUrl;
    int unreadCount;
    long orderKey;
    V2TIMMessage lastMessage;

    static V2TIMConversation fromJson(JsonObject j) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = V2TIMMessage.str(j, "conversationID");
        c.type = j.get("type").getAsInt();
        c.userID = V2TIMMessage.str(j, "userID");
        c.showName = V2TIMMessage.str(j, "showName");
        c.faceUrl = V2TIMMessage.str(j, "faceUrl");
        c.unreadCount = j.get("unreadCount").getAsInt();
        c.orderKey = j.get("orderKey").getAsLong();
        if (j.has("lastMessage")) c.lastMessage = V2TIMMessage.fromJson(j.getAsJsonObject("lastMessage"));
        return c;
    }

    public String getConversationID() { return conversationID; }

    public int getType() { return type; }

    public String getUserID() { return userID; }

    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public int getUnreadCount() { return unreadCount; }

    public long getOrderKey() { return orderKey; }

    public V2TIMMessage getLastMessage() { return lastMessage; }
}
