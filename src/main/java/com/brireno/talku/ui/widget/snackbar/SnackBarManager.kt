/*
 * Coordinates snackbars through one lazily created shared instance that holds at most one current
 * and one next record, each pairing a duration with a weakly referenced Callback. show2 stores a
 * callback as next and asks the current one to dismiss with event 4. The client then reports
 * onDismissed, which promotes next and calls its show. Timeouts are main-looper Handler messages
 * whose obj is the record, and handleTimeout dismisses with event 2. showNext schedules no timeout
 * itself, so one starts only through show2 on the current record, resumeTimeout or
 * rescheduleTimeout. Record slots are read and changed under lock.
 */
package com.brireno.talku.ui.widget.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class SnackBarManager {

    companion object {
        private var instance: SnackBarManager? = null
        fun getInstance(): SnackBarManager? {
            if (instance == null) {
                instance = SnackBarManager()
            }
            return instance
        }
    }

    /**
     * Message what for timeouts; handleMessage consumes only this value.
     */
    private var timeoutMessageWhat:Int = 0
    private val shortDuration:Int = 1500
    private val longDuration:Int = 2750

    private var lock: Any? = Any()
    private var handler:Handler? = null

    private var currentRecord:SnackBarRecord? = null
    private var nextRecord:SnackBarRecord? = null

    init {
        this.handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
            return@Callback handleMessage(message)
        })
    }


    /**
     * Returns false for any other what, so the Handler's own handleMessage runs instead.
     */
    private fun handleMessage(message: Message):Boolean {
        return if (message.what == timeoutMessageWhat) {
            handleTimeout(message.obj as SnackBarRecord)
            true
        } else {
            false
        }
    }

    /**
     * Clears the record's pending timeout (messages whose obj is the record) and asks its callback
     * to dismiss. If the callback was already collected it returns false and changes nothing,
     * leaving the record in its slot.
     */
    private fun dismissRecord(record: SnackBarRecord?,event:Int):Boolean {
        var callback = record!!.callbackRef.get()
        return if(callback != null) {
            this.handler!!.removeCallbacksAndMessages(record)
            callback.dismiss(event)
            true
        }else {
            false
        }
    }

    private fun handleTimeout(record: SnackBarRecord) {
        synchronized(lock!!) {
           // Skips a stale timeout whose record has since left both slots.
           if(currentRecord === record || nextRecord === record){
               // dismiss event 2: timeout
               dismissRecord(record,2)
           }
        }
    }

    private fun isCurrent(callback: Callback):Boolean {
        return if(currentRecord != null) {
            currentRecord!!.isCallback(callback)
        }else {
            false
        }
    }

    private fun isNext(callback: Callback):Boolean {
        return if(nextRecord != null) {
            nextRecord!!.isCallback(callback)
        }else {
            false
        }
    }

    /**
     * A positive duration is taken as milliseconds, and 0 or any negative other than -1 and -2
     * falls back to 2750 ms; for example -1 posts the timeout 1500 ms later and 0 posts it 2750 ms
     * later.
     */
    private fun scheduleTimeout(record:SnackBarRecord?) {
        // -2: shown until dismissed
        if(record!!.duration == -2){
            return
        }
        var duration = longDuration

        if(record.duration > 0){
            duration = record.duration
        }else if(record.duration == -1){
            // -1: short duration
            duration = shortDuration
        }

        // Drops any earlier timeout for this record, so rescheduling replaces a timeout rather
        // than adding a second one.
        handler!!.removeCallbacksAndMessages(record)

        handler!!.sendMessageDelayed(Message.obtain(handler,timeoutMessageWhat,record),duration.toLong())
    }

    /**
     * Moves next into current and shows it; if its callback was collected, the current slot is
     * cleared and nothing is shown.
     */
    private fun showNext() {
        if(nextRecord != null){
            currentRecord =nextRecord
            nextRecord = null

            val callback = currentRecord!!.callbackRef.get()
            if(callback != null){
                callback.show()
            }else {
                currentRecord = null
            }
        }
    }



    /**
     * 暂停超时
     */
    fun pauseTimeout(callback: Callback) {
        synchronized(lock!!){
           if(isCurrent(callback)){
               handler!!.removeCallbacksAndMessages(currentRecord)
           }
        }
    }

    /**
     *
     * dismiss当前或下一个
     */
    fun dismissCallback(callback: Callback,event: Int) {
        synchronized(lock!!) {
           if(isCurrent(callback)) {
               dismissRecord(currentRecord,event)
           }else if(isNext(callback)){
               dismissRecord(nextRecord,event)
           }
        }
    }

    fun isShowing(callback: Callback):Boolean {
        synchronized(lock!!){
            return isCurrent(callback) || isNext(callback)
        }
    }
    /**
     * Called by the client once its dismiss has finished; frees the current slot and shows any
     * queued record.
     */
    fun onDismissed(callback: Callback) {
        synchronized(lock!!) {
          if(isCurrent(callback)){
              currentRecord = null
              if(nextRecord != null){
                  showNext()
              }
          }
        }
    }

    /**
     * 恢复超时
     */
    fun resumeTimeout(callback: Callback) {
        synchronized(lock!!) {
           if(isCurrent(callback)){
               scheduleTimeout(currentRecord)
           }
        }
    }

    fun rescheduleTimeout(callback: Callback) {
        synchronized(lock!!){
            if(isCurrent(callback)){
                scheduleTimeout(currentRecord)
            }
        }
    }

    /**
     * Example: with A current, show2(-1, B) stores B as next, dismisses A with event 4 and
     * returns, and B is shown when A's onDismissed arrives. If nothing is current or A's callback
     * was collected, B is shown at once.
     */
    fun show2(duration:Int,callback: Callback) {
        synchronized(lock!!) {
            // A repeat call for the showing callback only updates its duration and restarts its
            // timeout.
            if(isCurrent(callback)){
                currentRecord!!.duration = duration
                //还在展示的不重新收集
                handler!!.removeCallbacksAndMessages(currentRecord)
                scheduleTimeout(currentRecord)
                return
            }else if(isNext(callback)) {
                nextRecord!!.duration = duration
            }else {
                nextRecord = SnackBarRecord(duration,callback)
            }
            // dismiss event 4: replaced by the next one
            if(currentRecord != null && dismissRecord(currentRecord,4)){
                //current dismissed next coming.
                return
            }else {
                currentRecord = null
                showNext()
            }
        }
    }

    interface Callback{
         fun show()
         fun dismiss(event: Int)
    }

     /**
      * handler of weak reference can handle collecting auto
      *note in kotlin after reference collected ,it became null not class not null
      */
     private class SnackBarRecord(var duration: Int, callback: Callback) {
        val callbackRef= WeakReference<Callback>(callback)

        fun isCallback(callback: Callback?):Boolean {
            // Compares with equals; a collected referent reads as null and never matches.
            return callback != null && callbackRef.get() == callback
        }

    }
}
