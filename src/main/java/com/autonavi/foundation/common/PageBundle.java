package com.autonavi.foundation.common;

import java.util.HashMap;

/**
 * The values a page is opened with, and the framework's flags for opening it.
 */
public class PageBundle {

    /**
     * Go back to the page at the bundle's index from the top (1 = top) instead of opening one.
     */
    public static final int FLAG_BACK = 4;

    private final HashMap<String, Object> mValues = new HashMap<>();
    private int mFlags;
    private int mIndex;

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        return (String) mValues.get(key);
    }

    public void putObject(String key, Object value) {
        mValues.put(key, value);
    }

    public Object getObject(String key) {
        return mValues.get(key);
    }

    public void setFlags(int flags, int index) {
        mFlags = flags;
        mIndex = index;
    }

    public int getFlags() {
        return mFlags;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
