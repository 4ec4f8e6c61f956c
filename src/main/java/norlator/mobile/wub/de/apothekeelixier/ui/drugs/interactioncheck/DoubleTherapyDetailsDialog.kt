/*
 * Shows the details of a duplicate therapy between two drugs, either as a full-screen dialog or
 * embedded as a plain fragment. The factory stores the treatment and the embedding flag as
 * fragment arguments, which are read lazily by their keys. onCreateView inflates the layout, and
 * onViewCreated fills the texts from AppPreferences strings and highlights both drug names.
 * onActivityCreated turns dialog behaviour off when embedded, and onStart stretches any dialog
 * window to full screen over a transparent background.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.extras.argument
import ui.extras.withArguments
import norlator.mobile.wub.de.apothekeelixier.commons.setGoneOrVisible
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.DuplicateTreatment
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.SpannableHighlighter
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_double_therapy_details.*
import mobile.wub.de.StBartholomaeusApotheke.R

class DoubleTherapyDetailsDialog : BaseDialogFragment() {

    @Inject lateinit var mAppPreferences: AppPreferences

    /**
     * The key must match the one used in create(); the value is read from the arguments on first
     * access.
     */
    private val treatment: DuplicateTreatment by argument("TREATMENT_KEY")
    private val asFragment: Boolean by argument("AS_FRAGMENT")

    companion object DoubleTherapyDialogFactory {

        /**
         * Use this method to create new instances of this fragment using the provided parameters.
         *
         * @param treatment The selected treatment for which the details will be presented.
         * @param asFragment Set to true to embed the dialog as a plain fragment.
         *
         * @return A new instance of fragment DoubleTherapyDetailsDialog.
         */
        fun create(treatment: DuplicateTreatment, asFragment: Boolean = false) : DoubleTherapyDetailsDialog {
            return DoubleTherapyDetailsDialog().withArguments (
                    "TREATMENT_KEY" to treatment,
                    "AS_FRAGMENT" to asFragment)
        }
    }

    private fun populateViews() {

        // Requires at least two drugs in the treatment; fewer entries throw an index exception,
        // and any drugs after the second are ignored.
        val drug1 = treatment.drugs[0].name
        val drug2 = treatment.drugs[1].name

        // A missing preference string falls back to empty text, so Html.fromHtml never receives
        // null.
        val cardHint = Html.fromHtml(mAppPreferences.getString("wwc.apps.head-hint") ?: "")
        val intro = Html.fromHtml(mAppPreferences.getString("wwc.double_therapie.intro") ?: "")
        val details = Html.fromHtml(mAppPreferences.getString("wwc.double_therapie.explanation") ?: "")
        // Unlike the three texts above, the warning is shown as plain text without HTML parsing.
        val warning = mAppPreferences.getString("wwc.warning") ?: ""

        // Fills the resource template with both names, then styles each name inside that sentence;
        // run returns the resulting spannable.
        val subject = SpannableHighlighter(
            getString(R.string.wwc_duplicate_therapy, drug1, drug2),
            context!!).run {
            // Both names are asserted non-null here, so a drug without a name throws at this
            // point.
            highlight(drug1!!, R.style.Severity2DrugNameMarking)
            highlight(drug2!!, R.style.Severity2DrugNameMarking)

            getSpannable()
        }

        card_hint.text = cardHint
        hint_significance.text = intro
        hint_subject.text = subject
        hint_details.text = details
        hint_warning.text = warning
    }

    private fun dismissDialog() = dismiss()

    override fun onStart() {
        super.onStart()
        // Safe calls skip this when there is no dialog, as in embedded mode.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.dialog_double_therapy_details, container, !asFragment).also {
                dialog?.requestWindowFeature(STYLE_NO_TITLE)
            }

    override fun onViewCreated(view: View, bundle: Bundle?) {

        super.onViewCreated(view, bundle)

        populateViews()

        // The in-layout title bar's visibility follows asFragment.
        uiDialogTitleBar.setGoneOrVisible(asFragment)

        dialog_close.setOnClickListener {
            dismissDialog()
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // With asFragment true, showsDialog is false, so the view lives in its container rather
        // than in a dialog window.
        showsDialog = !asFragment
    }
}
