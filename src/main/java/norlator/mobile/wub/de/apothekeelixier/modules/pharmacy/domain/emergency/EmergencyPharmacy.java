/*
 * Holds one emergency pharmacy record mapped from XML by Simple XML and passes it through a
 * Parcel. Every element is optional and strict = false lets unknown elements through, so missing
 * strings stay null and missing numbers stay 0. The Parcel constructor and writeToParcel must keep
 * the same field order: seven strings, two doubles, two longs, one int. CREATOR only forwards to
 * that constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One "result" of the emergency pharmacy search: a pharmacy on emergency duty from startDate to
 * endDate (epoch seconds), and its distance from the searched location.
 */
@Root(name = "result", strict = false)
public class EmergencyPharmacy implements Parcelable {

    @Element(required = false)
    String name;

    @Element(required = false)
    String street;

    @Element(required = false)
    String postalCode;

    @Element(required = false)
    String city;

    @Element(required = false)
    String phone;

    @Element(required = false)
    String email;

    @Element(required = false)
    String homepage;

    @Element(required = false)
    double latitude;

    @Element(required = false)
    double longitude;

    @Element(required = false)
    long startDate;

    @Element(required = false)
    long endDate;

    @Element(required = false)
    int distance;

    public EmergencyPharmacy() {
        // for Simple XML
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A field moved in one method but
     * not the other shifts every later read and mixes types, for example a double read from a
     * long's bytes.
     */
    protected EmergencyPharmacy(Parcel in) {
        name = in.readString();
        street = in.readString();
        postalCode = in.readString();
        city = in.readString();
        phone = in.readString();
        email = in.readString();
        homepage = in.readString();
        // The doubles and longs follow the strings with no null markers, since primitives cannot
        // be null.
        latitude = in.readDouble();
        longitude = in.readDouble();
        startDate = in.readLong();
        endDate = in.readLong();
        distance = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getHomepage() {
        return homepage;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(street);
        dest.writeString(postalCode);
        dest.writeString(city);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(homepage);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeInt(distance);
    }

    public static final Creator<EmergencyPharmacy> CREATOR = new Creator<EmergencyPharmacy>() {
        @Override
        public EmergencyPharmacy createFromParcel(Parcel in) {
            return new EmergencyPharmacy(in);
        }

        @Override
        public EmergencyPharmacy[] newArray(int size) {
            return new EmergencyPharmacy[size];
        }
    };
}
