/*
 * Binder that StepService.onBind returns, holding a final reference to that service.
 */
package com.valroto.diandianrunning.pedometer;

import android.os.Binder;

public class StepBinder extends Binder {
    final StepService service;

    public StepBinder(final StepService service) {
        super();
        this.service = service;
    }

}
