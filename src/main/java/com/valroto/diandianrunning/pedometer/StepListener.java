/*
 * Empty interface; StepListenerImpl implements it and StepService holds one.
 */
package com.valroto.diandianrunning.pedometer;

public interface StepListener {
}
