/*
 * Contract for setting an app icon's badge count, paired with the launchers each implementation
 * supports.
 */
package com.lorrodex.libs.ane.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {

    /**
     * Failures surface as the checked ShortcutBadgeException, so callers must catch or declare it.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();

}
