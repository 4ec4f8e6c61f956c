/*
 * Full-screen activity that shows an emergency pharmacy's map fragment. createIntent builds the
 * fragment to obtain its arguments and packs them with a title into a Parcelable extra. onCreate
 * reads that extra back, creates a new EmergencyPharmacyMapFragment by reflection, gives it those
 * arguments, and adds it to the fragment container. An intent lacking the extra makes onCreate
 * throw.
 */
package norlator.mobile.wub.de.apothekeelixier.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import norlator.mobile.app.de.apothekeelixier.App
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyMapFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.AddFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import mobile.wub.de.StBartholomaeusApotheke.R

class EmergencyDetailsPharmacyActivity : BaseActivity() {

  /**
   * Carries the fragment arguments and a title across the intent; both may be null.
   */
  class DetailIntentExtras(
      var fragmentArgs: Bundle? = null,
      var title: String? = null) : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Fields are written bundle first, then title; createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeBundle(fragmentArgs)
      parcel.writeString(title)
    }

    class ExtrasCreator : Parcelable.Creator<DetailIntentExtras> {
      override fun createFromParcel(source: Parcel): DetailIntentExtras {
        return DetailIntentExtras(source.readBundle(), source.readString())
      }

      override fun newArray(size: Int): Array<DetailIntentExtras?> {
        return arrayOfNulls(size)
      }
    }

    companion object {

      /**
       * JvmField exposes CREATOR as a static field, which Android's Parcelable unmarshalling looks
       * up by name.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<DetailIntentExtras> = ExtrasCreator()

      fun create(bundle: Bundle?, title: String?): Parcelable {
        val extras = DetailIntentExtras()
        extras.fragmentArgs = bundle
        extras.title = title
        return extras
      }
    }
  }

  private fun showFragment(extras: DetailIntentExtras) {
    val manager = supportFragmentManager
    val fragment = createFragment(extras)
    val addFragment = AddFragmentDisplay(manager, fragment, R.id.fragment_container, addToBackstack = false)
    addFragment.show(FragmentTags.INSTANCE)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    slideInFromRight(true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    slideInFromRight(true)
    setContentView(R.layout.actvity_emergency_pharmacy_details)
    findViewById<AppCompatImageView>(ViewIds.closeButton).setOnClickListener {
      finish()
    }
    val extras = extractExtras(intent)
    showFragment(extras)
  }

  companion object {
    /**
     * Evaluates to "EmergencyDetailsPharmacyActivity_EXTRA_DATA", shared by
     * createIntentWithFragment and extractExtras.
     */
    protected val extraDataKey = EmergencyDetailsPharmacyActivity::class.java.simpleName + "_EXTRA_DATA"

    @JvmStatic
    fun createIntent(pharmacy: EmergencyPharmacy, context: Context): Intent {
      // The fragment instance itself is discarded; only its arguments travel in the intent.
      val fragment = EmergencyPharmacyMapFragment.newInstance(pharmacy)
      return createIntentWithFragment(fragment, context, context.getString(R.string.emergency_list_today))
    }

    @JvmStatic
    private fun createIntentWithFragment(fragment: Fragment, context: Context, title: String): Intent {
      return Intent(context, EmergencyDetailsPharmacyActivity::class.java)
          .putExtra(extraDataKey, DetailIntentExtras.create(fragment.arguments, title))
    }

    @JvmStatic
    protected fun createFragment(extras: DetailIntentExtras): Fragment {
      val fragment: Fragment
      try {
        // Reflection requires a public no-argument constructor; any failure is rethrown as
        // IllegalArgumentException.
        fragment = EmergencyPharmacyMapFragment::class.java.newInstance()
      } catch (e: Exception) {
        throw IllegalArgumentException(
            "Fragment of type: ${EmergencyPharmacyMapFragment::class.java}" +
                " has no public no-arg constructor", e)
      }

      fragment.arguments = extras.fragmentArgs
      // Sets the class loader on the bundle so Parcelable values inside it are unmarshalled with
      // the app's classes.
      fragment.arguments?.classLoader = App::class.java.classLoader
      return fragment
    }

    @JvmStatic
    protected fun extractExtras(intent: Intent): DetailIntentExtras {
      // Fails fast when the intent was not built by createIntent, since the fragment would
      // otherwise have no arguments.
      return intent.getParcelableExtra(extraDataKey) ?: throw IllegalStateException(
          "Invalid intent, have to be created by EmergencyDetailsPharmacyActivity" + ".withFragment() call!")
    }
  }

}
