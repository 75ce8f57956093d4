/*
 * Empty marker interface; the tests add instances to EntryRegistry's list.
 */
package com.jalrera.registry;

public interface ReceiverListener {
}
