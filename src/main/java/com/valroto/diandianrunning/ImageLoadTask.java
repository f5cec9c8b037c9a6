/*
 * Decodes, rotates and stores each picture path that SelectedImages.position has not yet reached,
 * appending the bitmaps and advancing the shared index. After each image, and once more at the
 * end, it sends code 1 to the adapter's handler so the grid redraws.
 */
package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.publish.BitmapCache;
import com.valroto.diandianrunning.publish.ImageStorage;
import com.valroto.diandianrunning.publish.SelectedImages;

import java.io.IOException;

class ImageLoadTask implements Runnable {
    final ImageGridAdapter adapter;

    ImageLoadTask(ImageGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Decode every selected path that has not been loaded yet
        while(SelectedImages.position != SelectedImages.paths.size()) {
            try {
                // With 3 paths and position 1, indexes 1 and 2 load and three messages are sent in
                // all.
                String path = (String) SelectedImages.paths.get(SelectedImages.position);
                System.out.println(path);
                Log.i("pathpath", "pathpath-->" + path);
                Bitmap bitmap = SelectedImages.decodeScaledBitmap(path);
                int degree = BitmapCache.readDegree(path);
                // A nonzero degree read for the path rotates the bitmap before it is kept and
                // saved.
                if(degree != 0) {
                    Log.v(this.adapter.activity.tag, "xyz degree is " + degree);
                    bitmap = BitmapCache.rotateBitmap(bitmap, degree);
                }

                SelectedImages.bitmaps.add(bitmap);
                ImageStorage.saveBitmap(bitmap, ImageStorage.copyName(path));
                ++SelectedImages.position;
                Message message = new Message();
                message.what = 1;
                this.adapter.handler.sendMessage(message);
            }
            catch(IOException e) {
                e.printStackTrace();
                // The loop must still move toward paths.size(). It steps past a path whose bitmap
                // exists, or it removes the failing path so the size shrinks.
                if(SelectedImages.bitmaps.size() > SelectedImages.position) {
                    ++SelectedImages.position;
                } else {
                    SelectedImages.paths.remove(SelectedImages.position);
                }
            }
        }

        Message doneMessage = new Message();
        doneMessage.what = 1;
        this.adapter.handler.sendMessage(doneMessage);
    }
}
