/*
 * Serves FreetextItemBuilder objects to dependency injection through one shared, stateless factory
 * object. Every get() or newInstance() call still constructs a fresh builder, so the shared
 * INSTANCE never hands out the same builder twice.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import dagger.internal.Factory;

public final class FreetextItemBuilderFactory implements Factory<FreetextItemBuilder> {
    private static final FreetextItemBuilderFactory INSTANCE = new FreetextItemBuilderFactory();
    
    public static FreetextItemBuilderFactory getInstance() {
        return INSTANCE;
    }
    
    public static FreetextItemBuilder newInstance() {
        return new FreetextItemBuilder();
    }
    
    @Override
    public FreetextItemBuilder get() {
        return newInstance();
    }
}
