/*
 * Holds a url, three string fields, an integer flag and a list of integer rectangles.
 */
package com.brireno.talku.data.model.entity

data class WebParamEntity(
    val frames: List<GuideRect>,
    val url: String,
    val likeUidStr: String,
    val cbname: String,
    val flag: Int
) {
    data class GuideRect(val x: Int, val y: Int, val w: Int, val h: Int)
}
