/*
 * Builds a UserPrimsgOne from the current cursor row by reading the columns SportsDao writes to
 * tb_private_msg; mapRow only delegates to toUserPrimsgOne.
 */
package app.db;

import android.database.Cursor;

import model2.UserPrimsgOne;

class UserPrimsgOneRowMapper implements RowMapper {
	
	@Override
	public Object mapRow(Cursor paramCursor, int paramInt) {
		return toUserPrimsgOne(paramCursor, paramInt);
	}

	public UserPrimsgOne toUserPrimsgOne(Cursor paramCursor, int paramInt) {
		UserPrimsgOne localMsgOne = new UserPrimsgOne();
		localMsgOne.setUid(paramCursor.getInt(paramCursor.getColumnIndex("uid")));
		localMsgOne.setTouid(paramCursor.getInt(paramCursor.getColumnIndex("toUid")));
		localMsgOne.setAddTime(paramCursor.getLong(paramCursor
				.getColumnIndex("addTime")));
		localMsgOne.setCommentText(paramCursor.getString(paramCursor
				.getColumnIndex("commentText")));
		localMsgOne.setCommentWav(paramCursor.getString(paramCursor
				.getColumnIndex("commentWav")));
		// The ownerid column is not read, so ownerId stays 0 on every message this mapper returns.
		localMsgOne.setWavDuration(paramCursor.getInt(paramCursor
				.getColumnIndex("commentDuration")));
		return localMsgOne;
	}
}
