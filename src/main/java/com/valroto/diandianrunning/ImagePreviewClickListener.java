/*
 * Opens SportsFoundImgActivity from the adapter's context, handing it the image URL array and the
 * tapped image's index in one Bundle.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final FindMeAdapter host;
    private String[] urls;
    private int index;

    public ImagePreviewClickListener(FindMeAdapter findMeAdapter, int index, String[] urls) {
        host = findMeAdapter;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, SportsFoundImgActivity.class);
        Bundle bundle = new Bundle();
        // The new screen gets the whole array plus a starting position, not only the tapped URL.
        bundle.putStringArray("urlString", urls);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        host.context.startActivity(intent);
    }
}
