/*
 * Returns the CREATE TABLE statement for tb_photo_frames. Every column except the auto-assigned
 * integer id is varchar, so values such as addTime, topLevel and status are stored and compared as
 * text.
 */
package db;

/**
 * 相框表格对应的Schema
 * @desc PhotoFramesSchema
 */
public class PhotoFramesSchema {

    public static String createSql(){
		StringBuilder sb=new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append("tb_photo_frames").append("( ");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "); //id
        sb.append("uid varchar, ");
        sb.append("frameName varchar, ");
		sb.append("photoFrames varchar, "); //photoFrames
		sb.append("addTime varchar, "); //addTime
		sb.append("topLevel varchar, ");
        sb.append("frametype varchar,");
        sb.append("status varchar");
		sb.append(");");
		return sb.toString();
	}
}
