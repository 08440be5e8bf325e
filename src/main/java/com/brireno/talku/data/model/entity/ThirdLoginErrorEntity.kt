package com.brireno.talku.data.model.entity

/**
 * 用于第三方登录报错 解析json使用
 */
data class ThirdLoginErrorEntity(
    var code: String,
    var msg: String,
    // 请求码，可为空
    var requestCode: String?,
    var vendorName: String
) {

}
