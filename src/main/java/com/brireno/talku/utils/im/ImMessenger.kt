/*
 * Thin wrapper over the Tencent IM SDK's V2TIMManager that registers incoming-message listeners
 * and sends one-to-one text messages, reached through a lazily created shared instance.
 */
package com.brireno.talku.utils.im

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

class ImMessenger private constructor() {

    fun addMessageListener(listener: V2TIMAdvancedMsgListener?) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }

    fun sendTextMessage(text: String?, userId: String?, callback: V2TIMSendCallback<V2TIMMessage>) {
        V2TIMManager.getInstance().sendC2CTextMessage(
            text, userId, callback
        )
    }







    companion object {

        private var instance: ImMessenger? = null

        fun getInstance(): ImMessenger? {
            return instance
        }

        fun setInstance(instance: ImMessenger?) {
            this.instance = instance
        }

        /**
         * Checks for an instance before and again after taking the class lock, so only the first
         * creation pays for locking; getInstance returns null until this or setInstance has run.
         */
        fun getOrCreate(): ImMessenger {
            if (null == getInstance()) {
                synchronized(ImMessenger::class.java) {
                    if (null == getInstance()) {
                        setInstance(ImMessenger())
                    }
                }
            }
            return getInstance()!!
        }
    }
}
