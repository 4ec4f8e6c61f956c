/*
 * Builds a full-size container holding one tappable View that is sized and placed from a Popover's
 * frame, and shows the popover in a PopoverDialogFragment when that view is tapped. createView
 * combines the two private helpers: createPopoverView does the scaling, and the click listener
 * calls showPopover. showPopover then commits a fragment transaction on the activity's support
 * fragment manager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Popover
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.PopoverDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import javax.inject.Inject

class PopoverViewBuilder @Inject constructor() : ViewBuilder<Popover>() {

    /**
     * Show a fragment for the given popover
     */
    private fun showPopover(context: Context, popover: Popover) {
        val newFragment = PopoverDialogFragment.newInstance(popover)
        // ctx must be a BaseActivity; any other Context fails this cast when tapped.
        val fragmentManager = (context as BaseActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment is added without a container view, so it gets no place in the layout
        // hierarchy. Each tap builds and adds a new instance.
        transaction.add(newFragment, newFragment.tag)
        transaction.commit()
    }

    /**
     * Create popover view
     */
    private fun createPopoverView(context: Context, popover: Popover): View {
        val view = View(context)
        val width = (popover.frame.width() * ScreenScaler.getRatio()).toInt()
        val height = (popover.frame.height() * ScreenScaler.getRatio()).toInt()

        view.layoutParams = RelativeLayout.LayoutParams(width, height)

        // x is scaled with the offset and y without it, the same way LinkViewBuilder places its
        // views.
        view.x = ScreenScaler.scaleWithOffset(popover.frame.left).toFloat()
        view.y = ScreenScaler.scaleWithoutOffset(popover.frame.top).toFloat()

        return view
    }

    /**
     * Create clickable popover view
     */
    override fun createView(model: Popover, parentLayout: ViewGroup, ctx: Context, details: PharmacyDetails?): View {
        val layout = RelativeLayout(ctx)
        // The wrapper fills its parent, so the inner view's x and y are measured from the parent's
        // origin.
        layout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val popoverView = createPopoverView(ctx, model)
        popoverView.setOnClickListener {
            showPopover(ctx, model)
        }
        layout.addView(popoverView)

        return layout
    }

}
