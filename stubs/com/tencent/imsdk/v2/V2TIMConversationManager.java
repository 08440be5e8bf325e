// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    volatile V2TIMConversationListener listener;

    V2TIMConversationManager() {}

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Conversations newest first; nextSeq is the offset of the next page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.request(callback, d -> im.conversationResult(d.getAsJsonObject()),
                "im/conversations", "nextSeq", nextSeq, "count", count);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String peer = conversationID != null && conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID;
        V2TIMManager im = V2TIMManager.getInstance();
        im.request(V2TIMManager.unit(callback), d -> {
            im.known.remove(conversationID);
            return null;
        }, "im/delete", "peer", peer);
    }
}
