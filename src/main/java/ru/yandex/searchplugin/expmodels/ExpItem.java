/*
 * Groups one experiment's id with its files and flags objects. All three are null until set, so
 * readers must check before use.
 */
package ru.yandex.searchplugin.expmodels;

public class ExpItem {
    private String mId;
    private ExpFileItem mFiles;
    private ExpFlags mFlags;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public ExpFileItem getFiles() {
        return mFiles;
    }

    public void setFiles(ExpFileItem files) {
        mFiles = files;
    }

    public ExpFlags getFlags() {
        return mFlags;
    }

    public void setFlags(ExpFlags flags) {
        mFlags = flags;
    }
}
