/*
 * Opens ImageGridActivity with the tapped bucket's images and finishes the bucket list, which
 * ImageGridActivity restarts on back.
 */
package com.valroto.diandianrunning.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TestPicItemClickListener implements AdapterView.OnItemClickListener {
	final TestPicActivity activity;
			
	TestPicItemClickListener(TestPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent intent = new Intent(activity
				, ImageGridActivity.class);   
		// position indexes the same list that BucketAdapter shows; the list is cast to
		// Serializable to travel as the "imagelist" extra.
		intent.putExtra("imagelist", (Serializable)((ImageBucket)activity.buckets.get(position)).images);

		activity.startActivity(intent);
		activity.finish();
	}

}
