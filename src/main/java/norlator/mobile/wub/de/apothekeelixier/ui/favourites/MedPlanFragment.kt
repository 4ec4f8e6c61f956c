/*
 * Shows the given drugs as a full-screen checklist dialog and lets the user copy the checked ones
 * into the favourites through FavouritesViewModel. newInstance stores the list in the arguments.
 * onActivityCreated gets the view model, registers the observers and then hands the list to it.
 * The view model's items feed the adapter, and each checkbox change is passed back as selectItem
 * or deselectItem. The add button calls addSelectedToFavourites, and once finished emits, the
 * dialog closes and the planner opens.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.FunctionStableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class MedPlanFragment: BaseDialogFragment(R.layout.fragment_med_plan) {

    /**
     * Gives the adapter a stable ID per row: the item's _id, or the row position when _id is null.
     * For example, _id 42 at position 3 gives 42, and a null _id at position 3 gives 3.
     */
    object ItemIdFunction: Function2<Pair<Boolean, Item>, Int, Long> {
        override fun invoke(pair: Pair<Boolean, Item>, position: Int): Long {
            return pair.second._id ?: position.toLong()
        }
    }

    private lateinit var viewModel: FavouritesViewModel
    /**
     * Reads the list stored by newInstance, so both must use the same argument key.
     */
    val items by argument<List<Item>>("medplanfragment.items")

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var myDrugsScreen: PlannerNavigator
    @Inject lateinit var titleExtractor: ItemTitleProvider
    @Inject lateinit var subtitleExtractor: DrugLabelFormatter

    /**
     * Inner class so its view holders can reach viewModel and the injected title and label
     * formatters; the Boolean in each pair is the row's selected state.
     */
    inner class ItemAdapterFactory(@LayoutRes private val layoutRes: Int, clazz: Class<Pair<Boolean, Item>>): ViewHolderFactory<Pair<Boolean, Item>>(clazz) {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Pair<Boolean, Item>> {
            return MedPlanItemViewHolder(layoutRes, parent)
        }

        inner class MedPlanItemViewHolder(@LayoutRes layoutRes: Int, parent: ViewGroup): ItemViewHolder<Pair<Boolean, Item>>(layoutRes, parent) {
            override fun bind(dataItem: Pair<Boolean, Item>) {
                val (selected, item) = dataItem

                // Tapping anywhere on the row flips the checkbox, which then runs the change
                // listener set below.
                itemView.setOnClickListener {
                    with (itemView.findViewById<AppCompatCheckBox>(ViewIds.uiMedPlanCheckSelector)) {
                        isChecked = !isChecked
                    }
                }

                itemView.findViewById<TextView>(ViewIds.uiMedPlanTitle).text = titleExtractor.getItemTitle(item)
                itemView.findViewById<TextView>(ViewIds.uiMedPlanSubTitle).text = subtitleExtractor.formatItem(item)
                themer.tintCheckButtons(itemView.findViewById<AppCompatCheckBox>(ViewIds.uiMedPlanCheckSelector))

                with (itemView.findViewById<AppCompatCheckBox>(ViewIds.uiMedPlanCheckSelector)) {
                    // The old listener is removed before isChecked is set, so rebinding a recycled
                    // row does not call selectItem or deselectItem for the item it showed before.
                    setOnCheckedChangeListener(null)
                    isChecked = selected
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) {
                            viewModel.selectItem(item)
                        }
                        else {
                            viewModel.deselectItem(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs with the view model as receiver, so items here is the view model's observable list, not
     * the fragment's argument list.
     */
    private val viewModelInitializer: FavouritesViewModel.() -> Unit = {
        items.observe(this@MedPlanFragment, Observer {
            adapter.setItems(it)
        })

        anySelected.observe(this@MedPlanFragment, Observer {
            // The add button is enabled only while at least one row is selected.
            requireView().findViewById<AppCompatTextView>(ViewIds.uiMedPlanAddItems).isEnabled = it
        })

        loading.observe(this@MedPlanFragment, Observer {
            requireView().findViewById<LoadingLayout>(ViewIds.uiMedPlanLoading).setLoadingVisible(it)
        })

        finished.observe(this@MedPlanFragment, Observer {
            // Dismisses first, then opens the planner screen.
            dismiss()
            myDrugsScreen.openPlanner()
        })
    }

    /**
     * Returns true so the toolbar treats the menu click as handled; every menu item sends the
     * feedback email.
     */
    private fun sendFeedbackEmail(): Boolean {
        val context = context!!

        sendEmail(
            context,
            context.getString(R.string.settings_feedback_address),
            context.getString(R.string.med_plan_feedback_subject))

        return true
    }

    /**
     * Built when the fragment is constructed, so the same adapter is attached each time the view
     * is created. The cast is needed because Pair::class.java has no type arguments.
     */
    private val adapter = TypedViewHolderAdapter.Builder<Pair<Boolean,Item>>()
        .withStableIds(FunctionStableIdsGenerator(ItemIdFunction))
        .add(ItemAdapterFactory(R.layout.li_med_plan, Pair::class.java as Class<Pair<Boolean,Item>>)).build()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog exists and makes its window fill the screen with a transparent
        // background, so the layout's own background shows.
        with (dialog?.window!!) {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(ViewIds.uiMedPlanRecycler).adapter = adapter

        with (view.findViewById<Toolbar>(ViewIds.uiMedPlanToolbar)) {
            inflateMenu(R.menu.med_plan_menu)
            setOnMenuItemClickListener { sendFeedbackEmail() }
            setNavigationOnClickListener {
                dismiss()
            }
        }

        view.findViewById<AppCompatTextView>(ViewIds.uiMedPlanAddItems).setOnClickListener { viewModel.addSelectedToFavourites() }

        themer.applyToolbarTheme(view.findViewById<Toolbar>(ViewIds.uiMedPlanToolbar))
        themer.tintBackgrounds(view.findViewById<AppCompatTextView>(ViewIds.uiMedPlanAddItems))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the selection state survives configuration changes while the
        // dialog lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FavouritesViewModel::class.java)
        // Observers are registered before setItems, so the adapter and the button state follow the
        // first list the view model publishes.
        viewModelInitializer(viewModel)
        viewModel.setItems(items)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Window features must be requested before the dialog's content is set, which is why
            // this happens as the dialog is created.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(items: List<Item>): MedPlanFragment {
            // Stores the list under the key that the items property reads back.
            return MedPlanFragment().withArguments("medplanfragment.items" to items)
        }
    }
}
