/*
 * Hosts the cart-contents screen for one cart id. On creation it asks the injected
 * PreorderNavigation to open that cart, then makes the toolbar the action bar with a back arrow
 * and applies the theme. The options menu is built and prepared by PreorderMenu and tinted by
 * themer. Results that are not cancelled are passed on to the fragments through forEachFragment.
 * Other code launches it through start, so an existing instance is reused instead of stacking a
 * new one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import ui.extras.extra
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.forEachFragment
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class CartContentsActivity : BaseActivity(R.layout.activity_cart_contents) {

    // Cart id handed over by the launching intent
    private val cartId: Long by extra("cartIdToLoad")

    @Inject lateinit var preorderMenu: PreorderMenu

    @Inject lateinit var preorderNavigation: PreorderNavigation

    private fun setupToolbarNavigationIcon(toolbar: Toolbar) {
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)
        // Cancelled results stop here, so fragments only see other result codes.
        if (resultCode == Activity.RESULT_CANCELED) return
        // A null intent is replaced with an empty Intent, so each fragment receives a non-null
        // one.
        supportFragmentManager.forEachFragment { it.onActivityResult(requestCode, resultCode, intentData ?: Intent()) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        slideInFromRight(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInFromRight(true)
        // This is the first read of cartId, which is taken from the launching intent.
        preorderNavigation.openCart(cartId)

        setSupportActionBar(findViewById(ViewIds.uiCartContentsToolbar))

        val toolbar = findViewById<Toolbar>(ViewIds.uiCartContentsToolbar)
        setupToolbarNavigationIcon(toolbar)

        themer.applyToolbarTheme(findViewById<Toolbar>(ViewIds.uiCartContentsToolbar))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The first super call's result is discarded; the value returned is the second super
        // call's, made after preorderMenu has filled the menu.
        super.onCreateOptionsMenu(menu)
        preorderMenu.inflate(menu, menuInflater)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home arrow takes the same path as the back button, including the
            // slideInFromRight call.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * PreorderMenu adjusts the items first and themer tints them after, so the tint also reaches
     * any items changed there; then the base result is returned.
     */
    override fun onPrepareOptionsMenu(menu: Menu) = super.onPrepareOptionsMenu(
        menu.also {
            preorderMenu.onPrepareMenu(it)
            themer.tintMenuItems(it)
        }
    )

    companion object {

        private fun createIntent(context: Context, cartId: Long): Intent = Intent(context, CartContentsActivity::class.java)
            .putExtra("cartIdToLoad", cartId)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        fun start(context: Context, cartId: Long) {
            context.startActivity(createIntent(context, cartId))
        }
    }
}
