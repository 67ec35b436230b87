package app.util

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData tagged with an id, as RemoteConfigManager declares its completion and update
 * events, which HomeViewModel observes.
 */
class TaggedLiveData<T>(val id: Int) : MutableLiveData<T>()
