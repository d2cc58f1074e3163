/*
 * Resets, by reflection, the static fields that the resident notification code reads, so each
 * notification test starts as on a fresh install even though all tests share one JVM. Tests call
 * forget from @Before, before anything builds the helper or the receiver again.
 */
package com.lorvaria.cleaner.view.notification;

import org.robolectric.util.ReflectionHelpers;

import unnamed.AppSettingsCache;
import unnamed.InterProcessKvStore;
import unnamed.NotificationHelper;

/** Forgets what earlier tests in this JVM left in the statics that the resident notification reads. */
final class EarlierTests {

    private EarlierTests() {
    }

    static void forget() {
        // the helper and the receiver belong to an earlier test's application
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationViewNew.class, "receiver", null);
        // "notification off" as a fresh install has it (its key is hidden, so any stored true reads as it)
        InterProcessKvStore.clearAll();
        ReflectionHelpers.setStaticField(AppSettingsCache.class, "cachedFlag", false);
        ReflectionHelpers.setStaticField(AppSettingsCache.class, "enabled", true);
    }
}
