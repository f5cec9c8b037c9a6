/*
 * Downloads every page of the fan list for the current session and stores the combined list in the
 * private message table marked "unread". It then has the service load messages for each entry by
 * its uid and name.
 */
package com.valroto.diandianrunning.api;

import android.util.Log;

import model2.UserPrimsgAll;

import java.util.ArrayList;
import java.util.List;

class PrivateMessageLoader implements Runnable {
    
    @SuppressWarnings("FieldCanBeLocal")
    private final WatchService service;

    PrivateMessageLoader(WatchService one) {
        service = one;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<UserPrimsgAll> privateMsgAllList = new ArrayList<UserPrimsgAll>();
        List<UserPrimsgAll> priList=new ArrayList<UserPrimsgAll>();
        int i = 0;
        int j = 0;
        try {
            // keep fetching pages until one comes back empty
            for (i = 0; i <= j; i++) {
                priList = (ArrayList<UserPrimsgAll>) ApiJsonParser
                        .getFanList(service.app.getSessionId(), i);
                Log.e("privateMsgAllListONE:", "prilist" + priList.toString());
                privateMsgAllList.addAll(priList);
                // Example: pages 0 and 1 are non-empty and raise j to 2, page 2 is empty, i
                // becomes 3 and the loop ends. An exception stops paging but keeps the pages
                // already added.
                if (priList.size() > 0) {
                    j++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is stored or loaded when no page had entries.
        if (privateMsgAllList != null && privateMsgAllList.size() > 0) {
            service.app.getSportsDAO().replacePrivateMsgAllBatch("tb_privatemessageAll",
                    privateMsgAllList, "unread");
            
            for (UserPrimsgAll userPrimsgAll : privateMsgAllList) {
                int uid = userPrimsgAll.getUid();
                String tsImg =userPrimsgAll.getName();
                service.loadMessages(uid,tsImg);  
            }
        }
    }
}
