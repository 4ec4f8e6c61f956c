/*
 * Describes each drug-search entry point as a fixed set of flags: which search actions are
 * offered, how the result list picks and returns items, and whether rating or blocked drugs are
 * allowed. Each object overrides only what differs from the constructor defaults, and being
 * Parcelable lets a screen travel in a Bundle.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import mobile.wub.de.StBartholomaeusApotheke.R

sealed class SearchScreen(
    val photoOptionEnabled: Boolean = true,
    val freeTextOption: DrugSearchFragment.FreeTextOption = DrugSearchFragment.FreeTextOption.AllFields,
    val fromListOptionEnabled: Boolean = true,
    val customOptionTitles: Map<SearchViewModel.SearchAction, Int> = emptyMap(),
    val listMultiSelect: Boolean = false,
    val listReturnItemsImmediately: Boolean = false,
    val listBottomButtonVisible: Boolean = true,
    val listBottomButtonText: Int = R.string.select_item_label,
    val allowRating: Boolean = false,
    val canSelectBlockedDrugs: Boolean = false
) : Parcelable {

    @Parcelize
    object Default : SearchScreen()

    /**
     * Keeps photo and list search, limits free text to titles and allows several picks.
     */
    @Parcelize
    object Preorder :
        SearchScreen(freeTextOption = DrugSearchFragment.FreeTextOption.TitleOnly, listMultiSelect = true)

    /**
     * Only list search remains, with multi-select and blocked drugs selectable.
     */
    @Parcelize
    object Interaction : SearchScreen(
        photoOptionEnabled = false,
        freeTextOption = DrugSearchFragment.FreeTextOption.Disabled,
        listMultiSelect = true,
        canSelectBlockedDrugs = true
    )

    /**
     * Only list search remains; a single tap returns at once, so the bottom button is hidden.
     */
    @Parcelize
    object Leaflet : SearchScreen(
        photoOptionEnabled = false,
        freeTextOption = DrugSearchFragment.FreeTextOption.Disabled,
        listReturnItemsImmediately = true,
        listBottomButtonVisible = false,
        allowRating = true
    )

    /**
     * Restates the AllFields default; only disabling list search changes the offered actions.
     */
    @Parcelize
    object MyDrugs : SearchScreen(
        freeTextOption = DrugSearchFragment.FreeTextOption.AllFields,
        fromListOptionEnabled = false,
        allowRating = true
    )

    /**
     * Restates the photo default; list picks return immediately with no bottom button.
     */
    @Parcelize
    object Reminders : SearchScreen(
        photoOptionEnabled = true,
        listReturnItemsImmediately = true,
        listBottomButtonVisible = false
    )
}
