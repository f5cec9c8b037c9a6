/*
 * Implements StepSessionListener with only a final reference to its owning StepService.
 */
package com.valroto.diandianrunning.pedometer;

class StepSessionListenerImpl implements StepSessionListener {
    final StepService service;

    StepSessionListenerImpl(StepService service) {
        this.service = service;
    }
}
