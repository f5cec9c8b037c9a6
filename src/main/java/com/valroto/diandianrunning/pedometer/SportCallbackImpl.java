/*
 * Implements SportCallback with only a final reference to its owning StepService.
 */
package com.valroto.diandianrunning.pedometer;

class SportCallbackImpl implements SportCallback {
    final StepService service;

    SportCallbackImpl(StepService service) {
        this.service = service;
    }
}
