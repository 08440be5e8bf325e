package com.brireno.talku.data.model.bean

/**
 * Base model every endpoint response can be mapped to.
 */
data class BaseResp<T>(
    val result: Int?,
    val message: String?, // 错误类型
    val encrypt: String?,
    val data: T // 对应的数据
)
