/*
 * Sends a follow-flag update for activity.userId in the background and updates the friend UI from
 * the reply. The isFollow flag, fixed at construction, picks which outcome branch runs. The
 * integer passed to execute becomes the third argument of ApiJsonParser.updateFlagById.
 * onPreExecute only shows loadingDialog, so callers set loadingText first, as CancelClickListener
 * does. doInBackground hands off to runInBackground, and onPostExecute to showFollowResult.
 */
package com.valroto.diandianrunning.pedometer;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import analytics.StatisticsAgent;

class FollowTask extends AsyncTask<Integer, Void, ResponseData>
{
	private final PedometerActivity activity; 
	/**
	 * True for a follow attempt and false for an unfollow; it decides the icon, the button text,
	 * the direction of the count change and the toasts.
	 */
	private boolean isFollow;

	public FollowTask(PedometerActivity activity, boolean isFollow) {
		this.activity = activity;
		this.isFollow = isFollow;
    }

	protected ResponseData runInBackground(Integer[] arg0)
	{
		ResponseData result = null;
		try
		{
			// Reads only arg0[0], so execute needs at least one Integer, or this throws
			// ArrayIndexOutOfBoundsException.
			result = ApiJsonParser.updateFlagById(activity.sportsApp.getSessionId(), activity.userId, (arg0[0]).intValue(), 1);
		}
		catch (ServerException e)
		{
			e.printStackTrace();
		}
		catch (NetworkException e)
		{
			e.printStackTrace();
			// After a NetworkException this starts MainActivity and still returns null, so the
			// failure toast also appears.
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		return result;
	}

	protected void showFollowResult(ResponseData responseData)
	{
		// A null result, from either exception, only dismisses the dialog and shows the failure
		// message.
		if (responseData != null)
		{
			Log.e("result.getFlag()", responseData.getCode() + "");
			Log.e("result", responseData.toString());
			// The dialog is closed before branching, so every non-null reply closes it, whatever
			// its code.
			if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
				activity.loadingDialog.dismiss();
			}
			if (isFollow)
			{
				if (responseData.getCode() == 0)
				{
					// A successful follow raises the app-wide follow count by one and switches the
					// button to its remove state, with follow status 1.
					SportsApp.getInstance().getSportUser().setFollowCounts(SportsApp.getInstance().getSportUser().getFollowCounts() + 1);
					
					activity.friendIcon.setImageResource(R.drawable.ic_remove_friend);
					activity.friendActionText.setText("删好友");
					activity.friendDetail.setFollowStatus(1);
					Toast.makeText(activity, activity.getString(R.string.follow_success), Toast.LENGTH_SHORT).show();
					StatisticsAgent.trackEvent(activity, "follow");
				}
				else
				{
					Toast.makeText(activity, activity.getString(R.string.follow_fail), Toast.LENGTH_SHORT).show();
				}
			}
			else if (responseData.getCode() == 0)
			{
				activity.friendIcon.setImageResource(R.drawable.ic_add_friend);
				activity.friendActionText.setText("加好友");
				activity.friendDetail.setFollowStatus(0);
				// A successful unfollow reverses the follow branch: add icon, status 0 and a
				// follow count lowered by one.
				SportsApp.getInstance().getSportUser().setFollowCounts(SportsApp.getInstance().getSportUser().getFollowCounts() - 1);
				Toast.makeText(activity, activity.getString(R.string.cancle_follow_success), Toast.LENGTH_SHORT).show();
				StatisticsAgent.trackEvent(activity, "canclefollow");
				Log.i("Pedometer", "delete success");
			}
			else
			{
				Toast.makeText(activity, activity.getString(R.string.cancle_follow_failed), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, activity.getString(isFollow ? R.string.follow_fail : R.string.cancle_follow_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ResponseData doInBackground(Integer[] integers) {
	    return this.runInBackground(integers);
	}

	@Override
	protected void onPostExecute(ResponseData responseData)
	{
		this.showFollowResult(responseData);
	}

	protected void onPreExecute()
	{
		if ((activity.loadingDialog != null) && (!activity.loadingDialog.isShowing())) {
			activity.loadingDialog.show();
	    }
	}
}
