/*
 * Hands out TextValidator objects through one shared, stateless factory object. Every get() or
 * newInstance() call constructs a new validator rather than reusing one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import dagger.internal.Factory;

public final class TextValidatorFactory implements Factory<TextValidator> {
    private static final TextValidatorFactory INSTANCE = new TextValidatorFactory();
    
    public static TextValidatorFactory getInstance() {
        return INSTANCE;
    }
    
    public static TextValidator newInstance() {
        return new TextValidator();
    }
    
    @Override
    public TextValidator get() {
        return newInstance();
    }
}
