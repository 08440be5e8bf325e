package com.brireno.talku.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData that hands each new value to each of its observers once, so a screen that is
 * recreated does not see an old event again. An observer added later only sees later values.
 */
class SingleLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var seen = version
        super.observe(owner) { value ->
            if (seen < version) {
                seen = version
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }
}
