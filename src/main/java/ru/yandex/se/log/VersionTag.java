/*
 * Immutable pair of a tag kind and an index, which Version.toString prints as the kind name
 * followed by the index, for example BETA2.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Pre-release tag of a version: its kind and its number, as in "beta 2".
 */
public class VersionTag {
    private final VersionMeta _tagType;
    private final int _tagIndex;

    /**
     * Neither value is checked; a null kind would print as null in Version.toString.
     */
    public VersionTag(VersionMeta tagType, int tagIndex) {
        _tagType = tagType;
        _tagIndex = tagIndex;
    }

    public VersionMeta getTagType() {
        return _tagType;
    }

    public int getTagIndex() {
        return _tagIndex;
    }

    /**
     * Equal only to an object of exactly this class with the same kind and index.
     */
    @Override public boolean equals(Object o) {
        boolean eq = false;
        if (o == this) {
            eq = true;
        } else if (o != null && o.getClass() == getClass()) {
            VersionTag that = (VersionTag) o;
            eq = new BoolHolder().append(_tagType, that._tagType).append(_tagIndex, that._tagIndex).value;
        }
        return eq;
    }

    /**
     * Hashes the same two fields that equals compares, kind first.
     */
    @Override public int hashCode() {
        return new HashAccumulator((byte) 0).append(_tagType).append(_tagIndex).hash;
    }
}
