/*
 * Both cases read the UserDetail in msg.obj and add the stored primsgcount to the server's private
 * count, e.g. 3 stored plus 2 new gives 5. What 12 stores the user in the app and passes on only
 * counts above zero. What 13 notifies only when a count exceeds the app's baseline, then raises
 * that baseline, so the same counts don't notify twice. Other whats do nothing after these reads.
 */
package com.valroto.diandianrunning.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.valroto.diandianrunning.R;

import model2.MsgCounts;
import model2.UserDetail;

/**
 * MessageService's handler for the profile that SessionUserLoader fetched: what 12 hands the
 * unread counts to the pages (the app's handlers and the local broadcast
 * com.valroto.sport.getMessageBox), what 13 tells of new ones in the status bar.
 */
class MessageHandler extends Handler {

	final MessageService service;

	MessageHandler(MessageService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a UserDetail with non-null counts, since both are dereferenced before
		// the switch.
		UserDetail user = (UserDetail) msg.obj;
		MsgCounts counts = user.getMsgCounts();
		int priMsgCount = service.userPrefs.getInt("primsgcount", 0) + counts.getPrimsg();
		int sysMsgCount = counts.getSysmsgSports();
		switch (msg.what) {
		case 12:
			// Everything but private messages: activity messages, visitors, invites, system sport
			// messages and fans, e.g. 1+0+2+0+1 = 4.
			int otherCount = user.getActMsgs() + counts.getSportVisitor() + counts.getInvitesports()
					+ sysMsgCount + counts.getFans();
			// The merged private count is written back before setSportUser, so readers of the
			// app's user see the total.
			counts.setPrimsg(priMsgCount);
			service.app.setSportUser(user);
			// Each count goes as arg1: private as what 2, the rest as what 1; a zero count sends
			// nothing.
			if (priMsgCount > 0) {
				send(service.app.getMainHandler(), 2, priMsgCount);
				send(service.app.getFriendsHandler(), 2, priMsgCount);
			}
			if (otherCount > 0) {
				send(service.app.getMainHandler(), 1, otherCount);
				send(service.app.getfHandler(), 1, otherCount);
				// The whole user travels as extra message_box, and only when otherCount is above
				// zero.
				Intent box = new Intent("com.valroto.sport.getMessageBox");
				box.putExtra("message_box", user);
				LocalBroadcastManager.getInstance(service).sendBroadcast(box);
			}
			break;
		case 13:
			// Either count above its baseline notifies: with baselines 5 private and 0 system, 6
			// private notifies but 5 does not.
			if (priMsgCount > service.app.ExitPreMessage || sysMsgCount > service.app.ExitSysMessage) {
				notifyCounts(priMsgCount, sysMsgCount);
			}
			break;
		}
	}

	private static void send(Handler handler, int what, int count) {
		// Handlers not yet set in the app are skipped.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, count, 0));
		}
	}

	/** Notification 100, which opens the app; the counts become the baseline for the next one. */
	private void notifyCounts(int priMsgCount, int sysMsgCount) {
		Resources res = service.getResources();
		boolean newPrivate = priMsgCount > service.app.ExitPreMessage;
		boolean newSystem = sysMsgCount > service.app.ExitSysMessage;
		String text = res.getString(R.string.notify_text_prefix);
		// Both counts new joins the two; otherwise only the one above its baseline is named, and
		// only system is left when private is not new.
		if (newPrivate && newSystem) {
			text += priMsgCount + res.getString(R.string.notify_private_and) + sysMsgCount
					+ res.getString(R.string.notify_system_suffix);
		} else if (newPrivate) {
			text += priMsgCount + res.getString(R.string.notify_private_suffix);
		} else {
			text += sysMsgCount + res.getString(R.string.notify_system_suffix);
		}
		// Raising the baselines here stops a later what 13 with the same counts from notifying
		// again.
		service.app.ExitPreMessage = priMsgCount;
		service.app.ExitSysMessage = sysMsgCount;

		// The launcher intent opens the app's entry activity; FLAG_UPDATE_CURRENT reuses a pending
		// intent that already exists.
		Intent open = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(service.getPackageName());
		Notification notification = new Notification.Builder(service).setSmallIcon(R.drawable.icon)
				.setTicker(res.getString(R.string.notify_ticker_prefix) + (priMsgCount + sysMsgCount)
						+ res.getString(R.string.notify_ticker_suffix))
				.setContentTitle(res.getString(R.string.new_msg_title))
				.setContentText(text + res.getString(R.string.notify_tap_hint))
				.setContentIntent(PendingIntent.getActivity(service, 0, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).build();
		// The fixed id 100 makes each new notice replace the last instead of stacking.
		service.app.mNotificationManager.notify(100, notification);
	}
}
