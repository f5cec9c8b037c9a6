/*
 * Loads one batch of activity items off the main thread and merges it into the list screen it was
 * built with. doInBackground calls fetchActivities, which asks ApiJsonParser for items using the
 * app's session id and the screen's itemCount, and either API exception yields null. onPostExecute
 * hands the result to showResults, which updates the screen's shared items list, adapter, empty
 * view and refresh layout on the main thread.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.List;

import model2.ActionItem;

class ActivityListLoadTask extends AsyncTask<Void, Void, List>
{
	final ActivityList activity;
	
	ActivityListLoadTask(ActivityList activityList) {
		this.activity = activityList;
	}
	
	@SuppressWarnings("unchecked")
	protected List fetchActivities(Void... unused) 
	{
		List activities = null;
		try 
		{
			// The session id comes from the hosting Android application, cast to SportsApp;
			// itemCount is read at the moment the request is made.
			activities = ApiJsonParser.getActivityList(((SportsApp) activity.getActivity().getApplication()).getSessionId(), activity.itemCount);
		} 
		catch (ServerException e) 
		{
			e.printStackTrace();
			return null;
		} 
		catch (NetworkException e) 
		{
			e.printStackTrace();
			return null;
		}
		return activities;
	}

	@SuppressWarnings("unchecked")
	protected void showResults(List listData) 
	{
		super.onPostExecute(listData);
		activity.dismissLoadingDialog();
		if(listData != null)
		{
			if(listData.size() > 0)
			{
				// New items are appended and earlier ones are kept, so repeated loads accumulate
				// in items.
				for (ActionItem actionItem : (List<ActionItem>) listData)
				{
					activity.items.add(actionItem);
				}
				// The first non-empty result creates the adapter and attaches it; later results
				// only notify it.
				if (activity.adapter == null)
				{
					activity.adapter = new ListAdapter(activity.getActivity(), activity.items);
					activity.listView.setAdapter(activity.adapter);
				}
				else
				{
					activity.adapter.notifyDataSetChanged();
					activity.refreshLayout.finishRefresh();
				}
				activity.emptyView.setVisibility(View.GONE);
			}
			else if(listData.size() == 0)
			{
				// An empty result shows the empty view only when nothing was loaded before; with
				// earlier items it just ends the refresh.
				if(activity.items.size() == 0)
				{
					activity.items.clear();
					if (activity.adapter == null)
					{
						activity.adapter = new ListAdapter(activity.getActivity(), activity.items);
						activity.listView.setAdapter(activity.adapter);
					}
					else
					{
						activity.adapter.notifyDataSetChanged();
						activity.refreshLayout.finishRefresh();
					}
					activity.refreshLayout.finishRefresh();
					activity.emptyView.setVisibility(View.VISIBLE);
				}
				else if(activity.items.size()>0)
				{
					activity.refreshLayout.finishRefresh();
				}
			}
		}
		else
		{
			// A null result means the request failed; the list is left as it was.
			activity.refreshLayout.finishRefresh();
		}
	}

	@Override
	protected List doInBackground(Void... params)
	{
		return fetchActivities(params);
	}

	@Override
	protected void onPostExecute(List listData)
	{
		showResults(listData);
	}
}
