package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain;

import android.content.Context;
import android.os.Parcel;

import java.io.File;

/**
 * An issue opened from the debug kiosk, either from a local .tgz file or from any download url.
 * It is never stored.
 */
public class IssueDescriptorDebug extends IssueDescriptor {

    private static final String DEBUG_ISSUE_ID = "debug_issue";

    private final String url;
    private final String tgzPath;

    private IssueDescriptorDebug(String url, String tgzPath) {
        super(DEBUG_ISSUE_ID, Format.ANDROID, Resolution.RETINA);
        this.url = url;
        this.tgzPath = tgzPath;
    }

    protected IssueDescriptorDebug(Parcel in) {
        super(in);
        url = in.readString();
        tgzPath = in.readString();
    }

    public static IssueDescriptorDebug tgz(File tgzFile) {
        return new IssueDescriptorDebug(null, tgzFile.getAbsolutePath());
    }

    public static IssueDescriptorDebug url(String url) {
        return new IssueDescriptorDebug(url, null);
    }

    /**
     * True when the issue has to be downloaded from its url rather than read from a local file.
     */
    public boolean isDownload() {
        return tgzPath == null;
    }

    @Override
    public String getApiSource() {
        return url;
    }

    @Override
    public File getTgzFile(Context context) {
        return tgzPath != null ? new File(tgzPath) : super.getTgzFile(context);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(tgzPath);
    }

    public static final Creator<IssueDescriptorDebug> CREATOR = new Creator<IssueDescriptorDebug>() {
        @Override
        public IssueDescriptorDebug createFromParcel(Parcel in) {
            return new IssueDescriptorDebug(in);
        }

        @Override
        public IssueDescriptorDebug[] newArray(int size) {
            return new IssueDescriptorDebug[size];
        }
    };
}
