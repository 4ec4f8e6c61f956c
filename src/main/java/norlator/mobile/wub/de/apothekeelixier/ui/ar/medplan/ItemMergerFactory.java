/*
 * Hands Dagger a new ItemMerger on every get(). The merger needs no dependencies, so one stateless
 * shared factory instance, reached through getInstance, serves all callers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

public final class ItemMergerFactory implements Factory<ItemMerger> {
    private static final ItemMergerFactory INSTANCE = new ItemMergerFactory();

    public static ItemMergerFactory getInstance() {
        return INSTANCE;
    }

    public static ItemMerger newInstance() {
        return new ItemMerger();
    }

    @Override // javax.inject.Provider
    public ItemMerger get() {
        return newInstance();
    }
}
