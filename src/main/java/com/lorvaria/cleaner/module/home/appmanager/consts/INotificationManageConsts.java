/*
 * Holds a single shared list of package-name strings for the notification-management feature. The
 * list is filled once, when the nested interface is first initialised, by decoding each entry
 * through StringLookup.
 */
package com.lorvaria.cleaner.module.home.appmanager.consts;

import java.util.ArrayList;

import unnamed.StringLookup;

public interface INotificationManageConsts {

    interface PACKAGENAME {
        /**
         * Double-brace initialisation builds an anonymous ArrayList subclass whose instance block
         * adds all 23 decoded entries. The field is implicitly public static final, but only the
         * reference is fixed: the list stays mutable and is shared by every caller, so an add or
         * remove anywhere changes it for all.
         */
        ArrayList<String> packageNames = new ArrayList<String>() {
            {
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
                add(StringLookup.decodeText(""));
            }
        };
    }

    interface Reserved {
    }
}
