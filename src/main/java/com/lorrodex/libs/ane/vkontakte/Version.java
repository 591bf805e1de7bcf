package com.lorrodex.libs.ane.vkontakte;

/**
 * Constants only, except DEFAULT_API_VERSION, which is not final and can be reassigned.
 */
public final class Version {
    //  An API version
    public static String DEFAULT_API_VERSION = "5.21";
    /**
     * The version number of the Vkontakte SDK.
     */
    public static final String VkontakteSDKVersion = "1.6.7";
    /**
     * The build description of the Vkontakte SDK.
     */
    public static final String BUILD = "0.1";
}
