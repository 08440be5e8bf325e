/*
 * Reports the current checked ids; CollectTargetFragment stores them as its selection.
 */
package com.brireno.talku.ui.collectinfo.listener

interface UpdateListener {
    fun onUpdate(checkedIds: List<Int>)
}
