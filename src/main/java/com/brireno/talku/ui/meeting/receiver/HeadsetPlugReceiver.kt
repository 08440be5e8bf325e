/*
 * Turns Bluetooth headset connection broadcasts and wired headset plug broadcasts into one boolean
 * callback on the listener passed to the constructor. The value sent is true when no headset is
 * found connected and false when one is. The one exception is a device with no Bluetooth adapter,
 * which reports false.
 */
package com.brireno.talku.ui.meeting.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brireno.talku.utils.Logger

class HeadsetPlugReceiver(private val mHeadsetPlugListener: HeadsetPlugListener) : BroadcastReceiver() {

    fun interface HeadsetPlugListener {
        fun onPlugStateChanged(isplugged: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
            Logger.instance.logDebug("HeadsetPlugReceiver", action)
            // On a device with no default adapter, the listener gets false and no profile is
            // checked.
            val blueadapter = BluetoothAdapter.getDefaultAdapter() ?: return mHeadsetPlugListener.onPlugStateChanged(false)
            // When Bluetooth is switched off, no callback is made at all.
            if (blueadapter.isEnabled) {
                val a2dpState = blueadapter.getProfileConnectionState(BluetoothProfile.A2DP)
                val headsetState = blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                // Either profile being connected counts as connected. A2DP is checked first, but
                // both branches give the same value.
                val plugState = when {
                    a2dpState == BluetoothProfile.STATE_CONNECTED -> BluetoothProfile.STATE_CONNECTED
                    headsetState == BluetoothProfile.STATE_CONNECTED -> BluetoothProfile.STATE_CONNECTED
                    else -> BluetoothProfile.STATE_DISCONNECTED
                }
                // Sends true only when neither A2DP nor HEADSET reports STATE_CONNECTED.
                mHeadsetPlugListener.onPlugStateChanged(plugState == BluetoothProfile.STATE_DISCONNECTED)
            }
        } else if (Intent.ACTION_HEADSET_PLUG == action && intent.hasExtra("state")) {
            // The state extra 0 means unplugged and gives true, and 1 gives false. Any other value
            // gives no callback.
            if (intent.getIntExtra("state", 0) == 0) {
                mHeadsetPlugListener.onPlugStateChanged(true)
            } else if (intent.getIntExtra("state", 0) == 1) {
                mHeadsetPlugListener.onPlugStateChanged(false)
            }
        }
    }
}
