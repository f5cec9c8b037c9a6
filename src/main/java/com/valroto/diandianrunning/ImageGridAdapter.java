/*
 * Backs the picture grid of FindFriendsSendMsg from the static SelectedImages.bitmaps list. An
 * add-picture cell follows the images until nine are chosen. loadImages decodes pending paths on a
 * background thread, which posts to handler so the grid redraws on the UI thread.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valroto.diandianrunning.publish.SelectedImages;

public class ImageGridAdapter extends BaseAdapter {
  final FindFriendsSendMsg activity;
  /**
   * The no-argument Handler binds to the Looper of the thread that builds this adapter, so the
   * adapter must be built on the UI thread.
   */
  Handler handler = new ImageGridHandler(this);
  private LayoutInflater inflater;
  private int selectedIndex = -1;

  public ImageGridAdapter(FindFriendsSendMsg activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
      // Three bitmaps give four cells, the fourth being the add cell. Nine or more give exactly
      // the bitmaps.
      return  (SelectedImages.bitmaps.size() >= 9  ? SelectedImages.bitmaps.size() : SelectedImages.bitmaps.size() + 1);
  }

  @Override
  public Object getItem(int position) {
      // Callers read SelectedImages directly, so items and ids carry no data here.
      return null;
  }

  @Override
  public long getItemId(int position) {
      return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      ImageGridViewHolder holder;
      if(convertView == null) {
          convertView = this.inflater.inflate(R.layout.sendmsg_image, parent, false);
          holder = new ImageGridViewHolder(this);
          holder.imageView = (ImageView) convertView.findViewById(R.id.send_image);
          convertView.setTag(holder);
      }
      else {
          holder = (ImageGridViewHolder)convertView.getTag();
      }

      if(position == SelectedImages.bitmaps.size()) {
          holder.imageView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.addimages));
          if(position == 9) {
              holder.imageView.setVisibility(View.GONE);
          }
      }
      else {
          holder.imageView.setImageBitmap((Bitmap) SelectedImages.bitmaps.get(position));
      }

      return convertView;
  }

  public void loadImages() {
      new Thread(new ImageLoadTask(this)).start();
  }

  public void refresh() {
      this.loadImages();
  }
}
