// Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2), whose real SDK needs native libraries and
// Tencent's service: a small working replacement that carries messages and conversations between
// users through the backend replacement (stubs/backend, im/* endpoints). Only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationResult {
    final List<V2TIMConversation> conversationList = new ArrayList<>();
    long nextSeq;
    boolean finished;

    public List<V2TIMConversation> getConversationList() { return conversationList; }

    public long getNextSeq() { return nextSeq; }

    public boolean isFinished() { return finished; }
}
