package com.valroto.diandianrunning.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ingenic.indroidsync.SportsApp;

/**
 * Counts the verification codes sent to each phone number per day, stored as "date#count".
 */
public class SmsRecordUtil {
	private static final String PREFS = "sms_send_record";

	private static SharedPreferences prefs() {
		return SportsApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** "date#count" of the last sends to this number, or "" when none was sent. */
	public static String getSendRecord(String phone) {
		return prefs().getString(phone, "");
	}

	public static void saveSendRecord(String date, int count, String phone) {
		prefs().edit().putString(phone, date + "#" + count).commit();
	}
}
