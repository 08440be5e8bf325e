package com.brireno.talku.base

import com.bumptech.glide.module.AppGlideModule

/**
 * Glide模块
 */
class TalkUGlideModule: AppGlideModule()
