/*
 * Shows a list of magazines and lets the user reserve one by email to the pharmacy. onViewCreated
 * gets the view model, subscribes to its LiveData streams through bindViewModel and attaches the
 * adapter, and onResume asks for the magazines again each time. A reservation click calls
 * loadPharmacyUser, and the pharmacyUser stream that answers it either sends the email or shows a
 * dialog leading to the settings. Two Disposable fields hold the dialogs that are showing, so a
 * new dialog replaces the old one and lifecycle callbacks can dismiss them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.magazines

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewAnimator

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.ActivityTwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.commons.ThemeWebViewClient
import norlator.mobile.wub.de.apothekeelixier.commons.enableNightMode
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.toStringOrEmpty
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.customview.InnerWebView
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import mobile.wub.de.StBartholomaeusApotheke.R

class MagazinesFragment : BaseFragment(R.layout.fragment_magazines) {

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var navigationHelper: DrawerNavigator2

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: MagazinesViewModel

    /**
     * Dismisses the dialog shown when the user has no name. It starts empty, so disposing it
     * before any dialog has been shown does nothing.
     */
    private var dialogDisposable: Disposable = Disposables.empty()
    /**
     * Holds the Disposable returned by the retry dialog's show().
     */
    private var errorDisposable: Disposable = Disposables.empty()

    // Subscribes the view to the view model's streams
    private val bindViewModel = { model: MagazinesViewModel ->

        model.magazines.observe(viewLifecycleOwner, Observer { magazines ->
            if (magazines.isEmpty()) {
                // An empty list only switches the animator to child 1. The adapter keeps its
                // earlier items, and onContentLoaded is not called on this path.
                showContent()
            } else {
                showMagazines(magazines)
            }
        })

        model.error.observe(viewLifecycleOwner, Observer { error ->
            AppLog.error("Error during getting magazines ", error)
            // The previous retry dialog is disposed before the new one is stored, so repeated
            // errors keep one dialog open. Its positive button runs loadMagazines again.
            errorDisposable.dispose()
            errorDisposable = ActivityTwoButtonDialog(
                activity!!,
                onPositive = { viewModel.loadMagazines() }
            ).show()
        })

        model.pharmacyUser.observe(viewLifecycleOwner, Observer { (emailAddress, details, user) ->

            if (user.name.toStringOrEmpty().isNotEmpty()) {
                sendMagazineEmail(emailAddress, details, user)

            } else {
                // Button colour listeners are attached before show.
                val dialog = createErrorDialog().also { themer.setDialogButtonColorListeners(it) }
                dialog.show()
                dialogDisposable.dispose()
                // The old dialog is disposed and then replaced, so onPause dismisses whichever
                // dialog is current.
                dialogDisposable = Disposables.fromAction { dialog.dismiss() }
            }
        })

        model.loading.observe(viewLifecycleOwner, Observer { loading ->
            requireView().findViewById<LoadingLayout>(ViewIds.uiMagazinesLoading).setLoadingVisible(loading)
        })

    }

    companion object {}

    /**
     * This dismisses only the name dialog.
     */
    override fun onPause() {
        super.onPause()
        // Only the name dialog is dismissed here. errorDisposable is replaced when the next error
        // arrives and disposed in onDestroyView.
        dialogDisposable.dispose()
    }

    override fun onDestroyView() {
        errorDisposable.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reloads the list. The loading stream
        // drives the LoadingLayout while it runs.
        viewModel.loadMagazines()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and observed with viewLifecycleOwner. A
        // recreated view binds again, and the old observers stop with the old view.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MagazinesViewModel::class.java).also {
            bindViewModel(it)
        }
        requireView().findViewById<RecyclerView>(ViewIds.uiMagazinesRecycler).layoutManager = createLayoutManager()
        // The adapter is lazy, so a recreated view reuses the same instance and its items.
        requireView().findViewById<RecyclerView>(ViewIds.uiMagazinesRecycler).adapter = adapter

    }

    /**
     * The format arguments are, in order, pharmacy name, user name, magazine name and user name
     * again, and they must match the placeholders in magazine_email_body. A null preorderEmail
     * throws at the !!. The lambda runs showEmailFailure when sending fails.
     */
    private fun sendMagazineEmail(
        magazineName: String,
        details: PharmacyDetails,
        user: User
    ) {
        val nameSurname = user.name
        val subject = getString(R.string.magazine_email_subject)
        val message = getString(
            R.string.magazine_email_body,
            details.name,
            nameSurname,
            magazineName,
            nameSurname
        )
        sendEmail(
            context!!,
            details.appConfig.preorder.preorderEmail!!,
            subject,
            message,
            { showEmailFailure(subject, message) }
        )
    }

    private fun showEmailFailure(
        subject: String,
        message: String
    ) {
        loge("Could not send email $subject, $message")
        Toast.makeText(activity, R.string.message_no_email_clients_found, Toast.LENGTH_SHORT).show()
    }

    /**
     * Child 0 is set only when it is not already shown. A non-empty list is the only path that
     * reports onContentLoaded to the host activity.
     */
    private fun showMagazines(magazines: List<MagazineDisplayable>) {
        val magazineAnimator = requireView().findViewById<ViewAnimator>(ViewIds.uiMagazinesAnimator)
        if (magazineAnimator.displayedChild != 0) {
            magazineAnimator.displayedChild = 0
        }
        adapter.setItems(magazines)
        hostActivity().onContentLoaded()
    }

    /**
     * Only requests data. The result arrives later through the pharmacyUser observer in
     * bindViewModel.
     */
    private fun submitEmail(
        emailAddress: String
    ) {
        viewModel.loadPharmacyUser(emailAddress)
    }

    /**
     * The positive button calls lockSettings. The negative button and a back press only close the
     * dialog.
     */
    private fun createErrorDialog(): AlertDialog {
        return requireActivity().styledAlertDialogBuilder()
            .setMessage(R.string.magazine_error_dialog_body)
            .setPositiveButton(R.string.enter) { _, _ -> navigationHelper.lockSettings() }
            .setNegativeButton(R.string.cancel_label, null)
            .setCancelable(true)
            .create()
    }

    private fun showContent() {
        val magazineAnimator = requireView().findViewById<ViewAnimator>(ViewIds.uiMagazinesAnimator)
        if (1 != magazineAnimator.displayedChild) {
            magazineAnimator.displayedChild = 1
        }
    }

    /**
     * Loads the item's HTML string straight into the web view as UTF-8 text/html data, not from a
     * URL.
     */
    private fun loadMagazineHtml(article: WebView, displayable: MagazineDisplayable) {
        article.loadDataWithBaseURL("", displayable.content, "text/html", "UTF-8", "")
    }

    /**
     * Tablets get a two-column grid, and other devices a single-column list.
     */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return if (deviceType.isTablet) GridLayoutManager(activity, 2)
        else LinearLayoutManager(activity)
    }

    /**
     * Built once per fragment instance, with a factory only for MagazineDisplayable items.
     */
    private val adapter by lazy {
        TypedViewHolderAdapter.Builder<Any>()
            .add(MagazineViewHolderFactory(R.layout.li_magazine_item))
            .build()
    }

    /**
     * Links the MagazineDisplayable class to the layout used to inflate each holder.
     */
    private inner class MagazineViewHolderFactory(
        @LayoutRes private val layoutRes: Int
    ) : ViewHolderFactory<MagazineDisplayable>(MagazineDisplayable::class.java) {
        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<MagazineDisplayable> {
            return MagazineViewHolder(layoutRes, parent)
        }
    }

    private inner class MagazineViewHolder internal constructor(
        @LayoutRes layoutRes: Int,
        parent: ViewGroup
    ) : ItemViewHolder<MagazineDisplayable>(layoutRes, parent) {

        override fun bind(dataItem: MagazineDisplayable) {
            val title = itemView.findViewById<TextView>(ViewIds.uiMagazineTitle)
            title.text = dataItem.title
            val magazineWebview = itemView.findViewById<InnerWebView>(ViewIds.uiMagazineWebview)
            magazineWebview.isScrollContainer = true
            val uiMode = itemView.context.resources.configuration.uiMode
            // Masking keeps only the night bits. For example, uiMode 0x21 & 0x30 gives 0x20, which
            // equals UI_MODE_NIGHT_YES, so night styling and the themed client are applied.
            if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                itemView.findViewById<InnerWebView>(ViewIds.uiMagazineWebview).enableNightMode()

                itemView.findViewById<InnerWebView>(ViewIds.uiMagazineWebview)
                    .setWebViewClient(
                        ThemeWebViewClient(
                            R.color.text_primary,
                            R.color.surface
                        )
                    )
            }
            loadMagazineHtml(itemView.findViewById<InnerWebView>(ViewIds.uiMagazineWebview), dataItem)
            // The reservation button is gone, not just hidden, when reservations are disabled for
            // the item.
            itemView.findViewById<View>(ViewIds.uiMagazineMakeReservation).setVisibleOrGone(dataItem.isReservationEnabled)
            val cover = itemView.findViewById<ImageView>(ViewIds.uiMagazineCover)
            // The placeholder is shown until the cover image loads.
            Picasso.with(
                itemView.context
            ).load(dataItem.imageUrl)
                .placeholder(R.drawable.ic_newsplaceholder)
                .into(cover)
            themer.tintBackgrounds(itemView.findViewById<AppCompatTextView>(ViewIds.uiMagazineMakeReservation))
            // The listener is set on every bind, so a recycled holder submits the title of the
            // item it currently shows.
            itemView.findViewById<View>(ViewIds.uiMagazineMakeReservation)
                .setOnClickListener { submitEmail(dataItem.title) }
        }
    }

}
