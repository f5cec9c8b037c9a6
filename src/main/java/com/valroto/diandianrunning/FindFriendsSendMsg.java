/*
 * Builds the compose screen in initView, with a picture grid and a send button added to the title
 * bar. onResume refreshes the grid so that it follows the shared SelectedImages list after the
 * picker returns. publish reads the text, chooses a file for each selected path and starts
 * PublishRequestTask on a new thread; the handler field holds a PublishResultHandler for this
 * activity.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.publish.ImageStorage;
import com.valroto.diandianrunning.publish.SelectedImages;
import com.valroto.diandianrunning.publish.TestPicActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Writes a post: text and up to nine pictures, chosen in the picker (or handed over in
 * SelectedImages by the screen that opened this one). "Send" publishes it; a post with neither
 * text nor picture is not sent.
 */
public class FindFriendsSendMsg extends AbstractBaseActivity {
	final String tag = "FindFriendsSendMsg";
	SportsApp app;
	Handler handler = new PublishResultHandler(this);
	ImageGridAdapter gridAdapter;
	Dialog progressDialog;
	/**
	 * content, extra and imageList are filled by publish just before the request thread starts.
	 */
	String content;
	String extra;
	ArrayList imageList = new ArrayList();
	private EditText contentEdit;

	@Override
	public void initData(Intent intent) {
		titleText = getString(R.string.publish_title);
	}

	@Override
	public void initView() {
		app = (SportsApp) getApplication();
		setContentLayout(R.layout.findfriends_sendmsg);
		contentEdit = (EditText) findViewById(R.id.send_content);
		GridView grid = (GridView) findViewById(R.id.send_images);
		gridAdapter = new ImageGridAdapter(this, this);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new ImageGridClickListener(this));
		Button send = new Button(this);
		send.setId(R.id.send_post);
		send.setText(R.string.publish_send);
		send.setOnClickListener(v -> publish());
		showRightBtn(send);
		progressDialog = new Dialog(this, R.style.DialogTheme);
		progressDialog.setContentView(R.layout.loading);
		// Not cancelable, so the user can't dismiss it while a post is being sent.
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gridAdapter.refresh();
	}

	/** Opens the picture folders of the device. */
	void showPicturePicker() {
		startActivity(new Intent(this, TestPicActivity.class));
	}

	void publish() {
		content = contentEdit.getText().toString().trim();
		// The text is trimmed first, so whitespace alone counts as empty.
		if (content.isEmpty() && SelectedImages.paths.isEmpty()) {
			Toast.makeText(this, R.string.publish_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// extra carries the device model string.
		extra = Build.MODEL;
		// Cleared so that a repeated send doesn't add the same pictures twice.
		imageList.clear();
		for (Object o : SelectedImages.paths) {
			String path = (String) o;
			// A scaled copy in ImageStorage.storageDir, named by copyName plus .JPEG, is sent when
			// it exists; otherwise the original path is sent.
			File scaled = new File(ImageStorage.storageDir, ImageStorage.copyName(path) + ".JPEG");
			imageList.add(scaled.exists() ? scaled.getPath() : path);
		}
		progressDialog.show();
		new Thread(new PublishRequestTask(this)).start();
	}
}
