/*
 * Copies a user kept under a preference key that starts with User's package name into the single
 * slot held by UserPersistence. hasStoredUser only checks that such a key exists. removeStoredUser
 * parses those entries with Gson and saves the first one that is not User.NONE, then deletes its
 * key. If no entry parses, it does nothing, so hasStoredUser can stay true.
 */
package norlator.mobile.wub.de.apothekeelixier.di.json

import com.google.gson.Gson
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject

class StoredUserManager @Inject constructor (
    private val userPersistence: UserPersistence,
    private val appPreferences: AppPreferences,
    private val gson: Gson
) {
    /**
     * If the package is null this becomes empty, and every preference key then matches the prefix
     * filters below.
     */
    private val packageName = User::class.java.`package`?.name ?: ""

    private fun saveUser(user: User?) {
        user?.let { userPersistence.saveUser(it) }
    }

    private fun findStoredUser(): Pair<User, String>? {
        return appPreferences.allKeys
            .filter { it.startsWith(packageName) }
            .map { key ->
                try {
                    Pair(gson.fromJson(appPreferences.getString(key), User::class.java), key)
                } catch (e: Exception) {
                    // An entry that fails to parse becomes NONE, so firstOrNull skips it instead
                    // of aborting the scan.
                    Pair(User.NONE, key)
                }
            }.firstOrNull { it.first != User.NONE }
    }

    fun hasStoredUser() = appPreferences.allKeys.any { it.startsWith(packageName) }

    // Moves the first readable stored user into the user persistence and drops its old key
    fun removeStoredUser() {
        val storeUser = findStoredUser()
        storeUser?.let {
            saveUser(storeUser.first)
            appPreferences.remove(storeUser.second)
        }
    }
}
