/*
 * Coordinates issue lists and issue downloads. getIssueDescriptors can fetch the remote list when
 * the cache has expired or force is set, trims it to count, and stores ids the repository does not
 * yet have. It then notifies about the newly stored ones, emits the first count stored descriptors
 * and deletes the rest; getLatestIssueDescriptor and countNewIssues build on that stream. For
 * downloads, createFetchSession wires a processor whose path pairs drive a shared IssueParser as a
 * side effect before being grouped by article directory, and downloadIssue hands that processor to
 * the IssueCache. The issueParser field links these: a manifest path or loadIssue replaces it,
 * article paths extend its issue, and currentIssue reads it.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository

import android.content.Context
import android.util.Pair
import norlator.mobile.wub.de.apothekeelixier.download.IssueDescriptorRepository
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.Issue
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueListElement
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueListResponse
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints.IssueCache
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints.IssueService
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.flowables.GroupedFlowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.processors.PublishProcessor
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import java.io.IOException
import java.util.ArrayList
import javax.inject.Provider
import javax.inject.Inject
import javax.inject.Named

class IssueSynchronizer @Inject constructor(
    private val issueDescriptorRepository: IssueDescriptorRepository,
    private val mIssueService: IssueService,
    private val mIssueDownloader: IssueCache,
    private val mNewIssueNotificationManager: IssueNotifier,
    mContext: Context,
    private val mIssueCreatorProvider: Provider<IssueParser>,
    private val resolution: IssueDescriptor.Resolution,
    private val format: IssueDescriptor.Format,
    @Named("issueMaxAttempts") private val count: Int
) {

    /**
     * Shared between the fetch pipeline, loadIssue and currentIssue; each manifest path or
     * loadIssue call replaces it with a fresh provider instance.
     */
    private var issueParser: IssueParser? = null

    fun createFetchSession(): FetchSession {
        // A PublishProcessor does not buffer, so pairs pushed before dst has a subscriber are
        // neither parsed nor grouped; parsing happens in doOnNext, once for each subscription of
        // dst.
        val src: PublishProcessor<Pair<String, String>> = PublishProcessor.create<Pair<String, String>>()
        val dest: Flowable<GroupedFlowable<String, Pair<String, String>>> =
            src.doOnNext(Consumer { stringStringPair ->
                val path = stringStringPair.second
                when {
                    // A manifest path starts a new issue, and later article paths attach to this
                    // manifest's issue rather than to the previous one.
                    path.contains("manifest.json") -> {
                        try {
                            issueParser = mIssueCreatorProvider.get()
                            issueParser!!.parseManifest(path)
                        } catch (e: IOException) {
                            AppLog.error("Something wrong with manifest parsing ", e)
                        }
                    }
                    (issueParser != null) && path.contains("article.json") -> {
                        try {
                            issueParser!!.parseArticle(path)
                        } catch (e: IOException) {
                            AppLog.error("Something wrong with article parsing ", e)
                        }
                    }
                }

        }).groupBy(Function { stringStringPair ->
            AppLog.warn("Getting issue updates grouped by key ${findArticleDirectory(stringStringPair.second)}")
            // Example keys: ".../article_2/article.json" groups under "article_2", any manifest
            // path under "manifest.json", and a path with no article_ segment under "UNKNOWN".
            findArticleDirectory(stringStringPair.second)
        })

        return FetchSession(src, dest)
    }

    private fun findArticleDirectory(filePath: String): String {
        if (filePath.contains("manifest.json")) return "manifest.json"

        // dropLastWhile removes empty segments left by a trailing slash; the first segment
        // containing article_ wins, e.g. "a/article_1/article_10/x" yields "article_1".
        val dirs = filePath.split("/")
        val dir = dirs.dropLastWhile { it.isEmpty() }.toTypedArray()

        var articleDir: String? = null

        for (d in dir) {
            if (d.contains("article_")) {
                articleDir = d
                break
            }
        }
        return if (null != articleDir) articleDir else "UNKNOWN"

    }

    /**
     * A null argument throws because of !!, and refresh is always turned off while
     * AppStorage.isAvo() is true.
     */
    private fun shouldRefresh(shouldRefresh: Boolean?): Boolean {
        return shouldRefresh!! && !AppStorage.isAvo()
    }

    fun deleteIssue(descriptor: IssueDescriptor): Single<Boolean> {
        // The deletion runs at subscription, not when deleteIssue is called; a false result from
        // the repository becomes an error of the Single.
        return Single.fromCallable {
            if (!issueDescriptorRepository.deleteIssue(descriptor)) {
                throw PersistenceException("Issue delete failed")
            }
            true
        }
    }

    fun getIssueDescriptors(force: Boolean, shouldRefresh: Boolean): Flowable<IssueDescriptor> {

        // The same empty list serves as the seed, the fallback for a null response and the
        // fallback on error.
        val emptyList: List<IssueListElement> = emptyList<IssueListElement>()
        val empty = Flowable.empty<IssueDescriptor>()

        // With refresh off, the stream completes with no items and touches neither the network nor
        // the database.
        return if (this.shouldRefresh(shouldRefresh)) {

            // Starting from a Single delays the expiry check until subscription, so the check
            // compares against the time of subscription.
            io.reactivex.Single.just(emptyList)
                .flatMap(Function { input ->
                    val lastDate = Instant.now()
                    // force skips the expiry check; otherwise the network is queried only when the
                    // repository reports the cache as expired.
                    if (issueDescriptorRepository.isCacheExpired(lastDate) || force) {

                        // A null list becomes empty and the list is cut to its first count
                        // elements. The last-updated time is stored only after a successful
                        // response, and any error turns into an empty list, so the database step
                        // below still runs.
                        mIssueService.getIssueList(
                            "YOUR_API_KEY",
                            "ex",
                            resolution.resolution,
                            format.format
                        ).flatMap(Function { issueListResponse: IssueListResponse ->
                            Single.just(issueListResponse.ex ?: emptyList)
                        }).map(
                            Function { it.take(count) })
                            .doOnSuccess(Consumer {
                                val now = Instant.now()
                                issueDescriptorRepository.updateLastUpdated(now)
                            })
                            .onErrorReturn { emptyList }


                    } else {

                        // With a fresh cache nothing is fetched, but the stored descriptors are
                        // still emitted below.
                        io.reactivex.Single.just(
                            emptyList
                        )

                    }

                })
                .toFlowable()
                .flatMap(Function<List<IssueListElement>, Flowable<IssueDescriptor>> { issueElements ->
                    Flowable.create(object :
                        FlowableOnSubscribe<IssueDescriptor> {
                        // Runs synchronously on subscription; BUFFER holds emitted items that the
                        // downstream has not yet requested.
                        override fun subscribe(subscriber: FlowableEmitter<IssueDescriptor>) {
                            try {
                                val newIssues = ArrayList<IssueDescriptor>()
                                for (issueListElement in issueElements) {
                                    val newIssue =
                                        IssueDescriptor(
                                            issueListElement.issueId,
                                            format,
                                            resolution
                                        )
                                    AppLog.verbose("Downloaded issue: ${newIssue.issueId!!}")
                                    // Only descriptors that the repository reports as inserted are
                                    // collected for the notification.
                                    if (issueDescriptorRepository.insertIfAbsent(newIssue)) {
                                        newIssues.add(newIssue)
                                    }
                                }
                                // Called even with an empty list, e.g. when nothing was fetched or
                                // every id was already stored.
                                mNewIssueNotificationManager.notifyNewIssues(newIssues)
                                val issuesFromDb = issueDescriptorRepository.getAllIssues()

                                // The order returned by getAllIssues decides what is kept. For
                                // example, with count 3 and five stored issues, indices 0 to 2 are
                                // emitted and indices 3 and 4 are deleted from the repository.
                                for (i in 0 until issuesFromDb.size) {

                                    val item = issuesFromDb[i]
                                    if (i < count) {
                                        AppLog.verbose("Issue: ${item.issueId!!}")
                                        subscriber.onNext(item)
                                    } else {
                                        AppLog.verbose("Delete issue: ${item.issueId!!}")
                                        issueDescriptorRepository.deleteIssue(item)
                                    }
                                }
                                subscriber.onComplete()
                            } catch (ex: Exception) {
                                // An exception from the repository or the notifier ends the stream
                                // through onError instead of escaping the callback.
                                subscriber.onError(ex)
                            }

                        }
                    }, BackpressureStrategy.BUFFER)
                })


        } else {
            empty
        }
    }

    fun updateIssue(descriptor: IssueDescriptor): Single<IssueDescriptor> {
        // The update runs at subscription, and the same descriptor instance is emitted so callers
        // can chain on it.
        return Single.fromCallable( {
            issueDescriptorRepository.updateIssue(descriptor)
            descriptor
        })
    }

    fun getLatestIssueDescriptor(shouldRefresh: Boolean): Single<IssueDescriptor> {
        // force is false, so the cache-expiry rule applies and the list may come only from stored
        // descriptors.
        return getIssueDescriptors(
            false,
            shouldRefresh
        )
            .toList()
            .map(Function<List<IssueDescriptor>, IssueDescriptor> { issueDescriptors ->

                if (issueDescriptors.isEmpty()) {
                    // An empty list, including the one produced when refresh is off, becomes an
                    // error of the Single.
                    throw RuntimeException("There are no issues available")
                }

                // The loop keeps the non-new descriptor with the latest lastOpened, starting from
                // index 0, and every lastOpened must be non-null. Example: [A new at t1, B at t3,
                // C at t2] starts with A, switches to B because t3 is after t1, and keeps B
                // because t2 is not after t3.
                var lastIssueDescriptor = issueDescriptors[0]

                for (i in 0 until issueDescriptors.size) {
                    val issueDescriptor = issueDescriptors[i]
                    val lastIssueDate = DateTimeUtils.toInstant(issueDescriptor.lastOpened!!)
                    val candidateIssueDate =
                        DateTimeUtils.toInstant(lastIssueDescriptor.lastOpened!!)

                    // A new issue never replaces the current pick, but index 0 stays the pick even
                    // if it is new and nothing else qualifies.
                    if (!issueDescriptor.isNewIssue) {
                        if (lastIssueDate.isAfter(candidateIssueDate)) {
                            lastIssueDescriptor = issueDescriptor
                            continue
                        }
                    }
                }

                lastIssueDescriptor
            })
    }

    /**
     * Installs a fresh parser that already holds an issue, so article paths in a fetch session can
     * append to it without a manifest path.
     */
    fun loadIssue(manifest: Issue?) {
        issueParser = this.mIssueCreatorProvider.get()
        issueParser!!.issue = manifest

    }

    fun downloadIssue(
        descriptor: IssueDescriptor,
        fetchSession: FetchSession
    ) {
        try {
            // An exception thrown synchronously by loadIssue ends the processor with that error,
            // which ends dst and all its groups, and later pushed pairs are ignored.
            mIssueDownloader.loadIssue(descriptor, fetchSession.src)
        } catch (e: Exception) {
            e.printStackTrace()
            fetchSession.src.onError(e)
        }

    }

    fun getDownloadProgress():Observable<Int>{
        return mIssueDownloader.progressSubject.toObservable()
    }


    /**
     * Only descriptors emitted by the stream can be counted, so issues beyond count, which the
     * stream deletes, are never included.
     */
    fun countNewIssues(shouldRefresh: Boolean): Single<Long> {

        return getIssueDescriptors(force = false, shouldRefresh = shouldRefresh)
            .filter(Predicate<IssueDescriptor> { descriptor -> descriptor.isNewIssue })
            .count()
    }


    /**
     * Null until a manifest has been parsed or loadIssue has run; it always reflects the most
     * recently installed parser.
     */
    val currentIssue: Issue?
        get() = issueParser?.issue

    companion object
}
