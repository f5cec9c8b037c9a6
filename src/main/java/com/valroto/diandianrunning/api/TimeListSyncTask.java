/*
 * Background job that fills the local store with the day's sport records. When the database
 * returns no list for the service's uid and sportDate, it fetches the records from the server and
 * saves each one through the service.
 */
package com.valroto.diandianrunning.api;

import android.util.Log;

import db.SportDatabase;
import com.valroto.diandianrunning.pedometer.SportTaskDetail;

import java.util.List;

class TimeListSyncTask
        implements Runnable
{
    TimeListSyncTask(WatchService service)
    {
        this.service = service;
    }

    public void run()
    {
        SportDatabase mSportDatabase = SportDatabase.getInstance(this.service.getApplicationContext());
        List mTimeList = mSportDatabase.queryTimeList(this.service.uid, this.service.sportDate);
        // only fetch from the server when nothing is stored locally
        if (mTimeList == null) {
            mTimeList = null;
            try
            {
                // An empty text field is filled with the app's session id. That value is kept on
                // the service and passed as the request's session argument.
                if (this.service.text.equals("")) {
                    this.service.text = this.service.app.getSessionId();
                }
                mTimeList = ApiJsonParser.getSportsRecordList(this.service.text, this.service.sportDate, this.service.uid);
                Log.i("mTimeList4", "wmh mTimeList:" + mTimeList);
            }
            catch (ServerException e)
            {
                e.printStackTrace();
            }
            catch (NetworkException e)
            {
                e.printStackTrace();
            }
            if (mTimeList != null)
                for (SportTaskDetail e : (List<SportTaskDetail>) mTimeList)
                {
                    Log.e("WatchService", "wmh startTime is " + e.getStartTime());

                    // A record whose start time equals the service's strTime is skipped, and every
                    // other record is saved.
                    if (!this.service.strTime.equals(e.getStartTime()))
                    {
                        Log.i("mTimeList5", "wmh mTimeList:" + e);
                        this.service.saveSport(e);
                    }
                }
        }
    }

    final WatchService service;
}
