/*
 * Subclass of MutableLiveData that adds no behavior of its own.
 */
package com.brireno.talku.base

import androidx.lifecycle.MutableLiveData

class SafeMutableLiveData<T>: MutableLiveData<T>()
