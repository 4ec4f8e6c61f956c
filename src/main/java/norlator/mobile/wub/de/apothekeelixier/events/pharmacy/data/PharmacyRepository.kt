/*
 * Persists a pharmacy and its setup as Gson JSON strings in one SharedPreferences instance,
 * alongside a string set of customer numbers that showed interest. Writes go through apply(), so
 * they are queued to disk asynchronously, while later reads in the same process already see them.
 * Loads return null for a missing pharmacy and PharmacySetup.default for a missing setup.
 */
package norlator.mobile.wub.de.apothekeelixier.events.pharmacy.data

import android.content.SharedPreferences
import com.google.gson.Gson
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySetup
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import javax.inject.Inject

class PharmacyRepository @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {

    private val interestedCustomers: Set<String>
        get() = sharedPreferences.getStringSet(
            PHARMACY_INTEREST,
            HashSet(0)
        ) ?: emptySet()

    fun clear(): Unit {
        AppLog.verbose("Cleared PharmacyRepository")
        // Wipes every key in this SharedPreferences instance, not only the three defined below.
        sharedPreferences.edit().clear().apply()
    }

    fun savePharmacy(pharmacy: PharmacyDetails): Unit {
        sharedPreferences.edit().putString(
            PHARMACY_OBJECT,
            gson.toJson(pharmacy)
        ).apply()
    }

    fun saveSetup(setup: PharmacySetup): Unit {
        sharedPreferences.edit().putString(
            KEY_PHARMACY_SETUP_OBJECT,
            gson.toJson(setup)
        ).apply()
    }

    fun isInterested(customerNumber: String): Boolean {
        return interestedCustomers.contains(customerNumber)
    }

    /**
     * Writes a fresh set rather than changing the one returned by getStringSet; adding a number
     * already present leaves the set unchanged.
     */
    fun addInterest(customerNumber: String): Unit {
        sharedPreferences.edit().putStringSet(
            PHARMACY_INTEREST,
            setOf(*interestedCustomers.toTypedArray(), customerNumber)
        ).apply()
    }

    fun hasPharmacy(): Boolean {
        // A key holding an empty or whitespace-only string counts as no pharmacy.
        return sharedPreferences.contains(PHARMACY_OBJECT) &&
                !sharedPreferences.getString(PHARMACY_OBJECT, "").isNullOrBlank()
    }

    fun loadPharmacy(): PharmacyDetails? {

        // A missing key yields null, which Gson turns into a null result.
        val read = sharedPreferences.getString(PHARMACY_OBJECT, null)
        return gson.fromJson(
            read,
            PharmacyDetails::class.java
        )
    }

    fun loadSetup(): PharmacySetup {

        val read = sharedPreferences.getString(KEY_PHARMACY_SETUP_OBJECT, null)
        return if (read != null) {
            gson.fromJson(
                read,
                PharmacySetup::class.java
            )
        } else {
            PharmacySetup.default
        }
    }

    companion object {

        private const val PHARMACY_OBJECT: String = "PHARMACY_OBJECT"
        private const val KEY_PHARMACY_SETUP_OBJECT: String = "KEY_PHARMACY_SETUP_OBJECT"
        private const val PHARMACY_INTEREST: String = "PHARMACY_INTEREST"
    }
}
