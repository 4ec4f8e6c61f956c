/*
 * Holds two independent flags, the feature's enabled state and whether its reminders are on, and
 * passes them through a Parcel as two ints in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The "my drugs" feature of the pharmacy app; reminders can be switched off on their own.
 */
@Keep
public class MyDrugs implements Parcelable {

    private boolean enabled;

    private boolean reminderEnabled;

    public MyDrugs(boolean enabled, boolean reminderEnabled) {
        this.enabled = enabled;
        this.reminderEnabled = reminderEnabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(reminderEnabled ? 1 : 0);
    }

    /**
     * A static shortcut that delegates to CREATOR, so callers can read an instance without naming
     * the creator.
     */
    public static MyDrugs createFromParcel(Parcel in) {
        return CREATOR.createFromParcel(in);
    }

    public static final Creator<MyDrugs> CREATOR = new Creator<MyDrugs>() {
        @Override
        public MyDrugs createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first int read becomes enabled and
            // the second becomes reminderEnabled, as writeToParcel wrote them.
            return new MyDrugs(in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public MyDrugs[] newArray(int size) {
            return new MyDrugs[size];
        }
    };
}
