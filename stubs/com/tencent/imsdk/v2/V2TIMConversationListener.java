// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {}

    public void onConversationChanged(List<V2TIMConversation> conversationList) {}
}
