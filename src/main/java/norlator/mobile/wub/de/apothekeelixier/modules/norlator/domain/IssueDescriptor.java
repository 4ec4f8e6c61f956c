package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * A kiosk issue known to the app. The row keeps the download state and when the issue was last
 * opened; the issue files live in a directory named after the issue id.
 */
@DatabaseTable
public class IssueDescriptor implements Parcelable {

    /**
     * Placeholder host of the issue files, like the other hosts of the app; the back-end setting
     * of NetworkModule points it elsewhere like them.
     */
    private static final String ISSUE_HOST = "https://www.portal.example/";

    private static String issueHost() {
        return System.getProperty(NetworkModule.BACKEND_PROPERTY, ISSUE_HOST);
    }

    public static final String COLUMN_ISSUE_ID = "issue_id";

    public enum Format {
        ANDROID("android");

        private final String format;

        Format(String format) {
            this.format = format;
        }

        public String getFormat() {
            return format;
        }
    }

    public enum Resolution {
        RETINA("retina");

        private final String resolution;

        Resolution(String resolution) {
            this.resolution = resolution;
        }

        public String getResolution() {
            return resolution;
        }
    }

    @DatabaseField(id = true, columnName = COLUMN_ISSUE_ID)
    protected String issueId;

    @DatabaseField
    protected Format format;

    @DatabaseField
    protected Resolution resolution;

    @DatabaseField
    public boolean flgDownloadComplete;

    @DatabaseField
    protected boolean newIssue = true;

    /**
     * Epoch 0 until the issue is opened, so it is never null.
     */
    @DatabaseField
    protected Date lastOpened = new Date(0);

    IssueDescriptor() {
        // for OrmLite
    }

    public IssueDescriptor(String issueId, Format format, Resolution resolution) {
        this.issueId = issueId;
        this.format = format;
        this.resolution = resolution;
    }

    protected IssueDescriptor(Parcel in) {
        issueId = in.readString();
        String formatName = in.readString();
        format = formatName != null ? Format.valueOf(formatName) : null;
        String resolutionName = in.readString();
        resolution = resolutionName != null ? Resolution.valueOf(resolutionName) : null;
        flgDownloadComplete = in.readInt() != 0;
        newIssue = in.readInt() != 0;
        lastOpened = new Date(in.readLong());
    }

    public String getIssueId() {
        return issueId;
    }

    public boolean isFlgDownloadComplete() {
        return flgDownloadComplete;
    }

    public boolean isNewIssue() {
        return newIssue;
    }

    /**
     * Marks the issue as seen, so it no longer counts as new.
     */
    public void setShown() {
        newIssue = false;
    }

    public Date getLastOpened() {
        return lastOpened;
    }

    public void setLastOpened(Date lastOpened) {
        this.lastOpened = lastOpened;
    }

    /**
     * The .tgz archive of the issue in the requested format and resolution.
     */
    public String getApiSource() {
        return issueHost() + "issues/" + issueId + "/" + format.getFormat() + "/" + resolution.getResolution() + "/" + issueId + ".tgz";
    }

    public String getImageUrl() {
        return issueHost() + "issues/" + issueId + "/cover.jpg";
    }

    public String getFormattedName(Context context, Locale locale) {
        return issueId.toUpperCase(locale);
    }

    public File getIssueDirectory(Context context) {
        return new File(context.getFilesDir(), issueId);
    }

    public File getTgzFile(Context context) {
        return new File(context.getFilesDir(), issueId + ".tgz");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(issueId);
        dest.writeString(format != null ? format.name() : null);
        dest.writeString(resolution != null ? resolution.name() : null);
        dest.writeInt(flgDownloadComplete ? 1 : 0);
        dest.writeInt(newIssue ? 1 : 0);
        dest.writeLong(lastOpened != null ? lastOpened.getTime() : 0L);
    }

    public static final Creator<IssueDescriptor> CREATOR = new Creator<IssueDescriptor>() {
        @Override
        public IssueDescriptor createFromParcel(Parcel in) {
            return new IssueDescriptor(in);
        }

        @Override
        public IssueDescriptor[] newArray(int size) {
            return new IssueDescriptor[size];
        }
    };
}
