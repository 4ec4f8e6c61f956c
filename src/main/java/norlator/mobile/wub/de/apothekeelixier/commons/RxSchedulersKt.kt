/*
 * Extension helpers that start reactive work on a background scheduler and deliver results on the
 * Android main thread, plus helpers for collecting Disposables. subscribeOn picks where upstream
 * work runs and observeOn where downstream callbacks run, so subscribers may touch views.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * io() suits blocking calls such as network or disk access; its thread pool grows on demand.
 */
fun <T> Flowable<T>.ioMain(): Flowable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.ioMain(): Maybe<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioMain(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioMain(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * computation() is sized to the CPU core count and is meant for CPU-bound work rather than
 * blocking calls.
 */
fun <T> Single<T>.computationMain(): Single<T> =
        subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.observableComputationMain(): Observable<T> =
        subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

/**
 * These type-named variants only delegate to ioMain, so they behave identically.
 */
fun <T> Flowable<T>.flowableIoMain(): Flowable<T> = ioMain()

fun <T> Observable<T>.flowableIoMain(): Observable<T> = ioMain()

fun <T> Maybe<T>.maybeIoMain(): Maybe<T> = ioMain()

fun <T> Observable<T>.observableIoMain(): Observable<T> = ioMain()

fun <T> Single<T>.observableIoMain(): Single<T> = ioMain()

fun Completable.completableIoMain(): Completable = ioMain()

fun <T> Single<T>.singleIoMain(): Single<T> = ioMain()

/**
 * Returns the same Disposable so the call can be chained onto the end of a subscribe expression.
 */
fun Disposable.registerDisposable(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}
