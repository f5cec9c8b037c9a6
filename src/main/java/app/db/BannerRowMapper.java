/*
 * Converts the current cursor row into an Ad by reading the id, title, imgUrl and url columns by
 * name; mapRow, the RowMapper entry point, only delegates to toBannerItem.
 */
package app.db;

import android.database.Cursor;

import model2.Ad;

class BannerRowMapper implements RowMapper {
	
	@Override
	public Object mapRow(Cursor paramCursor, int paramInt) {
		return toBannerItem(paramCursor, paramInt);
	}

	public Ad toBannerItem(Cursor paramCursor, int paramInt) {
		Ad bannerItem = new Ad();
		// getColumnIndex returns -1 for a column the query did not select, so all four names must
		// be in the projection.
		bannerItem.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
		bannerItem.setTitle(paramCursor.getString(paramCursor
				.getColumnIndex("title")));
		bannerItem.setImgUrl(paramCursor.getString(paramCursor
				.getColumnIndex("imgUrl")));
		bannerItem.setUrl(paramCursor.getString(paramCursor
				.getColumnIndex("url")));
		return bannerItem;
	}
}
