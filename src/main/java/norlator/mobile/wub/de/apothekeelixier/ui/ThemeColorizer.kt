/*
 * ThemeColorizer reads its colors from PharmacyColors once, when it is constructed, and prebuilds
 * ColorStateLists from them. Its public methods take any number of views and push those cached
 * colors onto them: toolbars, menus, tabs, dialog buttons, radio buttons, switches, check boxes,
 * text buttons and list items. Most methods drop null entries first, and all calls share the same
 * prebuilt lists. applyCollapsingToolbarTheme reuses applyToolbarTheme and tintMenuItems on the
 * nested toolbar, so all toolbars end up with the same colors. An existing instance does not pick
 * up later theme changes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Menu
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuItemCompat
import androidx.core.view.TintableBackgroundView
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.TintableCompoundButton

import com.google.android.material.tabs.TabLayout

import norlator.mobile.wub.de.apothekeelixier.commons.applyToolbarColorToStatusBar
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyColors
import norlator.mobile.wub.de.apothekeelixier.ui.commons.dpToPx
import norlator.mobile.wub.de.apothekeelixier.ui.customview.CircleClippingLayout
import norlator.mobile.wub.de.apothekeelixier.ui.customview.WubCollapsingToolbar
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.SelectorBarDrawable
import norlator.mobile.wub.de.apothekeelixier.utils.tintSwitch

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * Uses theme provider to get the current colors, and apply them to passed views
 */
class ThemeColorizer @Inject constructor(themeManager: PharmacyColors, activity: AppCompatActivity) {

    /**
     * Each of these values is read once here, and every method below uses the cached values.
     */
    val accentColor = themeManager.getAccentColor()
    val toolbarContentColor = themeManager.getTextColor()
    val toolbarColor = themeManager.getCardBackgroundColor()
    private val tabColor = themeManager.getHighlightColor()
    private val tabIndicatorColor = themeManager.getOnPrimaryTextColor()
    private val selectedTabColor = themeManager.getButtonColor()
    /**
     * When this is false, applyLayeredSelectorBackground leaves its views unchanged.
     */
    private val useSelectorBackground = themeManager.isTablet()

    /**
     * A ColorStateList uses the first state set that matches, so the empty fallback set must come
     * last. A selected view resolves to tabColor and any other view to text_primary.
     */
    private val stateSelectedSets = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf()
    )

    private val selectedTextColors = intArrayOf(tabColor, ContextCompat.getColor(activity, R.color.text_primary))
    private val selectedTextTintList = ColorStateList(stateSelectedSets, selectedTextColors)

    private val stateSets = arrayOf(intArrayOf(
        android.R.attr.state_enabled
    ))
    private val enabledColors = intArrayOf(accentColor, 0)
    /**
     * A view whose state contains state_enabled resolves to accentColor.
     */
    private val backgroundTintList = ColorStateList(stateSets, enabledColors)

    private val testStateSets = arrayOf(intArrayOf(
        android.R.attr.state_pressed
    ), IntArray(
        0
    ))
    /**
     * Alpha 80 of 255 makes the pressed color about 31% opaque. For example, 0xFF2196F3 becomes
     * 0x502196F3. Any other state falls through to the empty set and gets the full accent.
     */
    private val pressColors = intArrayOf(
        ColorUtils.setAlphaComponent(accentColor, 80), accentColor
    )
    private val textColorList = ColorStateList(testStateSets, pressColors)

    private val checkStateSets = arrayOf(intArrayOf(
        android.R.attr.state_checked
    ))
    /**
     * A checked button resolves to accentColor.
     */
    private val checkTintList = ColorStateList(checkStateSets, enabledColors)

    private val iconStateSets = arrayOf(IntArray(0))
    private val toolbarColors = intArrayOf(toolbarContentColor)

    /**
     * The single empty state set matches every state, so icons get toolbarContentColor whether
     * they are enabled, pressed or checked.
     */
    val iconTintList = ColorStateList(iconStateSets, toolbarColors)

    /**
     * Eight floats give an x and a y radius for each of the four corners, all set to 500. Only the
     * outline is stroked, because no fill color is set.
     */
    private fun createRoundedStroke(strokeWidth: Int, strokeColor: Int) =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = FloatArray(8) { 500f }
            setStroke(strokeWidth, strokeColor)
        }

    /**
     * This colors the status bar through the Activity extension. If the toolbar's context is not
     * itself an Activity, for example a ContextThemeWrapper, the status bar stays unchanged.
     */
    private fun applyActivityStatusBar(toolbar: Toolbar) {
        // only do this if it's an activity
        val activity = toolbar.context as? Activity ?: return

        activity.applyToolbarColorToStatusBar(toolbarColor)
    }

    /**
     * Only the top-level items of each menu are visited by index, so submenu items are not tinted.
     * SRC_ATOP replaces the icon's color and keeps its alpha shape.
     */
    fun tintMenuItems(vararg menu: Menu) {
        menu.filterNotNull().forEach { menu ->
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                MenuItemCompat.setIconTintList(item, iconTintList)
                MenuItemCompat.setIconTintMode(item, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * The surface color and bar width are read once, from the first view's context, and shared by
     * all views. An empty call returns without touching anything. Each view still gets its own
     * SelectorBarDrawable instance.
     */
    fun applySelectorBackground(vararg listItem: View) {
        listItem
            .filterNotNull()
            .let { views ->
                val firstView = views.firstOrNull() ?: return
                val context = firstView.context ?: return
                val surfaceColor = ContextCompat.getColor(context, R.color.surface)
                val barWidth = context.resources.getDimensionPixelSize(R.dimen.selector_bar_width)

                views.forEach { view ->
                    view.background = SelectorBarDrawable(accentColor, surfaceColor, barWidth)
                }
            }
    }

    /**
     * The buttons are looked up only when the dialog shows, and the safe calls skip a button that
     * does not exist. Setting this listener replaces any show listener the dialog already had.
     */
    fun setDialogButtonColorListeners(vararg compatView: AlertDialog) {
        compatView
            .filterNotNull()
            .forEach { dialog ->
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(accentColor)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(accentColor)
                }
            }
    }

    /**
     * Each button gets its own list: disabled resolves to black, enabled to accentColor.
     */
    fun tintRadioButtons(vararg switchRadio: AppCompatRadioButton) {
        switchRadio.forEach {
            CompoundButtonCompat.setButtonTintList(
                it,
                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_enabled)
                    ),
                    intArrayOf(Color.BLACK, accentColor)
                )
            )
        }
    }

    fun setTextColors(vararg compatView: AppCompatTextView) {
        compatView
            .filterNotNull()
            .forEach {
                it.setTextColor(accentColor)
            }
    }

    fun tintSwitches(vararg switchCompat: SwitchCompat) {
        switchCompat.forEach {
            it.tintSwitch(accentColor)
        }
    }

    /**
     * For each toolbar, the status bar, title, background, navigation icon and overflow icon are
     * colored in that order.
     */
    fun applyToolbarTheme(vararg toolbar: Toolbar?) {
        toolbar
            .filterNotNull()
            .forEach {
                applyActivityStatusBar(it)
                it.setTitleTextColor(toolbarContentColor)
                it.setBackgroundColor(toolbarColor)
                val navigationDrawable = it.navigationIcon
                // For a layered navigation icon, only the layer with id R.id.icon is tinted and
                // the other layers keep their colors. If no layer has that id, nothing is tinted.
                if (navigationDrawable is LayerDrawable) {
                    // Ensure we have the correct drawable layer
                    val toolbarIcon = navigationDrawable.findDrawableByLayerId(R.id.icon)
                    toolbarIcon?.setColorFilter(toolbarContentColor, PorterDuff.Mode.SRC_ATOP)
                } else navigationDrawable?.setColorFilter(
                    toolbarContentColor,
                    PorterDuff.Mode.SRC_ATOP
                )
                val overflowDrawable = it.overflowIcon
                overflowDrawable?.setColorFilter(toolbarContentColor, PorterDuff.Mode.SRC_ATOP)
            }
    }

    /**
     * SRC_OVER draws the tint over the existing background, so an enabled view is covered with
     * accentColor.
     */
    fun tintBackgrounds(vararg compatView: TintableBackgroundView?) {
        compatView
            .filterNotNull()
            .forEach { view ->
                view.supportBackgroundTintList = backgroundTintList
                view.supportBackgroundTintMode = PorterDuff.Mode.SRC_OVER
            }
    }

    /**
     * A checked button is tinted accentColor. SRC_ATOP keeps the button's own shape.
     */
    fun tintCheckButtons(vararg checkBox: TintableCompoundButton) {
        checkBox
            .filterNotNull()
            .forEach {
                it.supportButtonTintList = checkTintList
                it.supportButtonTintMode = PorterDuff.Mode.SRC_ATOP
            }
    }

    /**
     * The tab strip matches the toolbar background. The indicator and the selected tab text use
     * selectedTabColor, and unselected text uses the ColorUtil.tint result for that color.
     */
    fun applyTabColors(vararg tabLayout: TabLayout) {
        tabLayout
            .filterNotNull()
            .forEach { layout ->
                layout.setBackgroundColor(toolbarColor)
                layout.setSelectedTabIndicatorColor(selectedTabColor)
                layout.setTabTextColors(ColorUtil.tint(selectedTabColor), selectedTabColor)
            }
    }

    /**
     * This is the inverse scheme: an accent background, with the indicator and selected text in
     * tabIndicatorColor.
     */
    @Suppress("unused")
    fun applyTabIndicatorColors(vararg tabLayout: TabLayout) {
        tabLayout
            .filterNotNull()
            .forEach { layout ->
                layout.setBackgroundColor(accentColor)
                layout.setSelectedTabIndicatorColor(tabIndicatorColor)
                layout.setTabTextColors(ColorUtil.tint(tabIndicatorColor), tabIndicatorColor)
            }
    }

    fun setClippingBackgrounds(vararg button_confirm: CircleClippingLayout) {
        button_confirm
            .filterNotNull()
            .forEach { it.setBackgroundColor(tabColor) }
    }

    /**
     * The child with id R.id.toolbar is themed through applyToolbarTheme, and its menu through
     * tintMenuItems. The content and title color fields are set first.
     */
    fun applyCollapsingToolbarTheme(vararg wubCollapsingToolbar: WubCollapsingToolbar) {
        wubCollapsingToolbar
            .filterNotNull()
            .forEach {
                val toolbar = it.findViewById<Toolbar>(R.id.toolbar)
                it.themerToolbarContentColor = toolbarContentColor
                it.baseTitleColor = toolbarContentColor
                applyToolbarTheme(toolbar)
                tintMenuItems(toolbar.menu)
            }
    }

    /**
     * LayerDrawable draws index 0 first, so the accent layer sits underneath. The surface layer
     * above it is inset on the right by dpToPx(2), which leaves a strip of accent visible at the
     * right edge. The selected state is added before the empty set, because the empty set matches
     * every state.
     */
    fun applyLayeredSelectorBackground(vararg listItem: View) {
        (if (useSelectorBackground) listItem else null)?.let { resources ->
            resources
                .filterNotNull()
                .forEach { view ->
                    val topLayer = ColorDrawable(accentColor)
                    val bottomLayer =
                        ColorDrawable(ContextCompat.getColor(view.context, R.color.surface))

                    val layerDrawable = LayerDrawable(arrayOf(topLayer, bottomLayer)).apply {
                        setLayerInset(1, 0, 0, view.context.dpToPx(2), 0)
                    }
                    view.background = StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_selected), layerDrawable)
                        addState(intArrayOf(), bottomLayer)
                    }
                }
        }
    }

    /**
     * The text color follows textColorList. The background is a pill-shaped outline whose stroke
     * uses the same two colors. The pressed state is added first because the empty default set
     * would otherwise match every state. If no state matches, getColorForState falls back to
     * accentColor.
     */
    fun applyButtonBackground(vararg compatView: AppCompatTextView) {
        compatView
            .filterNotNull()
            .forEach {
                it.setTextColor(textColorList)
                val strokeWidth = it.context.resources
                    .getDimensionPixelSize(R.dimen.light_button_drawable_stroke)
                it.background = StateListDrawable().apply {
                    val pressedState = testStateSets[0]
                    val defaultState = testStateSets[1]

                    val pressedColor = textColorList.getColorForState(pressedState, accentColor)
                    val defaultColor = textColorList.getColorForState(defaultState, accentColor)

                    addState(
                        pressedState,
                        createRoundedStroke(strokeWidth, pressedColor)
                    )
                    addState(
                        defaultState,
                        createRoundedStroke(strokeWidth, defaultColor)
                    )
                }
            }
    }
}
