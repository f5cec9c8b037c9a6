/*
 * Reads one row of the conversation-summary table into a PrivateMsgStatus. The sender fields, uid,
 * touid and addTime go into a new UserPrimsgAll that the status object wraps, and the status
 * column is set on the wrapper itself. These are the columns that SportsDao's replace statements
 * write.
 */
package app.db;

import android.database.Cursor;

import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;

class UserPrimsgStatusRowMapper implements RowMapper {
	
	@Override
	public Object mapRow(Cursor paramCursor, int paramInt) {
		return toUserPrimsgStatus(paramCursor, paramInt);
	}

	public PrivateMsgStatus toUserPrimsgStatus(Cursor paramCursor, int paramInt) {
		PrivateMsgStatus localMsgStatus = new PrivateMsgStatus();
		UserPrimsgAll userPrimsgAll = new UserPrimsgAll();
		int uid = 0;
		userPrimsgAll.setSex(paramCursor.getString(paramCursor.getColumnIndex("sex")));
		userPrimsgAll.setUimg(paramCursor.getString(paramCursor.getColumnIndex("uimg")));
		userPrimsgAll.setName(paramCursor.getString(paramCursor.getColumnIndex("name")));
		userPrimsgAll.setBirthday(paramCursor.getString(paramCursor.getColumnIndex("birthday")));
		uid = paramCursor.getInt(paramCursor.getColumnIndex("uid"));
		userPrimsgAll.setUid(uid);
		userPrimsgAll.setTouid(paramCursor.getInt(paramCursor.getColumnIndex("touid")));
		userPrimsgAll.setAddTime(paramCursor
				.getInt(paramCursor.getColumnIndex("addTime")));
		localMsgStatus.setUserPrimsgAll(userPrimsgAll);
		// Holds whatever string was passed as msgStatus when the row was last replaced.
		localMsgStatus.setMsgStatus(paramCursor.getString(paramCursor
				.getColumnIndex("status")));
		return localMsgStatus;
	}
 }
