package com.brireno.talku.data.model.entity

/**
 * 接口错误: 结果码与服务器消息
 */
data class HttpError(val errCode: Int?, val errorMsg: String?)
