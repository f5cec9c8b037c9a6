/*
 * Implements StepStateListener with only a final reference to its owning StepService.
 */
package com.valroto.diandianrunning.pedometer;

class StepStateListenerImpl implements StepStateListener {
    final StepService service;

    StepStateListenerImpl(StepService service) {
        this.service = service;
    }
}
