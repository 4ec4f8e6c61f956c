/*
 * Collects the app's ViewModel classes into one Dagger map keyed by class and exposes
 * ViewModelFactory as the ViewModelProvider.Factory. Every entry is a @Binds, so the concrete
 * class must itself be obtainable from the graph, for example through an @Inject constructor, or
 * compilation fails. Dagger can hand the map out with Provider values, so a ViewModel and its
 * dependencies are built only when its class is looked up. Two entries with the same key are
 * rejected at compile time.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import norlator.mobile.wub.de.apothekeelixier.ui.ar.viewmodels.ArViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.backup.DataTransferViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.cartoverview.SpecialOffersViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartViewModel as CartListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.CreateItemViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.DrugPhotoViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel.InteractionCheckViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel.InteractionCheckViewModel2
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel.InteractionListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.ItemDetailsViewModel2
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.ItemDetailsViewModel3
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.NoteDetailsViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletRootViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.RecentLeafletsViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsViewModel2
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersRootViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule.ScheduledEntriesViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.VoiceInputViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.FavouritesViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.HomeScreenViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeViewModel2
import norlator.mobile.wub.de.apothekeelixier.ui.magazines.MagazinesViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainPresenter
import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.news.NewsViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.UserDataViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.start.launch.SplashViewModel

/**
 * The ViewModels that the screens ask [ViewModelFactory] for, each under its class, and the factory
 * itself as ViewModelProvider.Factory.
 */
@Module
abstract class ViewModelModule {

    /**
     * Anything injecting ViewModelProvider.Factory gets ViewModelFactory; ViewModelProvider calls
     * the factory only when its store has no instance for the requested class, so a screen keeps
     * its ViewModel across configuration changes.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Entry keyed by ArViewModel::class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ArViewModel::class)
    abstract fun bindArViewModel(viewModel: ArViewModel): ViewModel

    /**
     * Entry for the calendar event screen's ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CalendarEventViewModel::class)
    abstract fun bindCalendarEventViewModel(viewModel: CalendarEventViewModel): ViewModel

    /**
     * Key is ui.drugs.cart.CartViewModel; the fully qualified class keeps it apart from the cart2
     * class with the same simple name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CartViewModel::class)
    abstract fun bindCartViewModel(viewModel: CartViewModel): ViewModel

    /**
     * CartListViewModel is only a local alias for ui.drugs.cart2.CartViewModel; the key is that
     * class, whatever name a screen imports it under.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CartListViewModel::class)
    abstract fun bindCartListViewModel(viewModel: CartListViewModel): ViewModel

    /**
     * Entry for ChangePharmacyViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChangePharmacyViewModel::class)
    abstract fun bindChangePharmacyViewModel(viewModel: ChangePharmacyViewModel): ViewModel

    /**
     * Entry for CreateItemViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CreateItemViewModel::class)
    abstract fun bindCreateItemViewModel(viewModel: CreateItemViewModel): ViewModel

    /**
     * Entry for DataTransferViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DataTransferViewModel::class)
    abstract fun bindDataTransferViewModel(viewModel: DataTransferViewModel): ViewModel

    /**
     * Entry for DrugPhotoViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DrugPhotoViewModel::class)
    abstract fun bindDrugPhotoViewModel(viewModel: DrugPhotoViewModel): ViewModel

    /**
     * Entry for EmergencyPharmacyViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EmergencyPharmacyViewModel::class)
    abstract fun bindEmergencyPharmacyViewModel(viewModel: EmergencyPharmacyViewModel): ViewModel

    /**
     * Entry for FavouritesViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FavouritesViewModel::class)
    abstract fun bindFavouritesViewModel(viewModel: FavouritesViewModel): ViewModel

    /**
     * Entry for HomeScreenViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeScreenViewModel::class)
    abstract fun bindHomeScreenViewModel(viewModel: HomeScreenViewModel): ViewModel

    /**
     * Entry for InteractionCheckViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InteractionCheckViewModel::class)
    abstract fun bindInteractionCheckViewModel(viewModel: InteractionCheckViewModel): ViewModel

    /**
     * InteractionCheckViewModel2 is a separate key; a screen gets only the class it asks for.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InteractionCheckViewModel2::class)
    abstract fun bindInteractionCheckViewModel2(viewModel: InteractionCheckViewModel2): ViewModel

    /**
     * Entry for InteractionListViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InteractionListViewModel::class)
    abstract fun bindInteractionListViewModel(viewModel: InteractionListViewModel): ViewModel

    /**
     * Entry for KnowledgeViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(KnowledgeViewModel::class)
    abstract fun bindKnowledgeViewModel(viewModel: KnowledgeViewModel): ViewModel

    /**
     * KnowledgeViewModel2 has its own key, apart from KnowledgeViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(KnowledgeViewModel2::class)
    abstract fun bindKnowledgeViewModel2(viewModel: KnowledgeViewModel2): ViewModel

    /**
     * Entry for ItemDetailsViewModel2.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ItemDetailsViewModel2::class)
    abstract fun bindItemDetailsViewModel2(viewModel: ItemDetailsViewModel2): ViewModel

    /**
     * ItemDetailsViewModel3 has its own key, apart from ItemDetailsViewModel2.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ItemDetailsViewModel3::class)
    abstract fun bindItemDetailsViewModel3(viewModel: ItemDetailsViewModel3): ViewModel

    /**
     * Entry for LeafletRootViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LeafletRootViewModel::class)
    abstract fun bindLeafletRootViewModel(viewModel: LeafletRootViewModel): ViewModel

    /**
     * Entry for MagazinesViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MagazinesViewModel::class)
    abstract fun bindMagazinesViewModel(viewModel: MagazinesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainPresenter::class)
    abstract fun bindMainPresenter(viewModel: MainPresenter): ViewModel

    /**
     * Being internal limits Kotlin visibility of the method, not the binding; the map entry is the
     * same as the others.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MakeReservationViewModel::class)
    internal abstract fun bindMakeReservationViewModel(viewModel: MakeReservationViewModel): ViewModel

    /**
     * Entry for MyDrugsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MyDrugsViewModel::class)
    abstract fun bindMyDrugsViewModel(viewModel: MyDrugsViewModel): ViewModel

    /**
     * MyDrugsViewModel2 is a distinct key from MyDrugsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MyDrugsViewModel2::class)
    abstract fun bindMyDrugsViewModel2(viewModel: MyDrugsViewModel2): ViewModel

    /**
     * Entry for NewsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NewsViewModel::class)
    abstract fun bindNewsViewModel(viewModel: NewsViewModel): ViewModel

    /**
     * Entry for NoteDetailsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NoteDetailsViewModel::class)
    abstract fun bindNoteDetailsViewModel(viewModel: NoteDetailsViewModel): ViewModel

    /**
     * Entry for PharmacyDetailViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PharmacyDetailViewModel::class)
    abstract fun bindPharmacyDetailViewModel(viewModel: PharmacyDetailViewModel): ViewModel

    /**
     * Entry for PreorderBranchViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreorderBranchViewModel::class)
    abstract fun bindPreorderBranchViewModel(viewModel: PreorderBranchViewModel): ViewModel

    /**
     * Entry for RecentLeafletsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RecentLeafletsViewModel::class)
    abstract fun bindRecentLeafletsViewModel(viewModel: RecentLeafletsViewModel): ViewModel

    /**
     * Entry for ReminderDetailsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReminderDetailsViewModel::class)
    abstract fun bindReminderDetailsViewModel(viewModel: ReminderDetailsViewModel): ViewModel

    /**
     * Entry for RemindersListViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RemindersListViewModel::class)
    abstract fun bindRemindersListViewModel(viewModel: RemindersListViewModel): ViewModel

    /**
     * Entry for RemindersRootViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RemindersRootViewModel::class)
    abstract fun bindRemindersRootViewModel(viewModel: RemindersRootViewModel): ViewModel

    /**
     * Entry for ScheduledEntriesViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ScheduledEntriesViewModel::class)
    abstract fun bindScheduledEntriesViewModel(viewModel: ScheduledEntriesViewModel): ViewModel

    /**
     * Entry for SearchViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(viewModel: SearchViewModel): ViewModel

    /**
     * Entry for SpecialOffersViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SpecialOffersViewModel::class)
    abstract fun bindSpecialOffersViewModel(viewModel: SpecialOffersViewModel): ViewModel

    /**
     * Entry for SplashViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel

    /**
     * Entry for UserDataViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserDataViewModel::class)
    abstract fun bindUserDataViewModel(viewModel: UserDataViewModel): ViewModel

    /**
     * Entry for VoiceInputViewModel; the key class must match the bound class, or a lookup returns
     * an object of another type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VoiceInputViewModel::class)
    abstract fun bindVoiceInputViewModel(viewModel: VoiceInputViewModel): ViewModel
}
