/*
 * Sends a request through ApiJsonParser.updateSportFlag for the viewed user, activity.userId, off
 * the UI thread, then reports the outcome on it. onPreExecute shows the activity's shared
 * loadingDialog with the appoint text. doInBackground hands off to runInBackground, and
 * onPostExecute passes the ResponseData to showAppointResult, which closes the dialog and shows a
 * success or failure toast.
 */
package com.valroto.diandianrunning.pedometer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import analytics.StatisticsAgent;

class AppointRunTask extends AsyncTask<Integer, Void, ResponseData>
{	
	private final PedometerActivity activity;
	
	AppointRunTask(PedometerActivity activity) {
		this.activity = activity;
    }

	protected ResponseData runInBackground(Integer[] params)
	{
		// Stays null if either exception is thrown, and showAppointResult treats that as failure.
		ResponseData result = null;
		try
		{
			result = ApiJsonParser.updateSportFlag(activity.sportsApp.getSessionId(), activity.sportsApp.getSportUser().getUid(), activity.userId);
		}
		catch (ServerException e)
		{
			e.printStackTrace();
		}
		catch (NetworkException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	protected void showAppointResult(ResponseData responseData) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		// Only a non-null response with code 0 counts as success, and only that case is recorded
		// with StatisticsAgent as "appointrun".
		if (responseData != null && responseData.getCode() == 0) {
			Toast.makeText(activity, activity.getString(R.string.appoint_run_success), Toast.LENGTH_SHORT).show();
			StatisticsAgent.trackEvent(activity, "appointrun");
		} else {
			Toast.makeText(activity, activity.getString(R.string.appoint_run_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
    @SuppressWarnings("unchecked")
	protected ResponseData doInBackground(Integer[] integers) {
	    return this.runInBackground(integers);
	}

	@Override
	protected void onPostExecute(ResponseData result)
	{
		this.showAppointResult(result);
	}

	protected void onPreExecute()
	{
	  // Does nothing when the dialog is missing or already showing, so an open dialog keeps its
	  // current text.
	  if ((activity.loadingDialog != null) && (!activity.loadingDialog.isShowing()))
	    {
		  activity.loadingText.setText(R.string.appoint_run_ing);
		  activity.loadingDialog.show();
	    }
	}
}
