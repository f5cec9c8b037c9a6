/*
 * Opens the comment popup for one list entry. It first sends message 119 to parentHandler when one
 * is set.
 */
package com.valroto.diandianrunning;

import android.view.View;

class ItemPopupClickListener implements View.OnClickListener {

	final FindMeAdapter adapter;
	private final int position;

	ItemPopupClickListener(FindMeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.parentHandler != null) {
			adapter.parentHandler.sendMessage(adapter.parentHandler.obtainMessage(119)); // 发送消息处理
		}
		adapter.commentPopup.setAnimationStyle(R.style.popwin_anim_style_main);
		// The popup gets the clicked view, the position, the entry's startPlace and a label: the
		// rank string when isFinished is true, otherwise the like string.
		adapter.commentPopup.show(v, position, adapter.dataList.get(position)
				.getStartPlace(), adapter.dataList.get(position)
				.isFinished()?adapter.context.getResources().getString(R.string.rank):adapter.context.getResources().getString(R.string.like));
	}
}
