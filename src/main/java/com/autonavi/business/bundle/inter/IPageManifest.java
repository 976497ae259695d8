package com.autonavi.business.bundle.inter;

/**
 * The page classes registered for schemes.
 */
public interface IPageManifest {

    /**
     * The page class registered for the scheme's part before '?', or null.
     */
    Class<?> getPage(String scheme);
}
