/*
 * Shows static help for pharmacy search, rendered from an HTML string resource. The screen slides
 * in from the bottom when it opens and again when it finishes, and the toolbar close button
 * finishes it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch

import android.os.Bundle
import android.text.Html
import android.widget.ImageButton
import android.widget.TextView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import mobile.wub.de.StBartholomaeusApotheke.R

class PharmacySearchHelpActivity : BaseActivity(R.layout.fragment_pharmacy_search_help) {

    override fun finish() {
        // slideInFromBottom runs after super.finish, so closing is animated as well as opening.
        super.finish()
        slideInFromBottom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInFromBottom()
        setSupportActionBar(findViewById(ViewIds.toolbar))
        findViewById<ImageButton>(ViewIds.toolbarCloseBtn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(ViewIds.uiPharmacySearchHelpText).apply {
            // The resource is parsed as HTML, so its markup shows as formatting rather than as
            // literal tags.
            text = Html.fromHtml(getString(R.string.pharmacy_search_help_text))
        }
    }
}
