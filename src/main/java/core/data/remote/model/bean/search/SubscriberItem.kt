package core.data.remote.model.bean.search

/** An account found by the subscribe search. */
class SubscriberItem(val userName: String?, val profilePicUrl: String?)
