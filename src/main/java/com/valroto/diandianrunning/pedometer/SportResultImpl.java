/*
 * Implements SportResult with only a final reference to its owning StepService.
 */
package com.valroto.diandianrunning.pedometer;

class SportResultImpl implements SportResult {
    final StepService service;

    SportResultImpl(StepService service) {
        this.service = service;
    }
};
