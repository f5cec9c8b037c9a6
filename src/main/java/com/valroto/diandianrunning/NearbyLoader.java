/*
 * Background thread that fetches one page of users for the NearbyFragment and hands it to the
 * handler's thread. On the first load it waits up to five seconds for a location and registers
 * that location with the server. It then queries the keyword search, a follower list or the nearby
 * list, depending on the fragment's fields. List changes go out as posted runnables and status as
 * NearbyHandler messages, all on the same queue, so they are handled in order.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.login.SettingKeys;
import model2.UserNearby;

import java.util.ArrayList;
import java.util.Iterator;

class NearbyLoader extends Thread {
	/**
	 * Set when the thread object is created, so the five-second limit counts from construction,
	 * not from start.
	 */
	private long startMillis = System.currentTimeMillis();
	final NearbyFragment owner;

	NearbyLoader(NearbyFragment paramAroundActivity) {
		super();
		owner = paramAroundActivity;
	}

	public void run() {
		ResponseData response = null;
		if (!owner.loggedIn) {
			// wait until a location has been received, at most 5 seconds
			while ((SettingKeys.emptyText == null || SettingKeys.emptyText.equals("")
					|| SettingKeys.emptyText.equals("4.9E-324"))
					&& (SettingKeys.emptyValue == null || SettingKeys.emptyValue.equals("")
					|| SettingKeys.emptyValue.equals("4.9E-324"))) {
				// The loop runs only while both values are empty, so one value arriving is enough
				// to leave it; the text 4.9E-324 counts as empty too. A non-zero location state
				// spins without yielding until five seconds have passed.
				if ((StateActivity.getLocationState() != 0)
						&& (System.currentTimeMillis() - startMillis < 5000L)) {
					continue;
				}
				// If the fragment is still attached, running out of time sends message 4 for the
				// location-failure toast. A detached or finishing activity ends the thread
				// quietly.
				if (owner.getActivity() != null
						&& !owner.getActivity().isFinishing()) {
					if (System.currentTimeMillis() - startMillis < 5000L) {
						Thread.yield();
						continue;
					}
					Message.obtain(owner.handler, 4).sendToTarget();
					StateActivity.stopLocating();
					return;
				}
				StateActivity.stopLocating();
				return;
			}

			StateActivity.stopLocating();
			// Message 3 switches the dialog text before the network calls begin.
			Message.obtain(owner.handler, 3).sendToTarget();
			try {
				response = ApiJsonParser.bindPhone(
						owner.sportsApp.getSessionId(),
						SettingKeys.emptyText, SettingKeys.emptyValue);
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}

			// Only code 1 marks the session as logged in. A failure or exception leaves loggedIn
			// false, so the next loader waits and registers again.
			if (response != null && response.getCode() == 1) {
				owner.loggedIn = true;
			}
		}

		ArrayList<UserNearby> tempList = null;
		// Server and network exceptions are only printed and leave tempList null, which becomes
		// message 2 below.
		if (owner.searchType == 1) {
			try {
				tempList = (ArrayList<UserNearby>) ApiJsonParser.getNearbyMemberList(owner.pageIndex, owner.keyword,
						owner.currentUser.getUid());
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
		} else {
			if (owner.filterUserId != 0) {
				try {
					tempList = (ArrayList<UserNearby>) ApiJsonParser.getFollowerList(owner.pageIndex,
							owner.sportsApp.getSessionId(),
							owner.filterUserId);
				} catch (ServerException e) {
					e.printStackTrace();
				} catch (NetworkException e) {
					e.printStackTrace();
				}
			} else {
				try {
					tempList = (ArrayList<UserNearby>) ApiJsonParser.getNearbyUserList(owner.pageIndex,
							owner.sportsApp.getSessionId());
				} catch (ServerException e) {
					e.printStackTrace();
				} catch (NetworkException e) {
					e.printStackTrace();
				}
			}

		}
		// Page 0 replaces the list and later pages append to it. A failed request keeps the list,
		// since message 2 doesn't tell the adapter of a change.
		if (owner.pageIndex == 0 && owner.nearbyUsers != null && tempList != null) {
			// The shown list changes on the handler's thread only, before its message.
			owner.handler.post(new Runnable() {
				public void run() {
					owner.nearbyUsers.clear();
				}
			});
		}
		if (tempList == null) {
			Message.obtain(owner.handler, 2)
					.sendToTarget();

		} else {
			// A detached or finishing activity drops the fetched page without sending any message.
			if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
				return;
			}
			// The iterator is read later on the handler's thread, after the clear posted above, so
			// for page 0 the list ends up holding exactly the new page.
			final Iterator<UserNearby> iterator = tempList.iterator();
			owner.handler.post(new Runnable() {
				public void run() {
					while (iterator.hasNext()) {
						UserNearby nearbyUser = iterator.next();
						owner.nearbyUsers.add(nearbyUser);
					}
				}
			});
			// locationDone stops startLocation from launching further loaders.
			owner.locationDone = true;
			Message.obtain(owner.handler, 1)
					.sendToTarget();
		}
	}

}
