/*
 * Shows legal terms as HTML in a dialog with an accept button, a navigation action and an option
 * to email the text. When flgOnlyText is true, the accept button is hidden and no callback is ever
 * fired. Accepting notifies a Callback found on the parent fragment, then the target fragment,
 * then the activity, and dismisses the dialog. Navigation and cancel also end in the same notify
 * path, but with false, so they only close the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.core.view.TintableBackgroundView
import ui.extras.argument
import ui.extras.optionalArgument
import ui.extras.withArguments
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setWidth
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import kotlinx.android.synthetic.main.fragment_terms_and_conditions.*
import mobile.wub.de.StBartholomaeusApotheke.R
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

class TermsAndConditionsFragment : BaseDialogFragment(R.layout.fragment_terms_and_conditions) {

    private val flgOnlyText: Boolean by argument("FLG_ONLY_TEXT")
    private val legalText: String? by optionalArgument("LEGAL_TEXT")

    interface Callback {
        fun onTermsAndConditionsAccepted()
    }

    companion object factory {

        /**
         * Use this method to create new instances of this fragment using the provided parameters.
         *
         * @param flgOnlyText We should only show the LegalText there.
         * @param legalText The legal terms and conditions
         *
         * @return A new instance of fragment TermsAndConditionsFragment.
         */

        fun newInstance(flgOnlyText: Boolean, legalText: String?) =
            TermsAndConditionsFragment().withArguments(
                "FLG_ONLY_TEXT" to flgOnlyText,
                "LEGAL_TEXT" to legalText
            )

        /**
         * Forwards modal as flgOnlyText and content as legalText unchanged.
         */
        fun create(modal: Boolean, content: String?) = newInstance(modal, content)
    }

     override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Matches the toolbar to the dialog window's width; requireDialog throws if there is no
        // dialog.
        toolbar.setWidth(requireDialog().window!!.attributes.width)

        btnAccept.visibility = if (flgOnlyText) View.GONE else View.VISIBLE

        toolbar.setNavigationOnClickListener {
            declineAndClose()
        }

        btnAccept.setOnClickListener {
            acceptAndClose()
        }

        sendByEmail.setOnClickListener { sendLegalTextByEmail() }

         // With null text, the view is left as inflated; otherwise inline images are loaded
         // through HtmlHttpImageGetter.
         if(legalText != null) {
             legalTextView.setHtml(legalText!!, HtmlHttpImageGetter(legalTextView))
         }

         themer.tintBackgrounds(*arrayOf<TintableBackgroundView>(btnAccept))

    }

    private fun sendLegalTextByEmail() {
        sendEmail(
            requireContext(),
            "",
            requireContext().resources.getString(R.string.interactioncheck_terms_menu_title),
            Html.fromHtml(legalText ?: "").toString()
        ) {
            // The lambda's value is shown as a short toast.
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyTermsAccepted(false)
    }

    private fun notifyTermsAccepted(accepted: Boolean) {
        // Text-only mode never reports, and a false value triggers no callback either.
        if(flgOnlyText == true) return
        if (accepted) findCallback()?.onTermsAndConditionsAccepted()
    }

    private fun acceptAndClose() {
        notifyTermsAccepted(true)
        dismiss()
    }

    private fun declineAndClose() {
        notifyTermsAccepted(false)
        dismiss()
    }

    /**
     * The first match wins; if none implements Callback, null is returned and the acceptance is
     * silently dropped.
     */
    private fun findCallback(): Callback? {
        return parentFragment as? Callback
            ?: targetFragment as? Callback
            ?: activity as? Callback
    }
}
