/*
 * Carries one unread count; @Keep keeps its name intact through shrinking.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep

@Keep
data class UnreadCountBean(val count: Int)
