/*
 * Resolves a DeviceType from its provider on each get call and turns it into a DateFormat through
 * CartListModule. The format can therefore differ between device types, while this class keeps no
 * state of its own.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import java.text.DateFormat;

import javax.inject.Provider;

/**
 * Supplies the date format that CartListModule.createCartListDateFormat chooses for the given
 * device type.
 */
public final class DeviceDateFormatFactory implements Factory<DateFormat> {
    private final Provider<DeviceType> deviceTypeProvider;

    public DeviceDateFormatFactory(Provider<DeviceType> deviceTypeProvider) {
        this.deviceTypeProvider = deviceTypeProvider;
    }

    public static DateFormat provideDeviceDateFormat(DeviceType deviceType) {
        // This class does not inspect the device type itself; only a null format coming back from
        // the module is caught, as a NullPointerException.
        return Preconditions.checkNotNull(
                CartListModule.createCartListDateFormat(deviceType),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DateFormat get() {
        return provideDeviceDateFormat(deviceTypeProvider.get());
    }
}
