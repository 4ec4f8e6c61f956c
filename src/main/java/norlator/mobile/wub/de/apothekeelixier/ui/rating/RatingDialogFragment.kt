/*
 * Rating prompt dialog. show adds it only when no fragment with its class-name tag is present.
 * onViewCreated tracks the display and wires four buttons, and each one tracks its choice and then
 * dismisses. Like, dislike and never call markCompleted on ratingManager; later and cancelling
 * call scheduleNextCheck. Like opens the market listing, and dislike opens MainActivity with the
 * mail item's title as receiver.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.rating

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class RatingDialogFragment : BaseDialogFragment(R.layout.dialog_rating) {

    @Inject lateinit var ratingManager: VersionMigration
    @Inject lateinit var intentActions: MapIntents

    companion object {
        fun show(fm: FragmentManager) {
            // The class-name tag is the only duplicate check: a second call while the dialog is
            // attached does nothing.
            val ratingDialogExists = fm.findFragmentByTag(RatingDialogFragment::class.java.name)
            if (ratingDialogExists == null) {
                val dialog = RatingDialogFragment()
                dialog.show(fm, RatingDialogFragment::class.java.name)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window background is made transparent, so only the layout's own drawing shows around
        // the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The prompt is tracked each time the view is created, which includes recreation.
        trackingManager.trackRating()
        requireView().findViewById<TextView>(ViewIds.uiRatingLike).setOnClickListener {
            trackingManager.trackRatingPositive()
            // The rating is marked completed before the market opens, so it is recorded even if
            // the market does not open.
            ratingManager.markCompleted()
            intentActions.openMarket("com.example.pharmacyapp")
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.uiRatingDislike).setOnClickListener {
            trackingManager.trackRatingNegative()
            ratingManager.markCompleted()

            // The receiver is the localized title of NavigationItem.MAIL; it goes to
            // MainActivity.createIntent together with true.
            val receiver = getString(NavigationItem.MAIL.titleRes)
            startActivity(MainActivity.createIntent(activity!!, receiver, true))
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.uiRatingNever).setOnClickListener {
            trackingManager.trackRatingNeverAsk()
            // "Never" differs from "later" only in calling markCompleted instead of
            // scheduleNextCheck.
            ratingManager.markCompleted()
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.uiRatingLater).setOnClickListener {
            trackingManager.trackRatingLater()
            ratingManager.scheduleNextCheck()
            dismiss()
        }
    }

    /**
     * Back or an outside tap counts as "later". Dismissals from the buttons do not reach onCancel,
     * so they are not scheduled twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        ratingManager.scheduleNextCheck()

    }
}
