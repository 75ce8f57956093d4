/*
 * Keeps a single static list of ReceiverListener objects shared program-wide.
 */
package com.jalrera.registry;

import java.util.ArrayList;
import java.util.List;

public class EntryRegistry {
    private static List<ReceiverListener> irs = new ArrayList<>();

    /**
     * Returns the live list itself, so one caller's changes reach all others.
     */
    public static List<ReceiverListener> getIrs() {
        return irs;
    }
}
