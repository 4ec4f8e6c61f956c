/*
 * Shows the details of one Interaction between its first two drugs, either as a dialog or embedded
 * as an ordinary fragment, as chosen by the asFragment argument. onCreate turns dialog behaviour
 * off for embedded use. onCreateView inflates the layout and drops the title. onViewCreated adds a
 * closing toolbar only in dialog mode, then bindSeverityViews fills the text views. The texts come
 * from AppPreferences keys with empty-string fallbacks and a formatted line naming both drugs. The
 * details show either the interaction's HTML description with both drug names highlighted, or a
 * generic description built from a preference when no description text exists.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import ui.extras.argument
import ui.extras.withArguments
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.Interaction
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.HtmlHighlighter
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_severity1_details.*
import mobile.wub.de.StBartholomaeusApotheke.R

class SeverityDetailsFragment : BaseDialogFragment() {

    companion object Factory {
        private const val INTERACTION_KEY = "INTERACTION_KEY"
        private const val AS_FRAGMENT = "AS_FRAGMENT"

        /**
         * asFragment defaults to false, so callers get a dialog unless they ask for embedding.
         */
        fun newInstance(interaction: Interaction, asFragment: Boolean = false) =
            SeverityDetailsFragment().withArguments(
                INTERACTION_KEY to interaction,
                AS_FRAGMENT to asFragment,
            )
    }

    /**
     * Must be injected before onViewCreated, since bindSeverityViews reads it and an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mAppPreferences: AppPreferences
    private val interaction by argument<Interaction>(INTERACTION_KEY)
    private val asFragment by argument<Boolean>(AS_FRAGMENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so it takes effect before the framework decides whether to build a
        // dialog for this fragment.
        showsDialog = !asFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_severity1_details, container, !asFragment)
        // In embedded mode there is no dialog, so the safe call skips this.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!asFragment) {
            view.findViewById<Toolbar>(ViewIds.uiDialogSeverity1Toolbar).apply {
                setNavigationOnClickListener { dismissDialog() }
                setVisibleOrGone(true)
                themer.applyToolbarTheme(this)
            }
        }
        bindSeverityViews()
    }

    private fun bindSeverityViews() {
        // Needs at least two drugs; a shorter list throws IndexOutOfBoundsException here.
        val drug1 = interaction.drugs[0].name
        val drug2 = interaction.drugs[1].name
        val hint =
            mAppPreferences.getString("wwc.apps.head-hint") ?: ""
        val warning = mAppPreferences.getString("wwc.warning") ?: ""
        val relevance = getString(R.string.wwc_severity1_drugs, drug1, drug2)
        val significance = mAppPreferences.getString("wwc.severity1.infotext") ?: ""
        // A non-null description takes the highlighted-HTML path; null falls back to the generic
        // formatted description.
        val details = interaction.descriptionText
            ?.let {
                Html.fromHtml(
                    HtmlHighlighter(it, context!!).apply {
                        // Drug names are force-unwrapped only on this path, so a null name throws
                        // NullPointerException only when description text exists.
                        highlight(drug1!!, R.color.severity_text)
                        highlight(drug2!!, R.color.severity_text)
                    }
                    .getHtml()
                )
            }
            ?: getString(
                R.string.wwc_severity1_descr,
                drug1,
                drug2,
                mAppPreferences.getString("wwc.severity1.description")
            )


        // The synthetic view properties resolve against the fragment's view, which is why this
        // runs from onViewCreated and not earlier.
        uiSeverity1Hint.text = hint
        hint_warning.text = warning
        hint_subject.text = relevance
        hint_significance.text = significance
        hint_details.text = details
    }


    /**
     * Bound to the toolbar's navigation button, which is only shown in dialog mode.
     */
    private fun dismissDialog() { dismiss() }
}
