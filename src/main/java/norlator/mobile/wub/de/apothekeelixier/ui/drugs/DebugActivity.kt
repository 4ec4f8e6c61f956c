/*
 * Provides a screen that fetches the drug for the entered pzn and stores 100, 1,000 or 10,000
 * favorite copies of it, each under a random pzn. Every button first clears the shared
 * CompositeDisposable, which disposes any running batch, and onDestroy disposes it for good. A
 * loading layout stays visible from the start of a batch until it succeeds or fails.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_debug.*
import mobile.wub.de.StBartholomaeusApotheke.R

import java.util.Random
import javax.inject.Inject

class DebugActivity : BaseActivity() {

    @Inject
    lateinit var mDrugManager: DrugManager

    private val disposables = CompositeDisposable()
    private val random by lazy { Random() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug)

        debug_100_btn.setOnClickListener {
            // Clearing disposes an unfinished batch, so only the latest button press keeps
            // inserting.
            disposables.clear()
            disposables.add(insertDrugCopies(smallBatchSize))
        }

        debug_1k_btn.setOnClickListener {
            disposables.clear()
            disposables.add(insertDrugCopies(mediumBatchSize))
        }

        debug_10k_btn.setOnClickListener {
            disposables.clear()
            disposables.add(insertDrugCopies(largeBatchSize))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running batch so its callbacks no longer touch this activity's views.
        disposables.dispose()
    }

    /**
     * The stored drug is a copy of the fetched one with a fresh random pzn.
     */
    private fun buildFavoriteItem(drug: Drug): Item {
        val item = Item()
        item.drug = drug.copy(pzn = randomPzn())
        item.itemType = Item.ItemType.DRUG
        item.setFavorite(true)
        return item
    }

    /**
     * Emits the fetched drug count times, saves one favorite item per emission through
     * flatMapSingle, and reduces the results with count() only to learn when every save has
     * finished. For example, count 100 makes 100 updateItem calls and a single success callback. A
     * failed fetch or any failed save ends the chain with an error toast.
     */
    private fun insertDrugCopies(count: Int): Disposable {
        debug_loading_layout!!.setLoadingVisible(true)
        return mDrugManager.getDrug(debug_pzn_edit.text.toString())
                // emit the fetched drug once per copy to store
                .flatMapObservable { drug -> Observable.fromIterable(0 until count).map { drug } }
                .flatMapSingle { drug -> mDrugManager.updateItem(buildFavoriteItem(drug)) }
                .count()
                .singleIoMain().subscribe(
                        { debug_loading_layout.setLoadingVisible(false) },
                        { throwable ->
                            Toast.makeText(this, "Error ${throwable.message}", Toast.LENGTH_LONG).show()
                            debug_loading_layout.setLoadingVisible(false)
                        })
    }

    /**
     * nextInt(99_999_999) returns 0 to 99,999,998, so the result lies between 10,000,000 and
     * 109,999,998.
     */
    private fun randomPzn() = (10_000_000 + random.nextInt(99_999_999)).toString()

    companion object {
        private var smallBatchSize = 100
        private var mediumBatchSize = 1000
        private var largeBatchSize = 10000

        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }
}
