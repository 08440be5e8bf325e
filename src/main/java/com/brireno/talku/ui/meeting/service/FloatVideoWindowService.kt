/*
 * Shows a small draggable overlay window whose video view takes over a rendering view from the
 * shared TrtcHolder layout manager, and a tap on it opens OneToOneMeetingActivity. onCreate
 * inflates the overlay and adds it to the WindowManager. onBind then reads the localUserId extra,
 * moves the chosen video surface into the overlay and returns a LocalBinder, so it depends on the
 * view created in onCreate. onTouch moves the window by editing the shared layoutParams and
 * reports whether the gesture was a drag. onDestroy removes the overlay and clears the
 * TrtcHolder.isEnabled flag that bindVideoView set.
 */
package com.brireno.talku.ui.meeting.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import com.brireno.talku.R
import com.brireno.talku.constants.TrtcHolder
import com.brireno.talku.ui.meeting.OneToOneMeetingActivity
import com.brireno.talku.utils.Logger
import com.tencent.rtmp.ui.TXCloudVideoView

class FloatVideoWindowService : Service(), View.OnTouchListener {
  private var layoutInflater: LayoutInflater? = null
  private var windowManager: WindowManager? = null
  private lateinit var layoutParams: WindowManager.LayoutParams

  private var floatView: View? = null

  private var videoView: TXCloudVideoView? = null
  private var localUserId: String? = null

  /**
   * Raw screen position from the previous touch event, used to compute each move's delta.
   */
  private var lastTouchX = 0

  private var lastTouchY = 0

  private var rawTouchX = 0

  private var rawTouchY = 0

  /**
   * Position at ACTION_DOWN, compared with the ACTION_UP position to tell a drag from a tap.
   */
  private var downX = 0

  private var downY = 0

  private var upX = 0

  private var upY = 0

  private var dragged = false

  private fun createLayoutParams(): WindowManager.LayoutParams {
    // Assigns the field as well as returning it, so the object returned is the same one held in
    // layoutParams.
    layoutParams = WindowManager.LayoutParams()
    // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows, and older versions
    // use TYPE_SYSTEM_ALERT.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
      layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
    }
    // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the small window reach
    // the app underneath.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    return layoutParams
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun bindVideoView() {
    // this.videoView is the overlay's container. The local videoView below, with the same name, is
    // the view from the meeting layout.
    videoView = floatView!!.findViewById(R.id.float_video_view)
    val layoutManager = TrtcHolder.videoLayoutManager!!
    // Prefers the layout registered for localUserId and falls back to the layout at index 0.
    var videoView = layoutManager.findVideoLayout(localUserId)?.videoView ?: layoutManager.findVideoLayoutAt(0)?.videoView
    // When TrtcHolder.roomKey equals localUserId, the GL surface is moved, otherwise the inner
    // video view is moved. A view can have only one parent, so it is detached before being added
    // to the overlay.
    if (TrtcHolder.roomKey == localUserId) {
      val glSurfaceView = videoView!!.glSurfaceView
      // If the surface has no parent, it is not added to the overlay.
      if (glSurfaceView?.parent != null) {
        val parent = glSurfaceView.parent as ViewGroup
        parent.removeView(glSurfaceView)
        this.videoView?.addVideoView(glSurfaceView)
      }
    } else {
      val view = videoView!!.videoView
      if (view?.parent != null) {
        val parent = view.parent as ViewGroup
        parent.removeView(view)
        this.videoView?.addVideoView(view)
      }
    }
    TrtcHolder.isEnabled = true
    this.videoView?.setOnTouchListener(this)
    this.videoView?.setOnClickListener { startMeetingActivity(it) }
  }

  private fun startMeetingActivity(view: View) {
    val intent = Intent(this, OneToOneMeetingActivity::class.java)
    // A Service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity
    // from it.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
  }

  private fun addFloatView() {
    windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    layoutParams = createLayoutParams()
    // With END gravity, x is measured from the right edge, so the window starts 70 px from the
    // right and 210 px from the top.
    layoutParams.gravity = Gravity.END or Gravity.TOP
    layoutParams.x = 70
    layoutParams.y = 210
    layoutInflater = LayoutInflater.from(applicationContext)
    floatView = layoutInflater?.inflate(R.layout.fragment_float_video_view, null)
    windowManager!!.addView(floatView, layoutParams)
  }

  public override fun onBind(intent: Intent): IBinder {
    // bindVideoView needs this id, and floatView must already be inflated, which onCreate does
    // before any bind.
    localUserId = intent.getStringExtra("localUserId")
    bindVideoView()
    return LocalBinder()
  }

  override fun onCreate() {
    super.onCreate()
    addFloatView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The overlay is removed and the flag reset only when a view was added.
    if (floatView != null) {
      windowManager?.removeView(floatView)
      floatView = null
      TrtcHolder.isEnabled = false
    }
    Logger.instance.logVerbose("talku_video_call", "remove float window")
  }

  override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
    return super.onStartCommand(intent, flags, startId)
  }

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        dragged = false
        lastTouchX = event.rawX.toInt()
        lastTouchY = event.rawY.toInt()

        downX = event.rawX.toInt()
        downY = event.rawY.toInt()
      }
      MotionEvent.ACTION_MOVE -> {
        rawTouchX = event.rawX.toInt()
        rawTouchY = event.rawY.toInt()
        // Under END gravity, x grows toward the left, so the x delta is reversed. A finger moving
        // right from 100 to 130 changes x by -30, while y follows the finger directly.
        layoutParams.x += lastTouchX - rawTouchX
        layoutParams.y += rawTouchY - lastTouchY
        Logger.instance.logVerbose(
            "FloatingListener() onTouch",
            "\$mTouchCurrentX, \$mTouchStartX, \$mTouchCurrentY, \$mTouchStartY"
        )
        windowManager!!.updateViewLayout(floatView, layoutParams)
        // Storing the current point makes each MOVE apply only the change since the previous
        // event.
        lastTouchX = rawTouchX
        lastTouchY = rawTouchY
      }
      MotionEvent.ACTION_UP -> {
        upX = event.rawX.toInt()
        upY = event.rawY.toInt()
        // Movement beyond the system touch slop on either axis between down and up counts as a
        // drag. With a slop of 24, a down at 100 and an up at 130 differ by 30, so it is a drag.
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        if (Math.abs(downX - upX) > touchSlop || Math.abs(downY - upY) > touchSlop) {
          dragged = true
        }
      }
    }
    // DOWN resets dragged, so DOWN and MOVE return false. Only a dragging ACTION_UP returns true,
    // which keeps the view from handling that release as a click.
    return dragged
  }

  /**
   * Lets a bound client in the same process reach this service instance directly.
   */
  inner class LocalBinder : Binder() {

    fun getService(): FloatVideoWindowService {
      return this@FloatVideoWindowService
    }
  }
}
