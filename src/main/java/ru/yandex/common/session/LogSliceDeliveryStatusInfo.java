/*
 * Pairs a sent log slice with its delivery outcome and a response version, and carries them across
 * processes as a Parcel. The parcel holds the slice, then the version, then a single 0/1 delivered
 * flag, and the Parcel constructor reads them back in that same order. The status therefore comes
 * back only as DELIVERED or NOT_DELIVERED.
 */
package ru.yandex.common.session;

import android.os.Parcel;
import android.os.Parcelable;

import ru.yandex.common.session.service.SliceLogInfo;

import unnamed.DeliveryStatus;

public class LogSliceDeliveryStatusInfo implements Parcelable {

    private DeliveryStatus deliveryStatus;
    private SliceLogInfo sliceLogInfo;
    private int responseVersion;

    public LogSliceDeliveryStatusInfo() {
    }

    /**
     * Objects built this way start at response version 1; the no-arg constructor leaves every
     * field null or 0.
     */
    public LogSliceDeliveryStatusInfo(DeliveryStatus deliveryStatus, SliceLogInfo sliceLogInfo2) {
        this.deliveryStatus = deliveryStatus;
        this.sliceLogInfo = sliceLogInfo2;
        this.responseVersion = 1;
    }


    public void setDeliveryStatusInfo(DeliveryStatus status) {
        deliveryStatus = status;
    }

    public SliceLogInfo getLogSlice() {
        return sliceLogInfo;
    }


    public DeliveryStatus getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setResponseVersion(int responseVersion) {
        this.responseVersion = responseVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogSliceDeliveryStatusInfo that = (LogSliceDeliveryStatusInfo) o;

        if (responseVersion != that.responseVersion) return false;
        // Statuses are compared by reference, so only the same constant instance matches.
        if (deliveryStatus != that.deliveryStatus) return false;
        if (sliceLogInfo != null ? !sliceLogInfo.equals(that.sliceLogInfo) : that.sliceLogInfo != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals uses with a 31 multiplier and 0 for null,
        // keeping equal objects on equal hashes.
        int result = deliveryStatus != null ? deliveryStatus.hashCode() : 0;
        result = 31 * result + (sliceLogInfo != null ? sliceLogInfo.hashCode() : 0);
        result = 31 * result + responseVersion;
        return result;
    }

    @Override
    public String toString() {
        return "LogSliceDeliveryStatusInfo{" +
                "deliveryStatus =" + deliveryStatus +
                ", sliceLogInfo ='" + sliceLogInfo + '\'' +
                ", responseVersion =" + responseVersion +
                '}';
    }

    public int getResponseVersion() {
        return responseVersion;
    }

    //Parcelable Constants
    public static final Parcelable.Creator<LogSliceDeliveryStatusInfo> CREATOR =
            new Parcelable.Creator<LogSliceDeliveryStatusInfo>() {
                public LogSliceDeliveryStatusInfo createFromParcel(Parcel p) {
                    return new LogSliceDeliveryStatusInfo(p);
                }

                public LogSliceDeliveryStatusInfo[] newArray(int size) {
                    return new LogSliceDeliveryStatusInfo[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    public boolean isDelivered() {
        // A null status counts as not delivered.
        return deliveryStatus != null && deliveryStatus.equals(DeliveryStatus.DELIVERED);
    }

    public void writeToParcel(Parcel out, int flags) {
        // sliceLogInfo must be non-null here, because its own writeToParcel is called first.
        sliceLogInfo.writeToParcel(out, flags);
        out.writeInt(responseVersion);
        // Null and NOT_DELIVERED become 0 and any other status becomes 1, so a status that was
        // neither comes back as DELIVERED after a round trip.
        int isDeliveredFlag = (deliveryStatus != null && !deliveryStatus.equals(DeliveryStatus.NOT_DELIVERED)) ? 1 : 0;
        out.writeInt(isDeliveredFlag);
    }

    public LogSliceDeliveryStatusInfo(Parcel in) {
        sliceLogInfo = SliceLogInfo.CREATOR.createFromParcel(in);
        responseVersion = in.readInt();

        // Flag 0 maps to NOT_DELIVERED and 1 to DELIVERED; the null branch covers any other int,
        // which writeToParcel never produces.
        switch (in.readInt()) {
            case 0:
                deliveryStatus = DeliveryStatus.NOT_DELIVERED;

                break;
            case 1:
                deliveryStatus = DeliveryStatus.DELIVERED;
                break;
            default:
                deliveryStatus = null;
                break;

        }
    }

}
