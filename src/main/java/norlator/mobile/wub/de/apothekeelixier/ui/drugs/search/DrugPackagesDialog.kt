/*
 * Shows a single-choice list of one drug's packages and reports the picked package's PZN, or a
 * cancel, to a Callback. The Drug arrives through the fragment arguments under "DRUG_KEY".
 * onCreateDialog builds one row per productFams entry, and onClick maps the tapped position back
 * into that same list. The callback is looked up again at each event rather than stored.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import ui.extras.argument
import ui.extras.withArguments

class DrugPackagesDialog : BaseDialogFragment(), DialogInterface.OnClickListener {

    // region Fragment Factory
    interface Callback {
        fun onDrugSelected(pzn: String)
        fun onCanceled()
    }

    companion object {
        fun newInstance(drug: Drug) = DrugPackagesDialog().withArguments("DRUG_KEY" to drug)
    }
    // endregion

    private val drug by argument<Drug>("DRUG_KEY")

    /**
     * Rows follow productFams order, which onClick relies on; the empty first argument makes each
     * row start with a space, e.g. packaging "N1" and pzn "123" give " N1\n PZN: 123".
     */
    private fun createAdapter() = ArrayAdapter<String>(activity!!, android.R.layout.select_dialog_singlechoice).apply {
        addAll(drug.details.productFams.map { prod ->
            "%1\$s %2\$s\n PZN: %3\$s".format("", prod.packaging, prod.pzn)
        })
    }

    // Looks for a listener on the parent fragment, then the target fragment, then the activity
    private fun findCallback() =
            parentFragment as? Callback
                    ?: targetFragment as? Callback
                    ?: activity as? Callback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireActivity().styledAlertDialogBuilder()
                .setTitle(drug.name)
                .setAdapter(createAdapter(), this)
                .create()
    }

    /**
     * Runs for back presses or outside touches; the callback is optional, so with none found the
     * cancel is silently dropped.
     */
    override fun onCancel(dialog: DialogInterface) {
        findCallback()?.onCanceled()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the row index, equal to the productFams index because the adapter keeps that
        // order; the chosen entry must have a non-null pzn.
        findCallback()?.onDrugSelected(drug.details.productFams[which].pzn!!)
    }
}
