/*
 * Supplies a DateFormat by asking DateFormatModule.provideDateFormat on every request and
 * rejecting a null result. Nothing is cached, so each get call repeats the module call.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class AlternateDateFormatFactory implements Factory<DateFormat> {

    static {
        new AlternateDateFormatFactory();
    }

    public static DateFormat provideAlternateDateFormat() {
        return createAlternateDateFormat();
    }

    public static DateFormat createAlternateDateFormat() {
        // A null from the module makes checkNotNull throw NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                DateFormatModule.provideDateFormat(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DateFormat get() {
        return provideAlternateDateFormat();
    }

}
