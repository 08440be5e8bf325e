// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {}

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Newest first: count messages with the peer older than lastMsg (or the latest when null). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getInstance().request(callback, d -> {
            List<V2TIMMessage> list = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray()) list.add(V2TIMMessage.fromJson(e.getAsJsonObject()));
            return list;
        }, "im/history", "peer", userID, "count", count, "before", lastMsg == null ? 0 : lastMsg.seq);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.request(V2TIMManager.unit(callback), d -> {
            im.conversationsChanged(userID);
            return null;
        }, "im/read", "peer", userID);
    }
}
