/*
 * Fetches a page of users for the invite screen and passes them to that screen's handler. When the
 * screen's loading flag is set, paging restarts at 0; otherwise the current pendingCount is
 * requested. Failures send code 2 (server) or 1 (network) to the exception handler, and a network
 * failure also starts MainActivity. Message 1 follows the list update on the same handler.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model2.InviteUser;

class InviteSportsLoader implements Runnable
{
	final InviteSportsActivity activity;
	
	InviteSportsLoader(InviteSportsActivity listActivity) 
	{
		this.activity = listActivity;
	}

	public void run() 
	{
		List<InviteUser> users = new ArrayList<InviteUser>();
		try 
		{
			// 获取更新数据
			if (this.activity.loading)
			{
				this.activity.pendingCount = 0;
				users = (ArrayList<InviteUser>) ApiJsonParser.getInviteSportsUsers(activity.sportsApp.getSessionId(), activity.pendingCount);
			}
			else
			{
				users = (ArrayList<InviteUser>) ApiJsonParser.getInviteSportsUsers(activity.sportsApp.getSessionId(), activity.pendingCount);
			}
			// Skipped when either exception is thrown, so a failed page is requested again next
			// time. Example: a reload fetches page 0 and leaves 1; the next call fetches 1 and
			// leaves 2.
			this.activity.pendingCount++;
		}
		catch (ServerException e) 
		{
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(this.activity.exceptionHandler, 2);
			SportsApp.eMsg.sendToTarget();
		}
		catch (NetworkException e) 
		{
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(this.activity.exceptionHandler, 1);
			SportsApp.eMsg.sendToTarget();
			this.activity.startActivity(new Intent(this.activity.context,MainActivity.class));
		}
		
		// The shown list changes on the handler's thread, before what 1. A reload empties it,
		// also when the request failed.
		final List<InviteUser> loaded = users;
		this.activity.handler.post(new Runnable() {
			public void run() {
				if (activity.loading)
				{
					activity.dataList.clear();
				}
				Iterator<InviteUser> ui = loaded.iterator();
				while(ui.hasNext())
				{
					activity.dataList.add(ui.next());
				}
			}
		});
		Message.obtain(this.activity.handler, 1).sendToTarget();
	}
}
