/*
 * A process-wide cache of profiles keyed by user name, so every merge for the same name returns
 * one shared object.
 */
package lanrovan.model

object UserProfileCache {
    val cache = hashMapOf<String, InsUserProfile>()

    @Synchronized
    fun mergeProfile(profile: InsUserProfile): InsUserProfile {
        val name = profile.userName
        // Profiles without a name bypass the cache and are returned as given.
        if (name.isNullOrEmpty()) return profile
        val cached = cache[name]
        if (cached == null) {
            cache[name] = profile
            return profile
        }
        // A merge only fills empty fields, so the first non-empty value for each field is kept.
        // isTag and isPrivate are never merged, so callers should use the returned object.
        if (cached.profilePicUrl.isNullOrEmpty() && !profile.profilePicUrl.isNullOrEmpty()) {
            cached.profilePicUrl = profile.profilePicUrl
        }
        if (cached.ownerId.isNullOrEmpty() && !profile.ownerId.isNullOrEmpty()) {
            cached.ownerId = profile.ownerId
        }
        if (cached.fullName.isNullOrEmpty() && !profile.fullName.isNullOrEmpty()) {
            cached.fullName = profile.fullName
        }
        return cached
    }
}
