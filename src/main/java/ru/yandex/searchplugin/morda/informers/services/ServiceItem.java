/*
 * Parcelable value for one service entry: an icon URL, a title, a key and an action Uri. Instances
 * are made from an InformerBlock through fromInformerBlock or rebuilt from a Parcel through
 * CREATOR, and the private constructors keep every other path out. fromInformerBlock returns null
 * when the block is null or when the icon URL, the title or the Uri cannot be resolved; a null key
 * is allowed. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package ru.yandex.searchplugin.morda.informers.services;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import ru.yandex.viewport.mordav3.pojo.InformerBlock;

import unnamed.GeoIdParser;

public class ServiceItem implements Parcelable {
    final String imageUrl;
    final String text;
    final String key;
    final Uri actionUri;

    private ServiceItem(String imageUrl, String text, String key, Uri actionUri) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.key = key;
        this.actionUri = actionUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every value.
     */
    private ServiceItem(Parcel in) {
        imageUrl = in.readString();
        text = in.readString();
        key = in.readString();
        actionUri = in.readParcelable(ServiceItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(text);
        dest.writeString(key);
        dest.writeParcelable(actionUri, 0);
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel source) {
            return new ServiceItem(source);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    public static ServiceItem fromInformerBlock(InformerBlock informerBlock) {
        if (informerBlock != null) {
            String iconUrl = GeoIdParser.getUrl(informerBlock.getImage());
            String title = GeoIdParser.getText(informerBlock.getText());
            String key = GeoIdParser.getText(informerBlock.getKey());
            Uri uri = GeoIdParser.getUri(informerBlock);

            // The key is not checked, so an item may carry a null key.
            if (iconUrl != null && title != null && uri != null) {
                return new ServiceItem(iconUrl, title, key, uri);
            }
        }
        return null;
    }
}
