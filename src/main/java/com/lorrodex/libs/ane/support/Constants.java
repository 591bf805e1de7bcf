/*
 * Holds the intent extra key that carries a WebViewActivityData id.
 */
package com.lorrodex.libs.ane.support;

public class Constants {
    public static String PUT_EXTRA_DATA_ID = "support_data_id";
}
