/*
 * Shows the details of a severity-2 drug interaction, either as a dialog or embedded as a plain
 * fragment. newInstance packs the Interaction and the asFragment flag into arguments, and the two
 * delegated properties read them back. onCreateView inflates the layout, then onViewCreated fills
 * every text view through populateHints. After that, only in dialog mode, it shows the toolbar and
 * wires it to dismiss. mAppPreferences must be injected before onViewCreated runs, because
 * populateHints reads it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.DrugBasic
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.Interaction
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.HtmlHighlighter
import norlator.mobile.wub.de.apothekeelixier.utils.SpannableHighlighter
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class Severity2DetailsFragment : BaseDialogFragment() {

    /************************************** Properties ************************************************/

    @Inject
    lateinit var mAppPreferences: AppPreferences

    /**
     * Read from the arguments under the same key that newInstance writes; a mismatch fails on
     * first access.
     */
    private val interaction: Interaction by argument("INTERACTION_KEY")
    /**
     * When false the screen acts as a dialog with toolbar; when true it is embedded.
     */
    private val asFragment: Boolean by argument("AS_FRAGMENT")

    /************************************* Private Functions ******************************************/

    private fun populateHints() {

        // names of the drugs which interact
        val drugAName = (interaction.drugs[0] as DrugBasic).name
        // Needs at least two entries in drugs, both DrugBasic; fewer entries or another type
        // throws here.
        val drugBName = (interaction.drugs[1] as DrugBasic).name

        // extra texts for the ui (no WWC)
        val toastText = mAppPreferences.getString("wwc.apps.head-hint") ?: ""
        // A missing preference key yields empty text instead of null.
        val subject = Html.fromHtml(mAppPreferences.getString("wwc.severity2.infotext") ?: "")
        val hintBottomPart1 = Html.fromHtml(mAppPreferences.getString("wwc.severity2.description.part1") ?: "")
        val hintBottomPart2 = Html.fromHtml(mAppPreferences.getString("wwc.severity2.description.part2") ?: "")

        // the actual WWC
        val hintTopInset =
            getString(R.string.wwc_severity1_descr, drugAName, drugBName, "")
        // highlight drug names
        val hintBuilder = SpannableHighlighter(hintTopInset, context!!)
        // The non-null assertion throws if either drug has no name; the resource text has already
        // placed both names so they can be found.
        hintBuilder.highlight(drugAName!!, R.style.Severity2DrugNameMarking)
        hintBuilder.highlight(drugBName!!, R.style.Severity2DrugNameMarking)
        val hintTopInsetSpanned = hintBuilder.getSpannable()

        // description html code
        val hintTopOutset = interaction.descriptionText ?: ""
        // html code with highlighting
        val hintBuilderHtml = HtmlHighlighter(hintTopOutset, context!!)
        // The same names are marked in the HTML description, here with a colour resource rather
        // than a text style.
        hintBuilderHtml.highlight(drugAName, R.color.interaction_warning)
        hintBuilderHtml.highlight(drugBName, R.color.interaction_warning)
        // The HTML is parsed only after highlighting, so the markup added for the names is
        // rendered too.
        val hintTopOutsetSpanned = Html.fromHtml(hintBuilderHtml.getHtml())

        // data population to ui components
        requireView().findViewById<AppCompatTextView>(ViewIds.uiSeverity2Hint).text = toastText
        requireView().findViewById<TextView>(ViewIds.hint_significance).text = subject
        requireView().findViewById<TextView>(ViewIds.hint_subject).text = hintTopInsetSpanned
        requireView().findViewById<TextView>(ViewIds.hint_intro).text = hintBottomPart1
        requireView().findViewById<TextView>(ViewIds.hint_details).text = hintTopOutsetSpanned
        requireView().findViewById<TextView>(ViewIds.hint_warning).text = hintBottomPart2
    }

    private fun dismissDialog() = dismiss()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot true and a non-null container, inflate returns the container instead
        // of the layout root.
        val view: View? = inflater.inflate(R.layout.dialog_severity2_details, container, !asFragment)
        // dialog is null when embedded, so the safe call does nothing then.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are filled first, whatever the mode; the toolbar set-up below applies to dialog
        // mode only.
        populateHints()
        if (!asFragment) {
            // The navigation icon closes the dialog.
            requireView().findViewById<Toolbar>(ViewIds.uiDialogSeverity2Toolbar).setNavigationOnClickListener { dismissDialog() }
            requireView().findViewById<Toolbar>(ViewIds.uiDialogSeverity2Toolbar).setVisibleOrGone(true)
            themer.applyToolbarTheme(requireView().findViewById<Toolbar>(ViewIds.uiDialogSeverity2Toolbar))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // False makes the DialogFragment behave as an ordinary embedded fragment.
        showsDialog = !asFragment
    }

    companion object Factory {
        /**
         * By default the details open as a dialog.
         */
        fun newInstance(interaction: Interaction, asFragment: Boolean = false) =
            Severity2DetailsFragment().withArguments("INTERACTION_KEY" to interaction, "AS_FRAGMENT" to asFragment)
    }
}
