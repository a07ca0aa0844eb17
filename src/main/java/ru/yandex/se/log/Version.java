/*
 * Immutable version number with an optional pre-release tag. equals and hashCode cover all five
 * fields, the tag through VersionTag's own equals and hashCode, and toString prints them as dotted
 * text.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Immutable version number major.minor.revision.build with an optional pre-release tag. The parts
 * are not checked, so -1 can stand for an unknown part.
 */
public class Version {
    /** Stands for "no version known"; VersionTools sorts it below every real version. */
    public static final Version NULL_VERSION = new Version(-1, -1, -1, -1, null);

    private final int _majorVersion;
    private final int _minorVersion;
    private final int _revision;
    private final int _build;
    private final VersionTag _versionTag;

    public Version(int majorVersion, int minorVersion, int revision, int build, VersionTag versionTag) {
        _majorVersion = majorVersion;
        _minorVersion = minorVersion;
        _revision = revision;
        _build = build;
        _versionTag = versionTag;
    }

    public int getMajorVersion() {
        return _majorVersion;
    }

    public int getMinorVersion() {
        return _minorVersion;
    }

    public int getRevision() {
        return _revision;
    }

    public int getBuild() {
        return _build;
    }

    public VersionTag getVersionTag() {
        return _versionTag;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a Version; the fields
     * are compared from major to build, then the tag.
     */
    @Override public boolean equals(Object o) {
        boolean eq = false;
        if (o == this) {
            eq = true;
        } else if (o != null && o.getClass() == getClass()) {
            Version that = (Version) o;
            eq = new BoolHolder()
                    .append(_majorVersion, that._majorVersion)
                    .append(_minorVersion, that._minorVersion)
                    .append(_revision, that._revision)
                    .append(_build, that._build)
                    .append(_versionTag, that._versionTag)
                    .value;
        }
        return eq;
    }

    /**
     * Hashes exactly the fields that equals compares, in the same order.
     */
    @Override public int hashCode() {
        return new HashAccumulator((byte) 0)
                .append(_majorVersion).append(_minorVersion).append(_revision).append(_build).append(_versionTag)
                .hash;
    }

    @Override public String toString() {
        return _majorVersion + "." + _minorVersion + "." + _revision + "." + _build
                + (_versionTag == null ? "" : "-" + _versionTag.getTagType() + _versionTag.getTagIndex());
    }
}
