package androidx.appcompat.widget

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData tagged with an id, as RemoteConfigManager declares its completion and update
 * events, which HomeViewModel observes.
 */
class k_2<T>(val id: Int) : MutableLiveData<T>()
