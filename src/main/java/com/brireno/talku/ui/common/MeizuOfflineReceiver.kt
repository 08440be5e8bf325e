package com.brireno.talku.ui.common

import org.android.agoo.mezu.MeizuPushReceiver

/**
 * 在魅族平台上运行，需要定义接收receiver。
 */
class MeizuOfflineReceiver : MeizuPushReceiver()
