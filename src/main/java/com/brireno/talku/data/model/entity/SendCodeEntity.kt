/*
 * Outcome of a send-code request: a success flag plus its message.
 */
package com.brireno.talku.data.model.entity

data class SendCodeEntity(val isSuccess: Boolean, val message: String)
