/*
 * Worker thread that writes one batch of private messages to the database through the sports DAO
 * and logs the value the DAO returns.
 */
package com.valroto.diandianrunning.api;

import android.util.Log;

import java.util.List;

class MessageSaveThread extends Thread
{
    MessageSaveThread(WatchService service, List list)
    {
        this.service = service;
        messages = list;
    }

    public void run()
    {
        Log.d("WatchService", "save latest msg to db :" + service.app.getSportsDAO().replacePrivateMsgOneBatch(messages));
    }

    final WatchService service;
    private final List messages;
}
