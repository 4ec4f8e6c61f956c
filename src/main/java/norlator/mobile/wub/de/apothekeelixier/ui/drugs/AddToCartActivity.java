/*
 * Adds a list of items, handed over in the launching intent, to the current preorder cart and then
 * closes itself. createIntent wraps the items in a ListParcelWrapper under EXTRA_ITEM_LIST.
 * onCreate shows the loading layout, unwraps the items and calls addItemsToCart, which adds each
 * one through the injected PreorderManager in a single RxJava chain. Success shows a toast with
 * the count and failure logs the error; both paths finish the activity. The chain's Disposable is
 * kept in a field so onDestroy can cancel it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity;
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ActivityTransitionsKt;
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import norlator.mobile.wub.de.apothekeelixier.utils.ListParcelWrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.List;
import javax.inject.Inject;

import mobile.wub.de.StBartholomaeusApotheke.R;

public class AddToCartActivity extends BaseActivity {

    @Inject PreorderManager preorderManager;
    /**
     * Starts as an already disposed Disposable, so the first dispose call in addItemsToCart does
     * nothing and the field is never null.
     */
    private Disposable disposable = Disposables.disposed();

    public static Intent createIntent(
            Context context,
            List<Item> items) {
        return new Intent(context, AddToCartActivity.class)
                .putExtra("EXTRA_ITEM_LIST", new ListParcelWrapper(items));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitionsKt.slideInFromBottom(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTransitionsKt.slideInFromBottom(this, false);
        setContentView(R.layout.activity_add_to_cart);

        LoadingLayout loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setLoadingVisible(true);

        // Expects an intent built by createIntent, and the extra key here must match the one used
        // there.
        ListParcelWrapper listParcelWrapper = getIntent().getParcelableExtra("EXTRA_ITEM_LIST");
        addItemsToCart(listParcelWrapper.getListData());
    }

    private void addItemsToCart(List<Item> items) {
        disposable.dispose();
        // count emits the number of successful adds, so three items give 3 and an empty list gives
        // 0, which still shows the toast. Any failed add ends the chain in the error handler
        // instead.
        disposable = io.reactivex.Observable.fromIterable(items)
                .flatMapSingle(item -> preorderManager.addItemToCurrentCart(item))
                .count()
                .subscribe(count -> {
                    Toast.makeText(this, getString(R.string.preorder_added_multiple_drugs_toast, count), Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> {
                    AppLog.error("Error adding to cart", throwable);
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }
}
