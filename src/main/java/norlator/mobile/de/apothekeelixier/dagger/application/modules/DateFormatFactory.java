/*
 * Supplies a DateFormat taken from DateFormatModule.provideTimeFormat. It has no state and no
 * caching, so each get call asks the module again.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class DateFormatFactory implements Factory<DateFormat> {

    static {
        new DateFormatFactory();
    }

    public static DateFormat provideDateFormat() {
        return createDateFormat();
    }

    public static DateFormat createDateFormat() {
        // A null format is refused here with a NullPointerException instead of reaching the
        // injection site.
        return Preconditions.checkNotNull(
                DateFormatModule.provideTimeFormat(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DateFormat get() {
        return provideDateFormat();
    }
}
