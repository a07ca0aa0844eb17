/*
 * Holds one search query with its source and optional string maps of params and extras, and
 * carries it through Android parcels. The maps start null and are created on the first putParam or
 * putExtra; copyWithQuery clones them for a new query string. writeToParcel and the parcel
 * constructor must keep the same field order. The source is written only when persistSource is
 * set, so without it a restored instance reports QuerySource.Restored.
 */
package com.yandex.android.websearch;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;
import android.text.TextUtils;

import java.util.Map;

import android.support.v4.util.ArrayMap;
import unnamed.CollectionUtils;

public class QueryArgs implements Parcelable {
    public static final Creator<QueryArgs> CREATOR = new QueryArgsCreator();
    public final String query;
    public final QuerySource source;
    /**
     * Null until the first putParam, or when an empty map was read from a parcel.
     */
    public Map<String, String> params;

    private Map<String, String> extras;
    /**
     * Not parcelled as a value of its own; it only decides whether source is written. An instance
     * built from a parcel or by copyWithQuery starts with it false.
     */
    public transient boolean persistSource;

    public QueryArgs(String query, QuerySource source) {
        this.query = query;
        this.source = source;
    }

    /**
     * Package-visible route that QueryArgsCreator uses to reach the private parcel constructor;
     * the byte is not read.
     */
    QueryArgs(Parcel in, byte unused) {
        this(in);
    }

    /**
     * Reads in the order writeToParcel writes: query, params, extras, then a flag telling whether
     * a source follows.
     */
    private QueryArgs(Parcel in) {
        query = in.readString();
        params = readStringMap(in);
        extras = readStringMap(in);
        if (ParcelCompat.readBoolean(in)) {
            source = in.readParcelable(QuerySource.class.getClassLoader());
        } else {
            source = QuerySource.Restored;
        }
    }

    private static Map<String, String> readStringMap(final Parcel in) {
        final Map<String, String> stringMap = new ArrayMap<>();
        in.readMap(stringMap, ClassLoader.getSystemClassLoader());
        // Empty maps come back as null, so a parcelled instance matches the lazy-null state of a
        // fresh one.
        return stringMap.isEmpty() ? null : stringMap;
    }

    /**
     * Keeps source but not persistSource. The new maps are separate ArrayMaps with the same
     * entries, so later puts on either instance do not reach the other.
     */
    public final QueryArgs copyWithQuery(String query) {
        final QueryArgs newInstance = new QueryArgs(query, this.source);
        if (this.params != null) {
            newInstance.params = new ArrayMap<>(this.params.size());
            newInstance.params.putAll(this.params);
        }
        if (this.extras != null) {
            newInstance.extras = new ArrayMap<>(this.extras.size());
            newInstance.extras.putAll(this.extras);
        }
        return newInstance;
    }


    public final void putParam(String name, String value) {
        if (params == null) {
            params = new ArrayMap<>(16);
        }
        params.put(name, value);
    }

    public final void putExtra(String name, String value) {
        if (this.extras == null) {
            this.extras = new ArrayMap<>(4);
        }
        extras.put(name, value);
    }

    /**
     * Joins each entry as key=value followed by a semicolon, e.g. {a=1, b=2} gives "a=1;b=2;" in
     * the map's iteration order. Returns null when there are no extras.
     */
    public final String serializeExtras() {
        final Map<String, String> extras = this.extras;
        final String s;
        if (extras == null || extras.isEmpty()) {
            s = null;
        } else {
            final StringBuilder builder = new StringBuilder();
            for (final Map.Entry<String, String> ex : extras.entrySet()) {
                builder.append(ex.getKey()).append('=').append(ex.getValue()).append(";");
            }
            s = builder.toString();
        }
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares query, source, params and extras. When this instance's map is null, the other's may
     * be null or empty and still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o != null && getClass() == o.getClass()) {
                QueryArgs other = (QueryArgs) o;
                if (!TextUtils.equals(this.query, other.query)) {
                    result = false;
                } else if (this.source != other.source) {
                    result = false;
                } else if (this.params != null) {
                    if (this.params.equals(other.params)) {
                        if (this.extras != null) {
                            if (!this.extras.equals(other.extras)) {
                                result = false;
                            }
                        } else if (!CollectionUtils.isEmpty(other.extras)) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else if (!CollectionUtils.isEmpty(other.params)) {
                    result = false;
                } else if (this.extras != null) {
                    if (!this.extras.equals(other.extras)) {
                        result = false;
                    }
                } else if (!CollectionUtils.isEmpty(other.extras)) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses only query and source, which equal instances always share, so differing maps do not
        // change the hash.
        return (this.query.hashCode() * 31) + this.source.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.query);
        dest.writeMap(this.params);
        dest.writeMap(this.extras);
        ParcelCompat.writeBoolean(dest, this.persistSource);
        // The reading side checks this same flag before reading a source.
        if (this.persistSource) {
            dest.writeParcelable(this.source, flags);
        }
    }
}
