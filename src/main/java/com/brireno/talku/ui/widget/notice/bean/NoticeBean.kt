package com.brireno.talku.ui.widget.notice.bean

/**
 * One notice for NoticeLayout: shown for duration ms. Two notices with the same id and type are
 * the same notice, and a later one updates the shown one in place.
 */
class NoticeBean(
    val id: Int,
    val type: Int,
    var text: String,
    val duration: Long
) : Cloneable {

    public override fun clone(): Any = super.clone()

    /** Makes text the notice this bean carries. */
    fun addNotice(text: String) {
        this.text = text
    }
}
