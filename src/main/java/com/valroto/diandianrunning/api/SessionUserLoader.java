/*
 * Background job for MessageService that fetches the current user's profile with the session id.
 * It hands the profile to the service handler as message 12 or 13.
 */
package com.valroto.diandianrunning.api;

import android.content.SharedPreferences;
import android.os.Message;

import model2.UserDetail;

class SessionUserLoader
        implements Runnable
{
    SessionUserLoader(MessageService service)
    {
        this.service = service;
    }

    public void run()
    {
        // Without a non-empty session id nothing happens. A ServerException or NetworkException
        // leaves the profile null, and then nothing is sent either.
        if ((service.app.getSessionId() != null) && (!"".equals(service.app.getSessionId())))
        {
            UserDetail mUserDetail;
            try
            {
                mUserDetail = ApiJsonParser.getMyProfile(service.app.getSessionId());
            }
            catch (ServerException e)
            {
                e.printStackTrace();
                mUserDetail = null;
            }
            catch (NetworkException e)
            {
                e.printStackTrace();
                mUserDetail = null;
            }
            if (mUserDetail != null)
            {
                SharedPreferences userPref;
                // connected is reset on every run. It becomes true only when the app is in the
                // background and a non-empty account is saved, and that choice is written to the
                // shared service field.
                service.connected = false;
                userPref = service.getSharedPreferences("user_login_info", 0);
                // A logged-in user with the app in the background gets message 13 instead of 12
                if (!service.app.isAppOnForeground())
                {
                    if (!"".equals(userPref.getString("account", ""))) {
                        service.connected = true;
                    }
                }
                if (service.connected)
                {
                    Message msg = Message.obtain(service.handler, 13);
                    msg.obj = mUserDetail;
                    msg.sendToTarget();
                }
                else
                {
                    Message msg = Message.obtain(service.handler, 12);
                    msg.obj = mUserDetail;
                    msg.sendToTarget();
                }
            }
        }
    }

    final MessageService service;
}
