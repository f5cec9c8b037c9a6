/*
 * Background load of the private-message conversation list. It pages through the server, writes
 * every fetched row into the local table as unread, then reads the table back and hands the rows
 * to the fragment on its handler's thread. Server and network errors are reported through the
 * fragment's exceptionHandler. The run still goes on to read the local table and post it, so
 * whatever the table already holds is shown. It ends by sending message 1 to the fragment's
 * handler.
 */
package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadMessagesThread extends Thread {
  final PrivateMsgFragment fragment;
  private int userId = 0;

  public LoadMessagesThread(PrivateMsgFragment fragment, int userId)
  {
    this.fragment = fragment;
    this.userId = userId;
  }

  public void run()
  {
    PrivateMsgStatus updateStatus = null;
    List messageStatusList = new ArrayList();
    ArrayList<UserPrimsgAll> privateMsgAllList1 = new ArrayList<UserPrimsgAll>();
    ArrayList<UserPrimsgAll> privateMsgAllList = new ArrayList<UserPrimsgAll>();
    
    try {
      // keep requesting pages until one comes back empty
      this.fragment.pageCount = 0;
      // The loop bound grows with pageCount. Example: pages 0 and 1 return rows and page 2 is
      // empty, giving pageCount 2, so j runs 0, 1, 2 and then stops.
      for (int j = 0; j <=this.fragment.pageCount; j++)
      {
    	privateMsgAllList = (ArrayList<UserPrimsgAll>) ApiJsonParser.getFanList(this.fragment.app.getSessionId(), j);
        Log.e("privateMsgAllListONE:", privateMsgAllList.toString());
        privateMsgAllList1.addAll(privateMsgAllList);
        if (privateMsgAllList.size() > 0)
        {
          // pageCount lives on the fragment and is counted again from zero on each load.
          this.fragment.pageCount += 1;
        }
      }
      // setPrimsg(0) runs only when every page loaded without an exception.
      if (SportsApp.getInstance().getSportUser().getMsgCounts() != null)
        SportsApp.getInstance().getSportUser().getMsgCounts().setPrimsg(0);
    }
    catch (ServerException e) {
      e.printStackTrace();
      // Sends code 2 for a server error and code 1 for a network error. Pages fetched before the
      // error stay in privateMsgAllList1 and are still written below.
      SportsApp.eMsg = Message.obtain(this.fragment.exceptionHandler, 2);
      SportsApp.eMsg.sendToTarget();
    } catch (NetworkException e) {
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(this.fragment.exceptionHandler, 1);
      SportsApp.eMsg.sendToTarget();
    }

    // All fetched rows are written in one batch marked unread. When nothing was fetched, the table
    // is left as it is.
    if (privateMsgAllList1.size() != 0) {
      for (Iterator localIterator = privateMsgAllList1.iterator(); localIterator.hasNext(); ) { 
    	  UserPrimsgAll m = (UserPrimsgAll)localIterator.next();
        updateStatus = new PrivateMsgStatus();
        updateStatus.setUserPrimsgAll(m);
        updateStatus.setMsgStatus("unread");
        messageStatusList.add(updateStatus);
      }      
      this.fragment.app.getSportsDAO().replacePrivateMsgAllBatch("tb_privatemessageAll", privateMsgAllList1, "unread");
    }
    Log.e("hdwid", this.fragment.userId+"");
    // Reads every stored conversation for the fragment's userId, so the shown list reflects the
    // table and not only the pages just fetched.
    final List<PrivateMsgStatus> listMess = this.fragment.app.getSportsDAO().queryPrivateMsgs("tb_privatemessageAll", this.fragment.userId);
    
    // The shown list changes on the handler's thread, before what 1.
    this.fragment.handler.post(new Runnable() {
      public void run() {
        // replaceList and appendMode are set by PullRefreshListener. When appendMode is set,
        // replaceList is false and nothing is added, so that load changes only the table.
        if (fragment.replaceList) {
          fragment.messages.clear();
        }

        if (!fragment.appendMode) {
          for (PrivateMsgStatus l : listMess) {
        	  Log.d("PrivateMsgFragment", "localList:"+l);
            fragment.messages.add(l);
          }
 
        }
      }
    });

    // MessageHandler then builds or refreshes the adapter over fragment.messages.
    Message.obtain(this.fragment.handler, 1).sendToTarget();
  }
}
