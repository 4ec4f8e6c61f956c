/*
 * Dagger factory that returns a fresh ReservationUserState from each get call. A single factory
 * instance is held statically because the factory has no state.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation;

import dagger.internal.Factory;

public final class ReservationDataFactory implements Factory<ReservationUserState> {
    private static final ReservationDataFactory instance = new ReservationDataFactory();

    public static ReservationDataFactory getInstance() {
        return instance;
    }

    public static ReservationUserState createReservationData() {
        return new ReservationUserState();
    }

    @Override
    public ReservationUserState get() {
        return createReservationData();
    }
}
