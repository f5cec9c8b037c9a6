/*
 * Declares an empty public class with no fields or methods.
 */
package com.valroto.diandianrunning.pedometer;

public class SyncHelper {
}
