/*
 * Writes and reads private-message data in SQLite through a DbAccessor that the constructor builds
 * from the shared DatabaseManager helper. Conversation summaries go to tb_privatemessageAll
 * through hand-written "replace into" statements, and single messages go to tb_private_msg through
 * SQLiteDatabase.replace or insert. Both batch methods wrap their loops in one transaction. Reads
 * pass a selection to DbAccessor with a static row mapper, which turns each cursor row into a
 * model object. Deleting a conversation removes rows in both directions.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;
import model2.UserPrimsgOne;

import db.DatabaseManager;

import java.util.List;

public class SportsDao {

	private DbAccessor dbAccessor;

	public SportsDao(Context context) {
		Log.d("SportsDAO", "SportsDAO initial");
		this.dbAccessor = new DbAccessor(DatabaseManager.getInstance(context).getHelper());
	}

	private static final RowMapper bannerMapper = new BannerRowMapper();

	/**
	 * The mapper classes have no fields, so one static instance of each serves every SportsDao.
	 */
	private static final RowMapper statusMsgMapper = new UserPrimsgStatusRowMapper();

	private static final RowMapper msgOneMapper = new UserPrimsgOneRowMapper();

	/**
	 * Maps a message onto tb_private_msg columns; wavDuration is stored as commentDuration and
	 * ownerId as ownerid, and the read-side mapper has to use the same names.
	 */
	private ContentValues toContentValues(UserPrimsgOne msg) {
		ContentValues cv = new ContentValues();
		cv.put("uid", msg.getUid());
		cv.put("toUid", msg.getTouid());
		cv.put("addTime", msg.getAddTime());
		cv.put("commentText", msg.getCommentText());
		cv.put("commentWav", msg.getCommentWav());
		cv.put("commentDuration", msg.getWavDuration());
		cv.put("ownerid", msg.getOwnerId());
		return cv;
	}

	/**
	 * REPLACE first deletes any row that clashes on a unique key of tb_privatemessageAll and then
	 * inserts, so writing a summary again overwrites it; msgStatus goes into the status column.
	 * Exceptions are only printed, and the result is 0 either way.
	 */
	public int replacePrivateMsgAll(String table, UserPrimsgAll all, String msgStatus) {
		SQLiteDatabase localSQLiteDatabase = this.dbAccessor.getDatabase(true);
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder
					.append("replace into ")
					.append("tb_privatemessageAll")
					.append(" (sex,uimg,name,birthday,uid,addTime,touid,status) values (?,?,?,?,?,?,?,?)");
			String str = localStringBuilder.toString();
			localSQLiteDatabase.execSQL(str, new Object[] { all.getSex(),
					all.getUimg(), all.getName(), all.getBirthday(),
					all.getUid(), all.getAddTime(), all.getTouid(), msgStatus });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return 0;
	}
	
	public int replacePrivateMsgAllBatch(String table, List<UserPrimsgAll> all,
			String msgStatus) {
		SQLiteDatabase localSQLiteDatabase = this.dbAccessor.getDatabase(true);
		try {
			// One transaction covers the whole list. setTransactionSuccessful is reached only if
			// every statement succeeds; otherwise endTransaction rolls all rows back. An empty
			// list commits nothing and returns 0.
			localSQLiteDatabase.beginTransaction();
			for (UserPrimsgAll userPrimsgAll : all) {
				StringBuilder localStringBuilder = new StringBuilder();
				localStringBuilder
						.append("replace into ")
						.append("tb_privatemessageAll")
						.append(" (sex,uimg,name,birthday,uid,addTime,touid,status) values (?,?,?,?,?,?,?,?)");
				String str = localStringBuilder.toString();
				localSQLiteDatabase.execSQL(str, new Object[] {
						userPrimsgAll.getSex(), userPrimsgAll.getUimg(),
						userPrimsgAll.getName(), userPrimsgAll.getBirthday(),
						userPrimsgAll.getUid(), userPrimsgAll.getAddTime(),
						userPrimsgAll.getTouid(), msgStatus });
				
			}
			localSQLiteDatabase.setTransactionSuccessful();
			
		} catch (Exception localException) {
			localException.printStackTrace();
			// The finally block still ends the transaction before -1 is returned, which undoes
			// rows written before the failure.
			return -1;
		}finally {
			localSQLiteDatabase.endTransaction();
		}
		
		return 0;
	}
	
	/**
	 * Returns how many messages were written. SQLiteDatabase.replace reports an error as -1
	 * instead of throwing, so that message is only skipped: with three messages where the second
	 * fails, the other two commit and the result is 2.
	 */
	public int replacePrivateMsgOneBatch(List<UserPrimsgOne> msgOnes) {
		long result = 0L;
		int count = 0;
		SQLiteDatabase sqlit = this.dbAccessor.getDatabase(true);
		try {
			sqlit.beginTransaction();
			for (UserPrimsgOne msg : msgOnes) {
				result = sqlit.replace("tb_private_msg", null, toContentValues(msg));
				if(result == -1) {
					Log.d("SportsDAO", "insert to db failed, msg=" +msg.toString());
				} else {
					count++;
					Log.d("SportsDAO", "insert to db SUCCESSFULLY, msg=" +msg.toString());
				}
			}
			sqlit.setTransactionSuccessful();
		} catch (Exception localException) {
			localException.printStackTrace();
			// A thrown exception skips setTransactionSuccessful, so nothing commits, and the count
			// is reset to 0 to match.
			count = 0;
		} finally {
			sqlit.endTransaction();
		}
		
		return count;
	}

	/**
	 * Returns the new row ID, or -1 on failure; unlike replace, a row that clashes on a unique key
	 * is not overwritten.
	 */
	public long insertPrivateMsgOne(UserPrimsgOne msg) {
		long result = 0L;
		SQLiteDatabase sqlit = this.dbAccessor.getDatabase(true);
		result = sqlit.insert("tb_private_msg", null, toContentValues(msg));
		return result;
	}

	/**
	 * selection, version and key go to DbAccessor unchanged, and the single mapped row comes back
	 * cast to PrivateMsgStatus.
	 */
	public PrivateMsgStatus queryPrivateMsg(String selection, int version, String key) {
		return (PrivateMsgStatus) this.dbAccessor.queryForObject(statusMsgMapper, selection, version, key);
	}
	
	public List queryPrivateMsgs(String selection, int version) {
		return this.dbAccessor.queryForList(statusMsgMapper, selection, version);
	}

	public List queryPrivateMsgOnes(String selection, String[] selectionArgs) {
		return this.dbAccessor.queryForList(msgOneMapper, selection, selectionArgs);
	}

	public void updateRows(String whereClause, int version, int uid) {
		this.dbAccessor.update(whereClause, version, uid);
	}

	public void deleteRows(String whereClause, int version) {
		this.dbAccessor.delete(whereClause, version);
	}

	/**
	 * The arguments a, b, b, a fill the two placeholder pairs so both directions are removed: uid
	 * 7 and peerUid 9 delete rows 7 to 9 and 9 to 7. Returns the number of rows deleted.
	 */
	public int deletePrivateMessages(String table, int uid, int peerUid) {
		String a = String.valueOf(uid), b = String.valueOf(peerUid);
		return this.dbAccessor.getDatabase(true).delete(table,
				"(uid=? and toUid=?) or (uid=? and toUid=?)", new String[] { a, b, b, a });
	}

}
