package adevent

/**
 * Outcome of an ad show attempt, reported by its ordinal as "code" with "ad_about_to_show" (the
 * same codes as app.ads2.InterstitialAdBase: 0 shown, 1 still loading, 2 load failed, 4 cache
 * expired).
 */
enum class EventStatus { SUCCESS, LOAD_NOT_COMPLETED, LOAD_FAILED, SCENE_ABSENT, CACHE_EXPIRED }
