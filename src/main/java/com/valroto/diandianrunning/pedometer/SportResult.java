/*
 * Declares no methods, so implementers take on no obligations from it.
 */
package com.valroto.diandianrunning.pedometer;

public interface SportResult {
}
