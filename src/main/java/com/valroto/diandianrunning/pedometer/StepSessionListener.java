/*
 * Empty interface; StepSessionListenerImpl implements it and StepService holds one.
 */
package com.valroto.diandianrunning.pedometer;

public interface StepSessionListener {
}
