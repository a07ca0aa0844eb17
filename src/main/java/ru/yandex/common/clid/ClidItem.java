/*
 * Carries one clid record between processes as a Parcelable. writeToParcel and CREATOR agree on
 * the order type, application, version, clid. The int version sits between strings, so moving any
 * field in one place without the other misreads the rest.
 */
package ru.yandex.common.clid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One clid that an installed app declares: its type, the app, the app's library version and the
 * clid itself. Apps hand these to each other through ClidService.
 */
public final class ClidItem implements Parcelable {
    public final String type;
    public final String application;
    public final int version;
    public final String clid;

    public ClidItem(String type, String application, int version, String clid) {
        this.type = type;
        this.application = application;
        this.version = version;
        this.clid = clid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(application);
        out.writeInt(version);
        out.writeString(clid);
    }

    public static final Parcelable.Creator<ClidItem> CREATOR = new Parcelable.Creator<ClidItem>() {
        @Override
        public ClidItem createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so these reads follow the written order.
            return new ClidItem(in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public ClidItem[] newArray(int size) {
            return new ClidItem[size];
        }
    };
}
