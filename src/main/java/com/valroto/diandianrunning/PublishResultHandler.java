/*
 * Finishes a publish on the UI thread and always dismisses the progress dialog first. A MediaInfo
 * result is recorded as a PublishData summary on the app, after which the shared picture selection
 * is cleared and the activity closed. A null result shows a failure toast and leaves the selection
 * in place.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.publish.PublishData;
import com.valroto.diandianrunning.publish.SelectedImages;

import model2.MediaInfo;

class PublishResultHandler extends Handler {
    final FindFriendsSendMsg activity;

    PublishResultHandler(FindFriendsSendMsg activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 20141112: {
                MediaInfo result = (MediaInfo)message.obj;
                this.activity.progressDialog.dismiss();
                if(result != null) {
                    PublishData data = new PublishData();
                    data.setContent(this.activity.content);
                    // The time is the local clock when the result arrives.
                    data.setTime(Long.valueOf(System.currentTimeMillis()));
                    data.setLabel(result.label);
                    data.setImages(result.images);
                    data.setTags(result.tags);
                    // count and total are copied only when exactly one image came back. Zero,
                    // several or null images leave them unset.
                    if(result.images != null && result.images.length == 1) {
                        data.setCount(result.count);
                        data.setTotal(result.total);
                    }

                    this.activity.app.setmSendMsgDetail(data);
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.publish_done), Toast.LENGTH_SHORT).show();
                    // position returns to 0 along with the emptied lists, since ImageLoadTask
                    // loops until position equals paths.size().
                    SelectedImages.bitmaps.clear();
                    SelectedImages.paths.clear();
                    this.activity.imageList.clear();
                    SelectedImages.position = 0;
                    this.activity.finish();
                }
                else {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.publish_failed), Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }

        super.handleMessage(message);
    }
}
