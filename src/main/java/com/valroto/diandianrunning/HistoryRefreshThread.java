/*
 * Loads one page of sport history on a background thread and posts it to the activity's handler as
 * message 1. For the current user, records fetched from the server go to addHistoryData and the
 * list sent is then read from SportDatabase; for another user the page comes straight from
 * ApiJsonParser.getSportsTaskList. activity.page advances only when a page returned data, so the
 * next pull asks for the following one. Nothing is loaded or posted unless refreshing is set.
 */
package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.pedometer.SportTaskDetail;

import java.util.ArrayList;
import java.util.List;

import db.SportDatabase;

class HistoryRefreshThread extends Thread {
    final HistoryAllActivity activity;

    public HistoryRefreshThread(HistoryAllActivity activity) {
        this.activity = activity;
    }

    public void run() {

        List<SportTaskDetail> data = new ArrayList();

                Log.e("HistoryAllActivity", "mIsRefresh : " + activity.refreshing
                        + ", userID : "
                        + activity.userId
                        + ", curUserID : "
                        + activity.curUserId
                        + ", mSportsApp.mIsNetWork : "
                        + activity.sportsApp.mIsNetWork);
                // If refreshing is false when the thread runs, no message is sent.
                if (activity.refreshing) {
                    // When the viewed user is the current user, the server page is only handed to
                    // addHistoryData; the list sent to the handler is read from the database
                    // afterwards.
                    if (activity.userId == activity.curUserId) {

                        // Without network the server step is skipped and the database alone
                        // supplies the page; server and network exceptions are only logged.
                        if (activity.sportsApp.mIsNetWork) {
                            try {
                                List<SportTaskDetail> tmp = ApiJsonParser.getSportsTaskList(
                                        activity.sessionId,
                                        activity.page,
                                        activity.userId);
                                Log.e("HistoryAllActivity", "size : "+ tmp.size());
                                if(tmp != null){
                                    for(SportTaskDetail sportTask : tmp){
                                        activity.addHistoryData(sportTask);
                                    }
                                }
                            } catch (ServerException e) {
                                e.printStackTrace();
                            } catch (NetworkException e) {
                                e.printStackTrace();
                            }
                        }

                        SportDatabase db = SportDatabase
                                .getInstance(activity.getApplicationContext());
                        // If getInstance returns null, data stays the empty list created above and
                        // an empty message is still sent.
                        if (db != null)
                            data = db.getHistoryList(activity.userId,
                                    activity.page);
                        // Example: page 2 returning 10 records sets page to 3; an empty or null
                        // result leaves it at 2, so the same page is requested next time.
                        if (data != null && data.size() > 0) {
                            activity.page++;
                        }
                    } else {
                        if (data != null) {
                            data.clear();
                        }

                        // For another user the server is the only source: without network, or
                        // after an exception, data stays the empty list and that is what the
                        // handler receives.
                        if (activity.sportsApp.mIsNetWork) {
                            try {
                                data = ApiJsonParser.getSportsTaskList(
                                        activity.sessionId,
                                        activity.page,
                                        activity.userId);
                            } catch (ServerException e) {
                                e.printStackTrace();
                            } catch (NetworkException e) {
                                e.printStackTrace();
                            }
                        }

                        if (data != null && data.size() > 0) {
                            activity.page++;
                        }
                    }

                    // HistoryHandler appends msg.obj to historyItems on the UI thread, so this
                    // thread only builds the list and hands it over.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = data;
                    activity.handler.sendMessage(msg);
                }
            }
}
