/*
 * Supplies tb_private_msg's CREATE TABLE and three statements to rebuild it: rename it to
 * tb_private_msg2, run createSql, copy back, then drop the backup. The copy needs both tables to
 * exist.
 */
package db;

/**
 * 私信表格对应的Schema
 * @desc PrivateMsgSchema
 */
public class PrivateMsgSchema {
    public static String createSql(){
		StringBuilder sb=new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append("tb_private_msg").append("( ");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "); //id
		sb.append("uid varchar, ");
		sb.append("toUid varchar, ");
        sb.append("addTime varchar, ");
        sb.append("commentText varchar ,");
        sb.append("commentWav varchar ,");
		sb.append("commentDuration varchar ,");
        sb.append("ownerid varchar");
		sb.append(");");
		return sb.toString();
	}

    public static String renameToBackupSql(){
        return "ALTER TABLE "+"tb_private_msg"+" RENAME TO "+"tb_private_msg"+"2";
    }

    // 旧表的数据复制到新表，新增的一列填 '0'
    public static String copyFromBackupSql(){
        // The copy matches columns by position, so the '0' lands in the last column, ownerid, and
        // the backup must have exactly one column fewer.
        return "INSERT INTO "+"tb_private_msg" +" select *,'0' from "+"tb_private_msg"+"2";
    }

    public static String dropBackupSql(){
        return "DROP TABLE IF EXISTS "+"tb_private_msg"+"2";
    }
}
