/*
 * Groups constants for the boost feature into nested interfaces: result codes, option numbers,
 * decoded keys, a default item list, a decoded link and numeric thresholds. String values are
 * decoded through StringLookup when their interface is first initialised, while the numeric ones
 * are compile-time constants.
 */
package com.lorvaria.cleaner.module.home.boost.consts;

import java.util.ArrayList;

import unnamed.StringLookup;

public interface IBoostConsts {

    /**
     * Each name repeats its own value, so callers compare against these codes rather than against
     * literals.
     */
    interface ResultCode {

        int code30400 = 30400;
        int code30100 = 30100;
        int code30101 = 30101;
        int code30102 = 30102;
        int code30200 = 30200;
        int code30202 = 30202;
        int code30201 = 30201;
        int code30300 = 30300;
        int code30301 = 30301;
        int code30401 = 30401;
        int code30402 = 30402;
        int code30403 = 30403;
        int code30505 = 30505;
        int code30504 = 30504;
        int code30506 = 30506;
        int code30507 = 30507;
        int code30700 = 30700;
        int code30600 = 30600;
        int code30701 = 30701;
    }

    interface Option {
        int option1 = 1;
        int option2 = 2;
        int option3 = 3;
        int option4 = 4;
    }

    /**
     * All seven keys are decoded once, at interface initialisation, and then reused.
     */
    interface Keys {
        String key1 = StringLookup.decodeText("");
        String key2 = StringLookup.decodeText("");
        String key3 = StringLookup.decodeText("");
        String key4 = StringLookup.decodeText("");
        String key5 = StringLookup.decodeText("");
        String key6 = StringLookup.decodeText("");
        String key7 = StringLookup.decodeText("");
    }

    /**
     * Mutable shared list holding one decoded entry; changes made by any caller are seen by all.
     */
    ArrayList<String> defaultItems = new ArrayList<String>() {
        {
            add(StringLookup.decodeText(""));
        }
    };

    interface Link {
        String url = StringLookup.decodeText("");
    }

    interface Threshold {
        int modeFast = 1;
        int modeSlow = 2;
        /**
         * Aliases modeFast, so the default mode is 1.
         */
        int modeDefault = modeFast;

        double percentLow = 40.0;
        double percentHigh = 60.0;

        /**
         * The products are computed in int and then widened to double: 100 MiB is 104,857,600
         * bytes and 300 MiB is 314,572,800 bytes. Both stay below 2,147,483,648, so the int
         * arithmetic does not overflow.
         */
        double sizeSmallBytes = 100 * 1024 * 1024;
        double sizeLargeBytes = 300 * 1024 * 1024;

        int batchSize = 2;

        int retryCount = 2;

        int startIndex = 1;
    }

}
