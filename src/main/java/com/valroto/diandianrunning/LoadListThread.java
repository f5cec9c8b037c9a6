package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import model2.RunRecord;

class LoadListThread extends Thread {
    final FindFragment fragment;
    private long startTime = System.currentTimeMillis();

    LoadListThread(FindFragment findFragment) {
        super();
        fragment = findFragment;
    }

    /**
     * Fetches fragment.page from the server and appends it to records. It reports 111 for rows,
     * 114 for an empty page and 112 for a null result.
     */
    public void run() {
        super.run();
        ArrayList arraylist = new ArrayList();
        // A thrown exception leaves the list null, so it is reported as 112, not as an empty page
        // (114).
        try {
            arraylist = (ArrayList) ApiJsonParser.getFindListByPage(fragment.app.getSessionId(), fragment.page);
        } catch (ServerException serverexception) {
            serverexception.printStackTrace();
            arraylist = null;
        } catch (NetworkException networkexception) {
            networkexception.printStackTrace();
            arraylist = null;
        }
        // Page 0 clears records only when the fetch returned a result. The shown records change
        // on the handler's thread, before its message.
        if (fragment.page == 0 && arraylist != null)
            fragment.handler.post(new Runnable() {
                public void run() {
                    fragment.records.clear();
                }
            });
        if (arraylist != null) {
            Log.e("FindFragment", "length-------------" + arraylist.size());
            if (arraylist.size() != 0) {
                final ArrayList loaded = arraylist;
                fragment.handler.post(new Runnable() {
                    public void run() {
                        for (Iterator iterator = loaded.iterator(); iterator.hasNext();) {
                            RunRecord runrecord = (RunRecord) iterator.next();
                            fragment.records.add(runrecord);
                        }

                        Log.e("FindFragment", "mList------------" + fragment.records.size());
                    }
                });
                Message.obtain(fragment.handler, 111).sendToTarget();
            } else {
                Message.obtain(fragment.handler, 114).sendToTarget();
            }
        } else if (arraylist == null) {
            Log.d("FindFragment", "*******\u68c0z4********");
            // A failed next page is asked for again on the next pull.
            if (fragment.page > 0)
                fragment.page--;
            Message.obtain(fragment.handler, 112).sendToTarget();
        }
    }
}
