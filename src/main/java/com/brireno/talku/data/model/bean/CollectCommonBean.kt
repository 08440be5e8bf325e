/*
 * Serializable question set; questions is nullable and mutable, so callers must handle null.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CollectCommonBean(
    val iconUrl: String, // 分类图标
    val id: Int, // 问题套id
    val name: String, // 问题套名称
    var questions: List<QuestionBean>?// 问题套列表
) : Serializable
