/*
 * Shows a four-page tutorial in a ViewPager, with each page a fragment built from one
 * ArTutorialPageModel. onCreate styles the status bar and wires the close icon, and onStart
 * assigns the pager adapter. The page models are Parcelable so they can travel as fragment
 * arguments. The closing page's fragment also calls close(), which finishes the activity, and the
 * finish() override then calls disableTransition, just as onCreate does.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.applyToolbarColorToStatusBar
import norlator.mobile.wub.de.apothekeelixier.commons.changeStatusBarColorToLight
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.viewStatePagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.disableTransition
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.withArguments

class ArTutorialActivity : BaseActivity(R.layout.activity_ar_tutorial) {

    companion object {
        /**
         * List order is page order, and only the fourth entry sets isLast. Reordering or adding
         * pages means moving that flag to whichever entry ends up last.
         */
        private val PAGES = listOf(
            ArTutorialPageModel(R.drawable.asset_9_4_x, R.string.ar_tutorial_title_1, R.string.ar_tutorial_msg_1),
            ArTutorialPageModel(R.drawable.asset_13_4_x, R.string.ar_tutorial_title_2, R.string.ar_tutorial_msg_2),
            ArTutorialPageModel(R.drawable.asset_16_4_x, R.string.ar_tutorial_title_3, R.string.ar_tutorial_msg_3),
            ArTutorialPageModel(R.drawable.asset_17_4_x, R.string.ar_tutorial_title_4, R.string.ar_tutorial_msg_4, true)
        )
    }

    private fun applyStatusBarStyle() {
        applyToolbarColorToStatusBar(ContextCompat.getColor(this, R.color.background))
        // Light status bar only outside of night mode
        if ((resources.configuration.uiMode.and(UI_MODE_NIGHT_MASK)) != UI_MODE_NIGHT_YES) {
            changeStatusBarColorToLight()
        }
    }

    private fun setupPager(){
        findViewById<ViewPager>(ViewIds.uiArTutorialPager).adapter =
            supportFragmentManager.viewStatePagerAdapter(PAGES) {
                // This key must match the one ArTutorialPageFragment reads pageInfo from, or the
                // page cannot find its model.
                ArTutorialPageFragment().withArguments("EXTRA_TUTORIAL_DATA" to it)
            }
    }

    override fun finish() {
        super.finish()
        disableTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableTransition()
        applyStatusBarStyle()
        findViewById<ImageView>(ViewIds.uiArTutorialClose).setOnClickListener { close() }
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, a new adapter is assigned every time the activity becomes
        // visible again, not just once.
        setupPager()
    }

    fun close() {
        finish()
    }

    /**
     * isLast is a constructor property, so it takes part in equals and hashCode.
     */
    @Keep data class ArTutorialPageModel(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int, @StringRes val textRes: Int, var isLast: Boolean = false) : Parcelable {
        override fun describeContents(): Int { return  0 }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(imageRes)
            parcel.writeInt(titleRes)
            parcel.writeInt(textRes)
            // The Boolean is written as the int 1 or 0. The field order here must match the read
            // order in createFromParcel.
            parcel.writeInt(if (isLast) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ArTutorialPageModel> {
                // Fields are read back in the order they were written: image, title, text, then
                // the flag. Any nonzero int becomes true.
                override fun createFromParcel(parcel: Parcel) = run {
                    val imageRes = parcel.readInt()
                    val titleRes = parcel.readInt()
                    val textRes = parcel.readInt()
                    val isLast = parcel.readInt() != 0
                    ArTutorialPageModel(imageRes, titleRes, textRes, isLast)
                }
                override fun newArray(size: Int) = arrayOfNulls<ArTutorialPageModel>(size)
            }
        }
    }
}
