/*
 * Empty interface declaring no methods; implementing it requires nothing.
 */
package com.valroto.diandianrunning.pedometer;

public interface SportCallback {
}
