package com.brireno.talku.base

import com.bumptech.glide.l.a

/**
 * Glide模块
 */
class TalkUGlideModule: a()
