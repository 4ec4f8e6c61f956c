/*
 * Dagger factory for ImageSizeCalculator, which has no dependencies. One shared factory instance
 * therefore serves all callers, while each get still builds a new calculator.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import dagger.internal.Factory;

public final class ImageSizeCalculatorFactory implements Factory<ImageSizeCalculator> {
    private static final ImageSizeCalculatorFactory INSTANCE = new ImageSizeCalculatorFactory();

    public static ImageSizeCalculatorFactory create() {
        return INSTANCE;
    }

    /**
     * @see ImageSizeCalculator#ImageSizeCalculator()
     */
    public static ImageSizeCalculator newInstance() {
        return new ImageSizeCalculator();
    }

    @Override
    public ImageSizeCalculator get() {
        return newInstance();
    }
}
