package com.valroto.diandianrunning;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import model2.RunRecord;

import java.util.ArrayList;

/**
 * Background loader for one page of the find list; the result goes to the activity's handler as
 * message 1 (rows added), 4 (empty page) or 2 (null result).
 */
class FindMeListLoadThread extends Thread {
	final FindMeActivity activity;
	private long startTime = System.currentTimeMillis();

	FindMeListLoadThread(FindMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		
		// A ServerException or NetworkException leaves the list null, so it ends as message 2
		// rather than 4.
		ArrayList<RunRecord> load = new ArrayList<RunRecord>();
		
		try {
			load = (ArrayList<RunRecord>) ApiJsonParser.getFindPostList(this.activity.app.getSessionId(), this.activity.mImgTimes, this.activity.userConfig.getUid()+"");
		} catch (ServerException e) {
			e.printStackTrace();
			load = null;
		} catch (NetworkException e) {
			e.printStackTrace();
			load = null;
		}
		
		// 第一页时先清空列表
		if (this.activity.mImgTimes == 0 && load != null) 
		{
			// Page 0 clears the list only when the load returned a result. The shown list
			// changes on the handler's thread, before its message.
			this.activity.handler.post(new Runnable() {
				public void run() {
					activity.dataList.clear();
				}
			});
		}
		
		if (load != null)  
		{
			Log.e("FindMeFragment", "length-------------" + load.size());
			Log.e("FindMeFragment", "length--------------" + load);
			if (load.size() != 0)
			{
				final ArrayList<RunRecord> loaded = load;
				this.activity.handler.post(new Runnable() {
					public void run() {
						for (RunRecord rr : loaded) 
						{
							activity.dataList.add(rr);
						}
						Log.e("FindMeFragment", "mList------------" + activity.dataList.size());
					}
				});
				Message.obtain(this.activity.handler, 1).sendToTarget(); // 向Handler发送消息,更新UI
			}
			else // 没有新的内容可以刷新了
			{
				Message.obtain(this.activity.handler, 4).sendToTarget();
			}																						
		} 
		else if (load == null)
		{
			Log.d("FindMeFragment", "*******检z4********");
			// A failed next page is asked for again on the next pull.
			if (this.activity.mImgTimes > 0)
				this.activity.mImgTimes--;
			Message.obtain(this.activity.handler, 2).sendToTarget();
		}	
		
	}
}
