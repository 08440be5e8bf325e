/*
 * Holds one question, its options and chooseSeq, which starts at -1; each Option keeps its own
 * mutable isSelected flag, which starts false.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class QuestionBean(
    var chooseSeq:Int?  = -1,
    val options: List<Option>,
    val qid: Int,
    val questionName: String
) : Serializable{
    @Keep
    data class Option(
        val seq: Int,
        val text: String,
        var isSelected: Boolean = false
    ):Serializable
}
