/*
 * Carries a qid with its seq; both are integers and are compared by value.
 */
package com.brireno.talku.data.model.entity

data class ReplyEntity(val qid: Int, val seq: Int)
