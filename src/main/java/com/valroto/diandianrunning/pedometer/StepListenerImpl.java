/*
 * Implements StepListener with only a final reference to its owning StepService.
 */
package com.valroto.diandianrunning.pedometer;

class StepListenerImpl implements StepListener {
    final StepService service;

    StepListenerImpl(StepService service) {
        this.service = service;
    }
}
