/*
 * Rebuilds the view tree so that a drawer view sits in a sliding pane beside the app content.
 * layoutPanes removes the content view from its parent, inflates the pane layout in its place, and
 * re-adds the drawer and content inside it. Content view, drawer view, panel width and cover width
 * must all be set before layoutPanes runs. Pane slide events are then passed on to the registered
 * DrawerListener objects in DrawerLayout terms, while an overlay fades with the slide and closes
 * the pane when tapped.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.SlidingPaneLayout
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Every control method checks slidingPane for null, so before layoutPanes they do nothing and
 * isPanelOpen reports false.
 */
class CrossfaderController {
    private var slidingPane: SlidingPaneLayout? = null
    private var inflatedRoot: View? = null
    private var contentView: View? = null
    private var drawerView: View? = null
    private var panelWidth = 0
    private var coverWidth = 0
    private val layoutId = R.layout.crossfader_overlapping
    private val drawerListeners = HashSet<DrawerListener>()

    fun setPanelWidth(panelWidth: Int) {
        this.panelWidth = panelWidth
    }

    fun layoutPanes(savedInstanceState: Bundle?) {
        // The panel must be at least as wide as the cover strip: panel 300 with cover 72 passes,
        // and panel 72 with cover 300 throws. Equal widths, including both zero, pass.
        if (panelWidth < coverWidth) throw RuntimeException("the first layout has to be the layout with the greater width")

        // contentView must be set and already attached to a parent, or the !! and the cast fail
        // here.
        val root = contentView!!.parent as ViewGroup
        root.removeView(contentView)
        // The parent is passed only to resolve layout params and is not attached (false); the
        // explicit addView below performs the attach.
        inflatedRoot = LayoutInflater.from(contentView!!.context).inflate(layoutId, root, false)
        inflatedRoot!!.let { inflatedRoot ->
            root.addView(inflatedRoot)
            slidingPane = inflatedRoot.findViewById(R.id.pane) as SlidingPaneLayout?
            slidingPane?.sliderFadeColor = 0
            slidingPane?.coveredFadeColor = 0
            slidingPane?.setShadowResourceRight(R.drawable.material_drawer_shadow_right)
            val leftView = inflatedRoot.findViewById(R.id.panel) as ViewGroup?
            val rightView = inflatedRoot.findViewById(R.id.overlay) as ViewGroup?
            val realContent = inflatedRoot.findViewById(R.id.real_content) as ViewGroup?
            val leftLp = leftView!!.layoutParams
            leftLp.width = panelWidth
            // The overlay and the real content both start coverWidth from the left, so that strip
            // of the panel stays uncovered.
            LayoutMarginUtils.setLeftMargin(rightView!!, coverWidth)
            LayoutMarginUtils.setLeftMargin(realContent!!, coverWidth)
            leftView.addView(drawerView, panelWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            realContent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            var open = false
            if(savedInstanceState != null) {
                // With no bundle, or no stored flag, the pane starts closed.
                open = savedInstanceState.getBoolean("STATE_OPEN", false)
            }
            slidingPane?.let {
                if(open) it.openPane()
                else it.closePane()
            }
            rightView.setOnClickListener {
                slidingPane?.closePane()
            }
            // The overlay only takes clicks while the pane is open; the open and close callbacks
            // below keep this flag in step.
            rightView.isClickable = open
            attachPanelListener(rightView)
        }
    }

    private fun attachPanelListener(rightView: ViewGroup) {
        // The overlay starts transparent and afterwards tracks the slide fraction, from 0 when
        // closed to 1 when fully open.
        rightView.alpha = 0.0f
        slidingPane?.setPanelSlideListener(object : SlidingPaneLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, percent: Float) {
                rightView.alpha = percent
                // Every slide step reports STATE_DRAGGING to each listener, while fully opening or
                // closing reports STATE_IDLE.
                for (drawerListener in drawerListeners) {
                    drawerListener.onDrawerSlide(panel, percent)
                    drawerListener.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING)
                }
            }

            override fun onPanelOpened(panel: View) {
                for (drawerListener in drawerListeners) {
                    drawerListener.onDrawerOpened(panel)
                    drawerListener.onDrawerStateChanged(DrawerLayout.STATE_IDLE)
                }
                rightView.isClickable = true
            }

            override fun onPanelClosed(panel: View) {
                for (drawerListener in drawerListeners) {
                    drawerListener.onDrawerClosed(panel)
                    drawerListener.onDrawerStateChanged(DrawerLayout.STATE_IDLE)
                }
                rightView.isClickable = false
            }
        })
    }

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    fun addDrawerListener(listener: DrawerListener) {
        // Listeners are kept in a HashSet, so a repeated add registers once and the notification
        // order is unspecified.
        drawerListeners.add(listener)
    }


    fun setCoverWidth(coverWidth: Int) {
        this.coverWidth = coverWidth
    }

    fun setDrawerView(drawerView: View?) {
        this.drawerView = drawerView
    }

    /**
     * whether the panel is currently open
     */
    fun isPanelOpen() : Boolean {
        return slidingPane?.isOpen() ?: false
    }

    /**
     * open the panel
     */
    fun openPanel() {
        slidingPane?.openPane()
    }

    /**
     * close the panel
     */
    fun closePanel() {
        slidingPane?.closePane()
    }

    /**
     * toggle the panel open/closed state
     */
    fun togglePanel() {
        // The current state is read through isPanelOpen, so the pane is flipped to the opposite
        // state.
        slidingPane?.let {
            if (isPanelOpen()) it.closePane() else it.openPane()
        }
    }

    companion object {
        const val STATE_OPEN = "STATE_OPEN"
    }
}
