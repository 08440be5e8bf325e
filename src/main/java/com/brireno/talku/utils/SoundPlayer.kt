/*
 * Plays app sound effects and keeps one instance per process on TalkUApplication. getInstance
 * creates it from the application context. If a stored instance has lost its assets or SoundPool,
 * as happens after release, getInstance runs initAudio again. Construction loads a SoundPool clip,
 * while playEnterSound plays an asset through a MediaPlayer that is created when first needed.
 */
package com.brireno.talku.utils

import android.app.Activity
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import com.brireno.talku.R
import com.brireno.talku.base.TalkUApplication
import java.io.IOException

/**
 * 声音播放工具类
 */
class SoundPlayer private constructor(private val appContext: Context) {
    private var mediaPlayer: MediaPlayer? = null
    private var assets: AssetManager? = null
    private var assetDescriptor: AssetFileDescriptor? = null
    
    // SoundPool相关
    private var soundPool: SoundPool? = null
    private var soundIds: HashMap<Int, Int>? = null
    private var ringPool: SoundPool? = null
    private var alertPool: SoundPool? = null
    
    private var firstStreamId = -1
    private var secondStreamId = -1
    private var thirdStreamId = -1
    
    init {
        initAudio()
    }
    
    private fun initAudio() {
        assets = appContext.assets
        loadSounds()
        appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    
    private fun loadSounds() {
        // Allows up to 5 simultaneous streams on the music stream. Loading is asynchronous, and
        // the sound id that load returns is stored under key 1.
        soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        soundIds = HashMap()
        soundIds!![1] = soundPool!!.load(appContext, R.raw.fast_join, 1)
    }

    fun playEnterSound() {
        if (mediaPlayer == null) mediaPlayer = MediaPlayer()
        if (mediaPlayer != null) {
            // Stopping and resetting puts a reused player back in the idle state, which
            // setDataSource requires.
            if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            try {
                Logger.logVerbose("talku_video_call","this is try to play ogg")
                assetDescriptor = assets!!.openFd("enter_room.ogg")
                // The player gets the asset's offset and length inside the packed file, so the
                // descriptor can be closed right after this call.
                mediaPlayer?.setDataSource(assetDescriptor!!.fileDescriptor,assetDescriptor!!.startOffset, assetDescriptor!!.length)
                assetDescriptor!!.close()

                mediaPlayer!!.isLooping = false
                // prepare is synchronous and blocks the calling thread until the clip is ready.
                mediaPlayer!!.prepare()

            } catch (e: IOException) {
                e.printStackTrace()
            }
            mediaPlayer!!.start()
        }
    }
    
    fun release() {
        // Setting each reference to null lets getInstance and playEnterSound rebuild what they
        // need later.
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        
        if (soundPool != null) {
            soundPool!!.release()
            soundPool = null
        }
        
        if (ringPool != null) {
            ringPool!!.release()
            ringPool = null
        }
        
        if (alertPool != null) {
            alertPool!!.release()
            alertPool = null
        }
    }
    
    fun stopAll() {
        // A stream id of -1 means the stream was never started, and a pool that has been released
        // is skipped.
        if (firstStreamId != -1 && soundPool != null) {
            soundPool!!.stop(firstStreamId)
        }
        if (secondStreamId != -1 && ringPool != null) {
            ringPool!!.stop(secondStreamId)
        }
        if (thirdStreamId != -1 && alertPool != null) {
            alertPool!!.stop(thirdStreamId)
        }
    }
    
    companion object {
        fun getInstance(act: Activity): SoundPlayer {
            // The application must be a TalkUApplication or the cast throws. Only the application
            // context reaches the constructor, so the instance holds no Activity.
            val app = act.application as TalkUApplication
            var  config: SoundPlayer? = app.appConfig
            if (config == null) {
                config = SoundPlayer(act.applicationContext)
                app.setsSoundConfig(config)
            } else if (config.assets == null || config.soundPool == null) {
                config.initAudio()
            }
            return config
        }
    }
}
