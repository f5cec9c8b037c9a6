/*
 * Sends the post text, extra data and image list with the session id from a background thread. It
 * then hands the MediaInfo result to the activity's handler under code 20141112.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ServerException;

import model2.MediaInfo;

class PublishRequestTask implements Runnable {
    final FindFriendsSendMsg activity;

    PublishRequestTask(FindFriendsSendMsg activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MediaInfo result = ApiJsonParser.publishFindWithPics(this.activity.app.getSessionId(),
                    this.activity.content, this.activity.extra,
                    this.activity.imageList);
            Message message = new Message();
            message.what = 20141112;
            message.obj = result;
            this.activity.handler.sendMessage(message);
        }
        catch(ServerException e) {
            e.printStackTrace();
            // A ServerException sends the same code with no obj, which PublishResultHandler reads
            // as null and reports as failure.
            Message message = new Message();
            message.what = 20141112;
            this.activity.handler.sendMessage(message);
        }

    }
}
