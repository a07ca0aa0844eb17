/*
 * Interface for parcelable objects that supply a CellWifiInfo location.
 */
package ru.yandex.common.location;

import android.os.Parcelable;

import unnamed.CellWifiInfo;

public interface LocationProvider extends Parcelable {

    CellWifiInfo getLocation();
}
