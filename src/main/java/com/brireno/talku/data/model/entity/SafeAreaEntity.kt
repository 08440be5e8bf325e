package com.brireno.talku.data.model.entity

/**
 * 网页安全区域(px): 顶部, 底部, 导航栏高度
 */
data class SafeAreaEntity(val top: Int, val bottom: Int, val navHeight: Int)
