/*
 * Keeps a message-count list and its adapter in step with broadcast message data. A screen passes
 * its adapter and list to the shared instance through setAdapter and setDataList. onReceive then
 * takes a UserDetail from either the intent's "message_box" extra or the app's current sport user.
 * updateStats copies each positive count into a fixed list slot and then refreshes the adapter.
 */
package com.valroto.diandianrunning.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MessageAdapter;

import model2.UserDetail;

import java.util.ArrayList;

public class SportsLocalBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Created eagerly and shared, so every caller works on the same adapter and list.
	 */
	private static SportsLocalBroadcastReceiver instance = new SportsLocalBroadcastReceiver();
	private MessageAdapter adapter;
	private ArrayList dataList;
	private int totalCount;
	private int msgCount;
	private Context context;
	private int sportCount;
	private int duration;
	private int extraCount;
	private TextView tabView = null;
	/**
	 * Read once when the instance is built; onReceive fetches it again if it was null then.
	 */
	private SportsApp app = SportsApp.getInstance();
	/** 单例模式获取 */
	public static SportsLocalBroadcastReceiver getInstance() {
		if (instance == null) {
			instance = new SportsLocalBroadcastReceiver();
		}
		return instance;
	}
	
	/**
	 * 
	 * @param messageBox 消息数据
	 * @param isMail 是否更新
	 */
	private void updateStats(UserDetail messageBox, boolean isMail){
		if(messageBox == null || !isMail){
			return;
		}
		
		if(messageBox!=null&&messageBox.getMsgCounts() != null){
			Log.e("SportsLocalBroadcastReceiver", "num:"+messageBox.getMsgCounts().getTotal());
		}
		// Each count is copied only when it is greater than zero, so a zero keeps the slot's old
		// value: slot 0 from getActMsgs, 1 getSportVisitor, 2 getInvitesports, 3 getPrimsg, 4
		// getSysmsgSports. The list must already hold at least five entries, or set throws
		// IndexOutOfBoundsException. For example, primsg 2 with sportVisitor 0 sets slot 3 to 2
		// and leaves slot 1 unchanged.
		if(messageBox!=null&&messageBox.getMsgCounts() != null && messageBox.getMsgCounts().getPrimsg() > 0){
			msgCount = (messageBox.getMsgCounts().getPrimsg());
			dataList.set(3, msgCount);
		}
		if(messageBox!=null&&messageBox.getActMsgs() > 0){
			totalCount = messageBox.getActMsgs();
			dataList.set(0, totalCount);
		}
		if(messageBox != null&&messageBox.getMsgCounts() != null && messageBox.getMsgCounts().getSportVisitor() > 0){
			sportCount = messageBox.getMsgCounts().getSportVisitor();
			dataList.set(1, sportCount);
		}
		if(messageBox != null&&messageBox.getMsgCounts() != null && messageBox.getMsgCounts().getInvitesports() > 0){
			duration = messageBox.getMsgCounts().getInvitesports();
			dataList.set(2, duration);
		}
		if(messageBox != null&&messageBox.getMsgCounts() != null && messageBox.getMsgCounts().getSysmsgSports() > 0){
			extraCount = messageBox.getMsgCounts().getSysmsgSports();
			dataList.set(4, extraCount);
		}
		if(messageBox != null&&messageBox.getMsgCounts() != null && messageBox.getMsgCounts().getPrimsg() > 0){
			extraCount = messageBox.getMsgCounts().getPrimsg();
			dataList.set(3, extraCount);
		}
		// Redraws once, after all the slot writes.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(app==null){
			if(SportsApp.getInstance()==null){
				return;
			}
			app = SportsApp.getInstance();
		}
		this.context = context;
		if ("com.valroto.sport.getMessageBox".equals(intent.getAction())) {
			UserDetail messageBox = (UserDetail) intent.getSerializableExtra("message_box");
			if(messageBox!=null){
				// Updates are skipped until setDataList and setAdapter have both been called.
				if(messageBox!=null&&dataList!=null&&adapter!=null){
					updateStats(messageBox,true);
				}
			}
		}else if("com.valroto.sport.updateTabMsg".equals(intent.getAction())){
			if(dataList!=null&&adapter!=null){
				// Uses the app's stored user rather than data from the intent.
				UserDetail messageBox = app.getSportUser();
				updateStats(messageBox,true);
			}
		}
	}
	
	public void setAdapter(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}
}
