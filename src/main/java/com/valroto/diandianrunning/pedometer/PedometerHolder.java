/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.valroto.diandianrunning.pedometer;

public class PedometerHolder {
}
