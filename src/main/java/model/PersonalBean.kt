package model

import androidx.lifecycle.MutableLiveData

/** One account shown as a tab of the personal page. */
class PersonalBean(val title: String?, val profileUrl: String?) {
    companion object {
        val selectionChanged = MutableLiveData<Long>()
    }
}
