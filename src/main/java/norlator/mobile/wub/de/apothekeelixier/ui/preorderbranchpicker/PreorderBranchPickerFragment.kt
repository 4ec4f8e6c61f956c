/*
 * Bottom sheet that lets the user pick a preorder branch for one cart. Dagger fills the factory,
 * adapter and device type in onAttach. onViewCreated then binds the adapter, gets the view model
 * and wires its LiveData to the list, the loading indicator and dismissal, and finally starts the
 * branch load. branchSelectedHandler saves a branch for the cart, and the view model's dismiss
 * signal closes the sheet after a successful save.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_preorder_branches.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument

class PreorderBranchPickerFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var listAdapter: TypedViewHolderAdapter<PreorderBranch>

    @Inject
    lateinit var deviceType: DeviceType

    /**
     * Declared with the same CART_ID key that createWithCartId writes into the arguments Bundle.
     */
    private val cartId: Long by argument(CART_ID)

    /**
     * Set in onViewCreated; calling branchSelectedHandler before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PreorderBranchViewModel

    /**
     * Runs once per created view. The observers are bound to viewLifecycleOwner, so they are
     * removed when the view is destroyed and do not stack up when the next view adds them again.
     */
    private val viewModelInitializer: PreorderBranchViewModel.() -> Unit = {
        branchesLiveData.observe(viewLifecycleOwner, Observer { list ->
            listAdapter.setItems(list)
        })
        loadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            uiPreorderBranchLoading.setLoadingVisible(loading)
        })
        dismissLiveData.observe(viewLifecycleOwner, Observer { _ ->
            dismiss()
        })
    }

    /**
     * Reads viewModel only when invoked, so the adapter can hold this handler before viewModel is
     * assigned.
     */
    val branchSelectedHandler: (PreorderBranch) -> Unit = {
        viewModel.savePreorderBranch(cartId, it)
    }

    companion object {

        private const val CART_ID = "PreorderBranchPickerFragment.CartId"

        @JvmStatic
        fun createWithCartId(cartId: Long) = PreorderBranchPickerFragment().apply {
            // Keeping the id in arguments lets the system restore it when it recreates the
            // fragment.
            arguments = Bundle().apply {
                putLong(CART_ID, cartId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_preorder_branches, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fills the injected fields before onCreateDialog and onViewCreated read them.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers start, so the first list passed to setItems
        // lands in the visible list.
        uiPreorderBranchList.adapter = listAdapter

        // ViewModelProviders keeps one view model per fragment across configuration changes, so a
        // recreated view reattaches to the same instance.
        val initializedViewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(PreorderBranchViewModel::class.java)
            .also(viewModelInitializer)

        viewModel = initializedViewModel
        // Runs on every onViewCreated, so a recreated view starts a fresh load.
        viewModel.loadBranches()
    }

    // On tablets the picker is shown as a dialog of fixed width
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Phones get the standard bottom sheet dialog from super.
        return if (deviceType.isTablet) {
            PreorderBranchDialog(requireContext(), theme)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    private class PreorderBranchDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Uses the width from the dimension resource and the full screen height. The call
            // comes after super.onCreate, and window is null-checked because Dialog.getWindow may
            // return null.
            window?.setLayout(
                context.resources.getDimensionPixelSize(R.dimen.preorder_branch_selector_dialog_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
