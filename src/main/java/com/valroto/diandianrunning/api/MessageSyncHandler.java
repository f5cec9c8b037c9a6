/*
 * Main-thread handler for WatchService that turns the results of background loads into UI updates,
 * sync-link messages, database writes and notifications, chosen by msg.what. Code 12 carries a
 * UserDetail: it merges the stored private-message count, sets the app user, notifies the
 * registered handlers and may queue a PrivateMessageLoader. Code 10 encodes a UserPrimsgOne list
 * as JSON and sends it over the sync connection. Code 11 stores conversation summaries and asks
 * the service to load each one's messages. Code 13 posts a status-bar notification when counts
 * exceed those last notified, and code 19 shows the service dialog.
 */
package com.valroto.diandianrunning.api;

import com.valroto.diandianrunning.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncException;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.NetworkUtil;
import model2.UserDetail;
import model2.UserPrimsgAll;
import model2.UserPrimsgOne;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageSyncHandler extends Handler
{
    MessageSyncHandler(WatchService service)
    {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        ArrayList<UserPrimsgAll> mPrimsgAll;

        switch (msg.what) {
            // priMsgCount is the stored "primsgcount" plus the server's new private-message count.
            // For example, 3 stored and 2 new give 5, and that value is written back into the
            // UserDetail before it becomes the app's user.
            case 12: {
                UserDetail mUserDetail = (UserDetail)msg.obj;
                int friendsApplyCount = mUserDetail.getMsgCounts().getFans();
                int priMsgCount = this.service.userPrefs.getInt("primsgcount", 0) + mUserDetail.getMsgCounts().getPrimsg();

                // actMsgs adds activity messages, sport visitors and sport invites.
                // totalPriMsgCount then adds system messages and fans, so 1+2+0 with 4 system
                // messages and 3 fans gives 10. Private messages are not included in this total.
                int actMsgs = mUserDetail.getActMsgs() + mUserDetail.getMsgCounts().getSportVisitor() + mUserDetail.getMsgCounts().getInvitesports();

                int sysMsgCount = mUserDetail.getMsgCounts().getSysmsgSports();

                int totalPriMsgCount = actMsgs + sysMsgCount + friendsApplyCount;

                mUserDetail.getMsgCounts().setPrimsg(priMsgCount);
                this.service.app.setSportUser(mUserDetail);

                Log.i("WatchService", "mUserDetail5-->" + mUserDetail);
                // The main and friends handlers each receive message 2 with the private count as
                // arg1, but only when that handler is registered (non-null).
                if (priMsgCount > 0) {
                    Handler handler = this.service.app.getMainHandler();
                    if (handler != null) {
                        Message tmp = handler.obtainMessage(2, priMsgCount, 0);
                        handler.sendMessage(tmp);
                    }
                    Handler Ihandler = this.service.app.getFriendsHandler();
                    if (Ihandler != null) {
                        Message tmp = Ihandler.obtainMessage(2, priMsgCount, 0);
                        Ihandler.sendMessage(tmp);
                    }

                    // The combined count is saved and a PrivateMessageLoader is queued only while
                    // the service is enabled. Otherwise nothing is stored, and the next update
                    // adds to the old stored value.
                    if (this.service.enabled) {
                        SharedPreferences.Editor primsgcountEditor = this.service.userPrefs.edit();
                        primsgcountEditor.putInt("primsgcount", priMsgCount);
                        primsgcountEditor.commit();

                        PrivateMessageLoader pLoader = new PrivateMessageLoader(this.service);
                        this.service.executor.execute(pLoader);
                    }

                }

                // This block runs only for a positive non-private total. The main handler gets
                // message 1 only when searchEnabled is set, while the getfHandler target gets it
                // whenever registered.
                if (totalPriMsgCount > 0) {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.service);
                    Intent intentMessagebox = new Intent();
                    intentMessagebox.setAction("com.valroto.sport.getMessageBox");
                    intentMessagebox.putExtra("message_box", mUserDetail);
                    Log.i("WatchService", "user" + mUserDetail.toString());

                    if (this.service.searchEnabled) {
                        Handler hMainActivity = this.service.app.getMainHandler();
                        if (hMainActivity != null) {
                            Message msgMessagebox = hMainActivity.obtainMessage(1, totalPriMsgCount, 0);
                            hMainActivity.sendMessage(msgMessagebox);
                        }
                    }

                    Handler argHandler = this.service.app.getfHandler();
                    if (argHandler != null) {
                        Message Ingmsg = argHandler.obtainMessage(1, totalPriMsgCount, 0);
                        argHandler.sendMessage(Ingmsg);
                    }
                    localBroadcastManager.sendBroadcast(intentMessagebox);
                }

                break;
            }
            // Builds {"primsg": [...]} with one entry per message, holding its formatted add time,
            // its text and the service's uname. An empty list gives an empty array.
            case 10: {
                List PrimsgOne = (List)msg.obj;
                JSONObject out = new JSONObject();
                JSONArray arrayReceiver = new JSONArray();
                int size = PrimsgOne.size();
                try {
                    for (int i= 0; i < size; i++) {
                        String receive_time = NetworkUtil.formatTime(((UserPrimsgOne)PrimsgOne.get(i)).getAddTime());
                        String msgtxt = ((UserPrimsgOne)PrimsgOne.get(i)).getCommentText();
                        // Empty message text is replaced with the msg_no_text resource string.
                        if (msgtxt.isEmpty()) {
                            msgtxt = this.service.getResources().getString(R.string.msg_no_text);
                        }
                        JSONObject tempSender = new JSONObject();
                        tempSender.put("receive_time", receive_time);
                        tempSender.put("msgtxt", msgtxt);
                        tempSender.put("username", this.service.uname);
                        arrayReceiver.put(tempSender);
                    }
                    out.put("primsg", arrayReceiver);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String allmsg = String.valueOf(out);
                SyncData mSyncData = new SyncData();

                if (!this.service.syncConnection.isStarted()) {
                    Toast.makeText(this.service.app, "SyncService has not been started", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    mSyncData.putString("type", "primsg");
                    mSyncData.putString("primsg", allmsg);
                    this.service.syncConnection.send(mSyncData);
                    Log.i("WatchService", "cModule" + mSyncData.toString());
                } catch (SyncException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Stores the conversation list in tb_privatemessageAll marked "unread". It then calls
            // loadMessages once for each conversation, passing its uid and name.
            case 11: {
                mPrimsgAll = (ArrayList<UserPrimsgAll>)msg.obj;
                this.service.app.getSportsDAO().replacePrivateMsgAllBatch("tb_privatemessageAll", mPrimsgAll, "unread");

                for (UserPrimsgAll priMsg : mPrimsgAll) {
                    int friendUid = priMsg.getUid();
                    String account = priMsg.getName();
                    this.service.loadMessages(friendUid, account);
                }

                break;
            }
            // Uses the same stored-plus-server private count as code 12, but here it is not
            // written back to preferences.
            case 13: {
                UserDetail  userDetail = (UserDetail)msg.obj;
                int priMsgCount = this.service.userPrefs.getInt("primsgcount", 0) + userDetail.getMsgCounts().getPrimsg();

                int sysMsgCount = userDetail.getMsgCounts().getSysmsgSports();

                // notify only when there are more messages than at the last notification
                if ((priMsgCount > this.service.app.ExitPreMessage) || (sysMsgCount > this.service.app.ExitSysMessage))
                {
                    // For example, if the last notification showed 2 private and 0 system messages
                    // and the counts are now 5 and 1, both exceed, so the ticker shows 6 and the
                    // text names both counts.
                    int totalCount = priMsgCount + sysMsgCount;

                    Notification notification = new Notification(R.drawable.icon, this.service.getResources().getString(R.string.notify_ticker_prefix) + totalCount + this.service.getResources().getString(R.string.notify_ticker_suffix), System.currentTimeMillis());

                    notification.defaults |= 1;
                    notification.flags = 16;
                    CharSequence contentTitle = this.service.getResources().getString(R.string.new_msg_title);
                    String contentText = "";
                    // These three branches are mutually exclusive and cover every way the outer
                    // check can pass. Each adds a count, so contentText is never empty before the
                    // tap hint is appended.
                    if ((priMsgCount > this.service.app.ExitPreMessage) && (sysMsgCount > this.service.app.ExitSysMessage)) {
                        contentText = this.service.getResources().getString(R.string.notify_text_prefix) + priMsgCount + this.service.getResources().getString(R.string.notify_private_and) + sysMsgCount + this.service.getResources().getString(R.string.notify_system_suffix);
                    }
                    if ((priMsgCount > this.service.app.ExitPreMessage) && (sysMsgCount <= this.service.app.ExitSysMessage)) {
                        contentText = contentText + this.service.getResources().getString(R.string.notify_text_prefix) + priMsgCount + this.service.getResources().getString(R.string.notify_private_suffix);
                    }
                    if ((priMsgCount <= this.service.app.ExitPreMessage) && (sysMsgCount > this.service.app.ExitSysMessage)) {
                        contentText = contentText + this.service.getResources().getString(R.string.notify_text_prefix) + sysMsgCount + this.service.getResources().getString(R.string.notify_system_suffix);
                    }

                    // The baseline changes only when a notification is posted, so counts that drop
                    // later leave it at the higher value.
                    this.service.app.ExitPreMessage = priMsgCount;
                    this.service.app.ExitSysMessage = sysMsgCount;

                    contentText = contentText + this.service.getResources().getString(R.string.notify_tap_hint);

                    Intent notificationIntent = new Intent();
                    notificationIntent.setClass(this.service.getApplicationContext(), MainActivity.class);

                    PendingIntent contentIntent = PendingIntent.getActivity(this.service.getApplicationContext(), 0, notificationIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);

                    notification.setLatestEventInfo(this.service.getApplicationContext(), contentTitle, contentText, contentIntent);

                    // Because the id is fixed at 100, each notification replaces the previous one
                    // instead of stacking.
                    this.service.app.mNotificationManager.notify(100, notification);
                }

                break;
            }
            case 19:
                this.service.showDialog(this.service.app);
                break;
            default:
                break;
        }
    }

    final WatchService service;
}
