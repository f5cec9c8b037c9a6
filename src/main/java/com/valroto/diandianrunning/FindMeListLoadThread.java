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
		
		// Starts as an empty list, so a ServerException or NetworkException, which is only logged,
		// ends as message 4 rather than 2.
		ArrayList<RunRecord> load = new ArrayList<RunRecord>();
		
		try {
			load = (ArrayList<RunRecord>) ApiJsonParser.getFindPostList(this.activity.app.getSessionId(), this.activity.mImgTimes, this.activity.userConfig.getUid()+"");
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		
		// 第一页时先清空列表
		if (this.activity.mImgTimes == 0) 
		{
			// Page 0 clears the list even when the load failed.
			this.activity.dataList.clear();
		}
		
		if (load != null)  
		{
			Log.e("FindMeFragment", "length-------------" + load.size());
			Log.e("FindMeFragment", "length--------------" + load);
			if (load.size() != 0)
			{
				for (RunRecord rr : load) 
				{
					this.activity.dataList.add(rr);
				}
				Log.e("FindMeFragment", "mList------------" + this.activity.dataList.size());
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
			Message.obtain(this.activity.handler, 2).sendToTarget();
		}	
		
	}
}
