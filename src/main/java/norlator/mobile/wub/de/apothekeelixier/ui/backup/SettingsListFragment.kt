/*
 * Shows the settings options as a selectable list, with an embedded contact-buttons child fragment
 * beside it. When the fragment resumes and the list is not yet built, it loads the pharmacy on an
 * I/O thread and filters the option set by the tracking config and AppStorage.isAvo(). It then
 * marks the option passed in the arguments as selected and posts it through eventManager. Tapping
 * a row moves the selection to that row and posts its option. onPause cancels any pending load and
 * closes any retry dialog, and listPopulated decides whether a later resume reloads or the
 * existing adapter is simply re-attached.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ui.extras.argument
import ui.extras.withArguments
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.ioMain
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.AddFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.DisplayableFragment
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Create a settings list including various options
 */
class SettingsListFragment : BaseFragment(R.layout.settings_list_fragment) {

    /**
     * Read from the "EXTRA_ITEM" argument; when it is null no row starts selected and nothing is
     * posted during population.
     */
    private val initialOptionSelected: SettingsOption? by argument("EXTRA_ITEM")
    @Inject
    lateinit var eventManager: EventPublisher
    @Inject lateinit var pharmacyManager: PharmacyManager
    /**
     * Both disposables start already disposed, so calling dispose() in onPause or loadConfig
     * before any subscription exists does nothing.
     */
    private var configDisposable: Disposable = Disposables.disposed()
    private var dialogDisposable: Disposable = Disposables.disposed()
    /**
     * Becomes true only after a successful populateOptions; until then every onResume starts a new
     * load.
     */
    private var listPopulated = false

    /**
     * Lazy and held by the fragment, so the same adapter and its items outlive a recreated view.
     */
    private val adapter by lazy {
        TypedViewHolderAdapter.Builder<SettingsItemModel>()
            .add(SettingsItemViewHolderType(R.layout.li_settings))
            .build()
    }

    override fun onResume() {
        super.onResume()
        // This also covers a load that onPause cancelled before it finished, since the flag was
        // never set.
        if (!listPopulated) loadConfig()
    }

    override fun onPause() {
        configDisposable.dispose()
        // Runs the dismiss action installed by showRetryDialog, so an open retry dialog is closed.
        dialogDisposable.dispose()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the list is not built yet, populateOptions attaches the adapter once the config
        // arrives.
        if (listPopulated) view.findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        // Skips adding when the child manager already holds a fragment in that container, so a
        // second contact fragment is not stacked on top.
        if (childFragmentManager.findFragmentById(R.id.contact_fragment) == null) {
            showDetailFragment()
        }
    }

    /**
     * Populate list with options after config was loaded
     */
    private fun populateOptions(config: PharmacyAppConfig) {
        // Rows follow enum declaration order, and removals keep that order; for example, tracking
        // disabled on a non-Avo build leaves six of the eight options.
        val options = SettingsOption.values().toMutableList()
        if (!config.tracking.enabled) {
            options.remove(SettingsOption.TRACKING)
        }
        if (!AppStorage.isAvo()) {
            options.remove(SettingsOption.YOUR_PHARMACY)
        }
        val items = options.map { item ->
            val selected = item == initialOptionSelected
            // The preselected option is posted once each time the list is populated.
            if (selected) eventManager.postOption(item)
            SettingsItemModel(item, selected)
        }
        adapter.items = items

        requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
            .adapter = adapter
        listPopulated = true
    }

    /**
     * Show retry-dialog when the loading failed
     */
    private fun showRetryDialog(@StringRes message: Int) {
        // Closes any earlier retry dialog so that only one is ever shown.
        dialogDisposable.dispose()
        // Without a context there is no activity to build the dialog from, so the failure stays
        // silent.
        if (context == null) return
        requireActivity().styledAlertDialogBuilder()
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.button_yes) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // "Yes" retries the load; "No" only dismisses, which leaves the list empty until
                // the next resume.
                loadConfig()
            }
            .setNegativeButton(R.string.button_no) { dialog: DialogInterface, _: Int -> dialog.dismiss() }.create()
            .apply {
                show()
                themer.setDialogButtonColorListeners(this)
                // Lets onPause dismiss this dialog through dialogDisposable.
                dialogDisposable = Disposables.fromAction { dismiss() }
            }
    }

    private fun showDetailFragment() {
        // Embeds ContactButtonsFragment for FeedbackType.PHARMACY in the contact_fragment
        // container.
        AddFragmentDisplay(childFragmentManager, ContactButtonsFragment().withArguments(
            "EXTRA_ITEM" to FeedbackType.PHARMACY
        ), R.id.contact_fragment, addToBackstack = false).show()
    }

    /**
     * Get the configuration of the app, configured for the pharmacy
     */
    private fun loadConfig() {
        // Cancels any earlier load so that a retry or a repeated resume never runs two
        // subscriptions at once.
        configDisposable.dispose()
        configDisposable = pharmacyManager.getPharmacy()
            .ioMain()
            .subscribe({
                populateOptions(it.appConfig)
            }, {
                // The dialog is shown first, then the error is logged with its throwable.
                showRetryDialog(R.string.error_loading_pharmacy_configuration)
                AppLog.error("Error when getting pharmacy", it)
            })
    }

    /**
     * ViewHolder type to configure the item-view and [SettingsItemViewHolder]
     */
    private inner class SettingsItemViewHolderType(@LayoutRes private val layoutRes: Int) : ViewHolderFactory<SettingsItemModel>(SettingsItemModel::class.java) {

        override fun createViewHolder(parent: ViewGroup) = SettingsItemViewHolder(layoutRes, parent)
    }

    /**
     * ViewHolder to set texts and colors for the options item
     */
    private inner class SettingsItemViewHolder(layoutRes: Int, parent: ViewGroup) : ItemViewHolder<SettingsItemModel>(layoutRes, parent) {

        override fun bind(dataItem: SettingsItemModel) {
            // bind runs on every rebind, so the background, selection state and click listener are
            // all reapplied.
            themer.applyLayeredSelectorBackground(itemView)
            itemView.isSelected = dataItem.isSelected
            itemView.findViewById<TextView>(ViewIds.title)
                .text = itemView.context.getString(dataItem.option.titleRes)
            itemView.setOnClickListener {
                val currentOption = dataItem.option
                // Selects only the tapped option and clears the rest, then rebinds every row so
                // each view picks up its new isSelected state.
                adapter.items?.forEach { it.isSelected = currentOption == it.option }
                adapter.notifyDataSetChanged()
                eventManager.postOption(currentOption)
            }
        }
    }
}
