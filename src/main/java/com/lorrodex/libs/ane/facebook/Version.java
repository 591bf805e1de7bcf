/*
 * Holds compile-time constant version strings for the Facebook SDK and this build.
 */
package com.lorrodex.libs.ane.facebook;

@SuppressWarnings("WeakerAccess")
final class Version {
    public static final String FacebookSDKVersion = "4.8.2";

    public static final String BUILD = "0.1";
}
