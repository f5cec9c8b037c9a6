package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;

/** Draws a record screen's route (what 1) once its points are loaded. */
class UiHandler extends Handler {
	private final Runnable drawRoute;

	UiHandler(SportTaskDetailActivity activity) {
		drawRoute = activity::drawRoute;
	}

	UiHandler(SportTaskDetailActivityGaode activity) {
		drawRoute = activity::drawRoute;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			drawRoute.run();
	}
}
