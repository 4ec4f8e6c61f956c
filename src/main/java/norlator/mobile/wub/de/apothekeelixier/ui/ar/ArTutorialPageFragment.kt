/*
 * Renders one tutorial page from the ArTutorialPageModel stored in its arguments. onViewCreated
 * fills the image, text and title views from the model's resource ids. The close button and skip
 * link get their visibility from isLast via setVisibleOrGone and setGoneOrVisible. Both controls
 * call closeTutorial, which reaches ArTutorialActivity.close() only when that activity hosts the
 * fragment; otherwise the safe cast yields null and the tap does nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.setGoneOrVisible
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument

class ArTutorialPageFragment : BaseFragment(R.layout.fragment_ar_tutorial_page) {

    /**
     * Read from the fragment arguments under the same key ArTutorialActivity writes.
     */
    private val pageInfo: ArTutorialActivity.ArTutorialPageModel by argument<ArTutorialActivity.ArTutorialPageModel>("EXTRA_TUTORIAL_DATA")

    companion object

    private fun closeTutorial() {
        (activity as? ArTutorialActivity)?.close()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(ViewIds.uiArTutorialImage).setImageResource(pageInfo.imageRes)
        view.findViewById<TextView>(ViewIds.uiArTutorialPageText).setText(pageInfo.textRes)
        view.findViewById<TextView>(ViewIds.uiArTutorialPageTitle).setText(pageInfo.titleRes)
        view.findViewById<AppCompatTextView>(ViewIds.uiArTutorialPageClose).apply {
            setVisibleOrGone(pageInfo.isLast)
            // The activated state follows isLast as well, for example true only on page four,
            // before the themer tints the background.
            isActivated = pageInfo.isLast
            themer.tintBackgrounds(this)
            setOnClickListener { closeTutorial() }
        }
        view.findViewById<TextView>(ViewIds.uiArTutorialSkip).apply {
            setGoneOrVisible(pageInfo.isLast)
            setOnClickListener { closeTutorial() }
        }
    }
}
