/*
 * Stand-in for the ajx3 JS engine's page interface, which is not rebuilt here.
 */
package com.autonavi.business.ajx3;

public interface Ajx3PageInterface {

    String getAjxPageId();

    String getAjx3Url();
}
