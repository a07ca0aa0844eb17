/*
 * Bundles a slice of packed logs with its checksum and transaction and moves it across a Parcel.
 * The three-argument constructor computes crc and transactionId from the data and the id. CREATOR
 * restores both as they were written and does not recompute them.
 */
package ru.yandex.common.session.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.zip.CRC32;

/**
 * One slice of logs prepared for sending: its id ("prefix:transactionId:time"), the packed logs,
 * the address they go to, their CRC32 and the transaction they were taken under.
 */
public class SliceLogInfo implements Parcelable {
    public String sliceId;
    public byte[] data;
    public Uri contentUri;
    public long crc;
    public long transactionId;

    public SliceLogInfo() {
    }

    public SliceLogInfo(String sliceId, byte[] data, Uri contentUri) {
        this.sliceId = sliceId;
        this.data = data;
        this.contentUri = contentUri;
        CRC32 crc32 = new CRC32();
        // data must not be null here, because CRC32.update on a null array throws
        // NullPointerException.
        crc32.update(data);
        this.crc = crc32.getValue();
        // Example: the id "p:42:1000" splits into three parts and gives transactionId 42. An id
        // with any other number of parts leaves it 0, and a middle part that is not a number
        // throws NumberFormatException.
        String[] parts = sliceId.split(":");
        if (parts.length == 3) {
            this.transactionId = Long.parseLong(parts[1]);
        }
    }

    public long getSize() {
        return data == null ? 0 : data.length;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sliceId);
        out.writeByteArray(data);
        out.writeParcelable(contentUri, flags);
        out.writeLong(crc);
        out.writeLong(transactionId);
    }

    public static final Parcelable.Creator<SliceLogInfo> CREATOR = new Parcelable.Creator<SliceLogInfo>() {
        public SliceLogInfo createFromParcel(Parcel in) {
            SliceLogInfo info = new SliceLogInfo();
            info.sliceId = in.readString();
            info.data = in.createByteArray();
            info.contentUri = in.readParcelable(Uri.class.getClassLoader());
            info.crc = in.readLong();
            info.transactionId = in.readLong();
            return info;
        }

        public SliceLogInfo[] newArray(int size) {
            return new SliceLogInfo[size];
        }
    };
}
