package com.lorrodex.libs.ane.shortcutbadger;

/**
 * Exception while interacting with application shortcut badge
 *
 */
@Deprecated
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

}
