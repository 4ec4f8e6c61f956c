/*
 * Implements PharmacyManager by combining a local PharmacyRepository, AppPreferences and three
 * HTTP endpoints into RxJava streams. getPharmacy() serves the stored pharmacy unless nothing is
 * stored or the refresh flag in the preferences is set. In that case it fetches texts, then
 * fetches the pharmacy for the stored customer number, saves it and clears the flag. Emergency
 * lookups either take only the first page of search results or emit a growing combined list, one
 * emission per page. All injected fields must be set before any call, and an optional tracker
 * receives each pharmacy that is loaded.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.Texts;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySetup;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacySearchResult;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.PharmacySearchService;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage;
import norlator.mobile.wub.de.apothekeelixier.utils.WrappedException;
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.data.PharmacyRepository;
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.HttpException;
import retrofit2.Response;
import javax.inject.Inject;

public class PharmacyManagerImpl implements PharmacyManager {
    @Inject
    public PharmacyManagerImpl() {
    }


    /**
     * Shared by every instance and thread. SimpleDateFormat holds mutable state, so
     * fetchEmergencyPharmacySearchResult locks on it while formatting. The pattern gives a
     * four-digit year, month and day joined by hyphens.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN);

    @Inject PharmacyRepository repository;
    @Inject DrugApiService drugApi;
    @Inject PharmacySearchService pharmacySearchService;
    @Inject PharmacyApiV3 apiV3;
    @Inject AppPreferences preferences;
    /**
     * Passed unchanged to both PharmacyApiV3 calls below.
     */
    @Inject Map<String, String> mandatoryParams;

    /**
     * Not injected. It is null until setTracker runs, and both pharmacy loaders check for null
     * before using it.
     */
    private TrackingController tracker;

    //region Overrides.
    @Override
    public PharmacySetup getPharmacySetup() { return repository.loadSetup(); }

    @Override
    public void setPharmacySetup(PharmacySetup pharmacySetup) { repository.saveSetup(pharmacySetup); }

    /**
     * Records the id exactly as a successful sendPharmacyInterest does, so hasPharmacyInterest
     * returns true after either one.
     */
    @Override
    public void declinePharmacyInterest(String pharmacyId) { repository.addInterest(pharmacyId); }

    @Override
    public boolean hasPharmacyInterest(String pharmacyId) { return repository.isInterested(pharmacyId); }

    @Override
    public Completable sendPharmacyInterest(final String pharmacyId) {
        // Only status 204 counts as success; any other code, 200 included, becomes an error and
        // nothing is stored. The id is stored inside fromCallable, so this happens only when the
        // returned Completable is subscribed and the response has arrived. The returned 0 is
        // discarded.
        return apiV3.sendPharmacyInterest("YOUR_PHARMACY_API_KEY", pharmacyId, mandatoryParams)
                .flatMapCompletable(new Function<Response<?>, Completable>() {
                    @Override
                    public Completable apply(Response<?> response) {
                        if (response.code() == 204) {
                            return Completable.fromCallable(new Callable<Object>() {
                                @Override
                                public Object call() {
                                    repository.addInterest(pharmacyId);
                                    return 0;
                                }
                            });
                        }

                        return Completable.error(new Throwable("Response code from server was not 204"));
                    }
                });
    }


    @Override
    public TrackingController getTracker() { return tracker; }

    @Override
    public void setTracker(TrackingController tracker) { this.tracker = tracker; }

    @Override
    public PharmacyDetails getCachedPharmacy() { return repository.loadPharmacy(); }

    @Override
    public Single<PharmacyDetails> getPharmacy() {
        // Cached details are used only when the repository has them and the refresh flag is clear.
        // Otherwise the Maybe completes empty and switchIfEmpty subscribes to the server fetch.
        // fetchPharmacyFromServer() itself is called every time this chain is built, even when the
        // cache is used.
        return loadCachedPharmacy()
            .flatMap(new io.reactivex.functions.Function<PharmacyDetails, Maybe<PharmacyDetails>>() {
                @Override
                public Maybe<PharmacyDetails> apply(PharmacyDetails pharmacyDetails) {
                    if (shouldRefreshPharmacy()) {
                        return Maybe.empty();
                    }

                    return Maybe.just(pharmacyDetails);
                }
            })
            .switchIfEmpty(fetchPharmacyFromServer())
            .doAfterSuccess(new Consumer<PharmacyDetails>() {
                @Override
                public void accept(PharmacyDetails pharmacyDetails) {
                    // Read when the result succeeds, not when the chain was built, so a tracker
                    // set in between still gets the details. On the server path,
                    // getPharmacy(String) has already passed them to the tracker once.
                    TrackingController tracker = PharmacyManagerImpl.this.tracker;
                    if (tracker != null) {
                        tracker.setPharmacyDetails(pharmacyDetails);
                    }
                }
            })
            .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, Single<? extends PharmacyDetails>>() {
                @Override
                public Single<PharmacyDetails> apply(Throwable throwable) {
                    // A 404 is wrapped so that it can be told apart from other errors.
                    if (throwable instanceof HttpException
                        && ((HttpException) throwable).code() == 404
                        && AppStorage.INSTANCE.isAvo()) {
                        return Single.error(new WrappedException(throwable));
                    }

                    // All other errors pass through unchanged, and so does a 404 when isAvo() is
                    // false.
                    return Single.error(throwable);
                }
            });
    }


    @Override
    public Single<PharmacyDetails> getPharmacy(String pharmacyId) {
        // Fetches one pharmacy by id without touching the repository or the refresh flag. Storing
        // the result is left to fetchPharmacyFromServer, which calls this method.
        return apiV3.getPharmacyDetails("YOUR_PHARMACY_API_KEY", pharmacyId, mandatoryParams)
            .map(PharmacyApiV3.PharmacyDetailsResponse::getPharmacy)
            .doOnSuccess(pharmacy -> {
                if (tracker != null) {
                    tracker.setPharmacyDetails(pharmacy);
                }
            });
    }

    @Override
    public Single<List<EmergencyPharmacy>> getClosestEmergencyPharmacies(double latitude, double longitude, Calendar desiredDate) {
        // Only page 0 is requested. A new SimpleDateFormat is made for each call, so its lock is
        // never shared with DATE_FORMAT. singleOrError holds because the search call yields one
        // result.
        return fetchEmergencyPharmacySearchResult(latitude, longitude, desiredDate, new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN), 0)
              .singleOrError()
              .map(EmergencyPharmacySearchResult::getEmergencyPharmacies);
    }

    @Override
    public Observable<List<EmergencyPharmacy>> getEmergencyPharmacies(final double latitude, final double longitude, final Calendar desiredDate) {
        // Pages are fetched one after another. startWith emits page 0, and each page seen in
        // doOnNext triggers a blocking fetch of the next page, which is pushed into the subject
        // and emitted after it. For example, page 0 with hasMorePages true and pageNum 0 loads
        // page 1. If page 1 has no more pages, the subject completes and the list is emitted
        // twice: first with page 0's pharmacies, then with both pages' pharmacies.
        return Observable.defer(() -> {
        // Buffers pages pushed before the subject is subscribed, so none are dropped.
        final ReplaySubject<EmergencyPharmacySearchResult> pagerSubject = ReplaySubject.create();
        // Created once per subscription, so each run collects into its own list.
        final List list = new ArrayList();

        final Observable<List<EmergencyPharmacy>> pages = pagerSubject
              .startWith(fetchEmergencyPharmacySearchResult(latitude, longitude, desiredDate, DATE_FORMAT, 0))
              .doOnNext(result -> {
                  if (result.hasMorePages()) {
                      int nextPage = result.getPageNum() + 1;
                      // Blocks whichever thread delivers the current page. The next page number
                      // comes from the server's pageNum, not from a local counter. A failed fetch
                      // throws out of doOnNext and ends the stream with that error.
                      EmergencyPharmacySearchResult nextResult = fetchEmergencyPharmacySearchResult(latitude, longitude, desiredDate, DATE_FORMAT, nextPage).blockingSingle();
                      pagerSubject.onNext(nextResult);
                  } else {
                      pagerSubject.onComplete();
                  }
              })
              .map(new EmergencyPharmacyCollector(list));
        return pages;
        });
    }
    //endregion

    private Observable<EmergencyPharmacySearchResult> fetchEmergencyPharmacySearchResult(double latitude, double longitude, Calendar desiredDate, SimpleDateFormat dateFormat, int page) {
        // The day string is computed when this method is called, not on subscription, so a later
        // change to desiredDate does not affect a request that was already built.
        final String day;
        synchronized (dateFormat) {
            day = dateFormat.format(desiredDate.getTime());
        }
        return pharmacySearchService.getEmergencyPharmacyList(
                "YOUR_EMERGENCY_SEARCH_API_KEY", latitude, longitude,
                day,
                page, 100000).toObservable();
    }

    private Maybe<PharmacyDetails> loadCachedPharmacy() {
        // Runs on subscription. A false flag and a null loadPharmacy result both complete empty,
        // and either one sends getPharmacy to the server.
        return Maybe.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return repository.hasPharmacy();
            }
        })
            .flatMap(new io.reactivex.functions.Function<Boolean, Maybe<PharmacyDetails>>() {
                @Override
                public Maybe<PharmacyDetails> apply(Boolean has) {
                    if (has) {
                        return Maybe.fromCallable(new Callable<PharmacyDetails>() {
                            @Override
                            public PharmacyDetails call() {
                                return repository.loadPharmacy();
                            }
                        });
                    }

                    return Maybe.empty();
                }
            });
    }

    private boolean shouldRefreshPharmacy() {
        // Checked on every cached load, so setting this flag forces the next getPharmacy call to
        // go to the server.
        return preferences.isShouldRefreshPharmacy();
    }

    private Single<PharmacyDetails> fetchPharmacyFromServer() {
        // Texts are fetched and saved first, and only then is the pharmacy requested. If either
        // request fails, the stored pharmacy and the refresh flag are left untouched.
        return drugApi.getTexts()
            .flatMap(new Function<Texts, SingleSource<PharmacyDetails>>() {
                @Override
                public SingleSource<PharmacyDetails> apply(Texts texts) {
                    preferences.saveTexts(texts);
                    // A null setup would throw here, and flatMap turns that into an error on the
                    // returned Single.
                    return getPharmacy(repository.loadSetup()
                        .getCustomerNumber());
                }
            })
            .map(new io.reactivex.functions.Function<PharmacyDetails, PharmacyDetails>() {
                @Override
                public PharmacyDetails apply(PharmacyDetails pharmacyDetails) {
                    // The flag is cleared only after a copy has been saved, so any earlier failure
                    // keeps the next call going to the server.
                    repository.savePharmacy(pharmacyDetails);
                    preferences.setShouldRefreshPharmacy(false);
                    return pharmacyDetails;
                }
            });
    }
}
