/*
 * Keeps the current user as one JSON string under USER_KEY in AppPreferences. saveUser serializes
 * with Gson, and both it and saveJson end in writeJson, so each overwrites the other.
 */
package norlator.mobile.wub.de.apothekeelixier.di.json

import com.google.gson.Gson
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject

class UserPersistence @Inject constructor(private val appPreferences: AppPreferences, private val gson: Gson) {
  fun readUser(): User {
	// A missing entry yields a fresh default User, never null.
	val userJson = appPreferences.getString(USER_KEY) ?: return User()
	return gson.fromJson(userJson, User::class.java)
  }

  fun readJson(): String {
	return appPreferences.getString(USER_KEY) ?: ""
  }

  fun saveUser(value: User) {
	writeUser(value)
  }

  fun saveJson(value: String) {
	writeJson(value)
  }

  private fun writeUser(user: User) {
	writeJson(gson.toJson(user))
  }

  private fun writeJson(json: String) {
	appPreferences.putString(USER_KEY, json)
  }

  companion object {
	internal const val USER_KEY = "user:data"
  }
}
