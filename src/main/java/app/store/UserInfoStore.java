/*
 * Persists UserInfo objects in the users table of an SQLite database that is opened for writing
 * when the store is constructed, and reads them back in descending _id order. Insert, update,
 * delete and the existence check find rows by the userId column, while loading maps columns by
 * position. Every method shares the one database handle, so close must come last, and calls after
 * it act on a closed database.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.valroto.diandianrunning.WeiboConfig;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class UserInfoStore
{
	private static int databaseVersion = 2;
	private static String databaseName = "weibo.db";
	
	private SQLiteDatabase db;
	private UserDbHelper dbOpenHelper;
		
	public UserInfoStore(Context context)
	{
		dbOpenHelper = new UserDbHelper(context, databaseName, null, databaseVersion);
		// Opened here in the constructor, so creating the store does the disk work and any open
		// failure surfaces here.
		db = dbOpenHelper.getWritableDatabase();
	}
		
	public Long saveUserInfo(UserInfo userinfo)
	{
		ContentValues cv = new ContentValues();

		cv.put("userId", userinfo.getUserId());
		cv.put("userName", userinfo.getUserName());
		cv.put("token", userinfo.getToken());		
		cv.put("expiresin", userinfo.getExpiresIn());
		cv.put("userNick", userinfo.getUserNick());
		cv.put("openid", userinfo.getOpenId());
		cv.put("openkey", userinfo.getOpenKey());
		
		// insert returns the new row id, or -1 on failure; the _id null-column hack never applies
		// here because seven keys are always put, even when their values are null.
		Long rowid = db.insert("users", "_id", cv);
		Log.d("SaveUserInfo", rowid + "");
		return rowid;
	}
	
	public int updateUserInfo(UserInfo userinfo)
	{
		ContentValues cv = new ContentValues();

		cv.put("userId", userinfo.getUserId());
		cv.put("userName", userinfo.getUserName());
		cv.put("token", userinfo.getToken());
		cv.put("expiresin", userinfo.getExpiresIn());
		cv.put("userNick", userinfo.getUserNick());
		cv.put("openid", userinfo.getOpenId());
		cv.put("openkey", userinfo.getOpenKey());
		
		// a null user id matches no row
		String userId = userinfo.getUserId();
		// update returns how many rows matched userId, so 0 means no stored account has that id.
		int rowids = userId == null ? 0 : db.update("users", cv, "userId=?", new String[]{userId});
		Log.d("UpdateUserInfo", rowids + "");
		return rowids;
	}
	
	public int deleteUserInfo(String userId)
	{
		// Returns the number of rows removed, which is 0 when no row has that userId.
		int i = db.delete("users", "userId=?", new String[]{userId});
		Log.e("DelUserInfo", i + "");
		return i;
	}
	
	public Boolean hasUserInfo(String userId)
	{
		Boolean state = false;
		Cursor cursor = db.query("users", null,"userId=?", new String[]{userId}, null, null, null);

		// moveToFirst is true when at least one row matched, so duplicate rows still give true.
		state = cursor.moveToFirst();
		Log.e("HaveUserInfo", state.toString());
		cursor.close();
		return state;
	}
			
	public List loadUserInfos(Boolean loadIcon)
	{
		List<UserInfo> userinfo = new ArrayList<UserInfo>();

		// Sorted by _id descending, so rows with higher _id values come first.
		Cursor cursor = db.query("users", null, null, null, null, null, "_id DESC");
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			// The loop stops at the first row whose column 1 is null, so any rows after it are not
			// returned even if they hold data.
			if (cursor.getString(1) == null)
			{
				break;
			}
						
			UserInfo user = new UserInfo();
			
			// Columns are read by index, so this mapping depends on the table's column order;
			// index 3 is never read, and 6 holds the avatar blob.
			user.setRowId(cursor.getString(0));
			user.setUserId(cursor.getString(1));
			user.setToken(cursor.getString(2));
			user.setUserName(cursor.getString(4));
			user.setUserNick(cursor.getString(5));
			user.setExpiresIn(cursor.getString(7));
			user.setOpenId(cursor.getString(8));
			user.setOpenKey(cursor.getString(9));
			
			// the avatar blob is decoded only when loadIcon is true and the row holds one
			if (loadIcon && cursor.getBlob(6) != null) {

				Drawable avatar = Drawable.createFromStream(new ByteArrayInputStream(cursor.getBlob(6)), "image");
				user.setAvatar(avatar);
			}
			
			userinfo.add(user);
		}
		
		cursor.close();
		return userinfo;
	}

	public void close()
	{
		db.close();
		dbOpenHelper.close();
	}

	public void clearTable()
	{
		// Empties the table named by WeiboConfig.usersKey rather than the literal users table that
		// the other methods use.
		db.execSQL("delete from " + WeiboConfig.usersKey);
	}
	
	public void clearUsers()
	{
		// Empties users like deleteAllUsers does, but reports no count.
		db.execSQL("delete from users");
	}
	
	public boolean deleteAllUsers() {
		// True only when at least one row was removed, so an already empty table gives false.
		return db.delete( "users", null, null ) > 0;
	}
}
