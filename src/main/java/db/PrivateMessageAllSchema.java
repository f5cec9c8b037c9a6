/*
 * Returns the CREATE TABLE statement for tb_privatemessageAll, whose rows carry profile fields,
 * addTime, touid and status under an auto-assigned _id.
 */
package db;

/**
 * @desc PrivateMessageAllSchema
 */
public class PrivateMessageAllSchema {

    public static String createSql(){
		StringBuilder sb=new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append("tb_privatemessageAll").append("( ");
		sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "); //id
		sb.append("sex varchar, ");
		sb.append("uimg varchar, ");
		sb.append("name varchar, ");
        sb.append("birthday varchar ,");
		// Unique, so a plain insert of a uid that is already stored fails with a constraint error.
		sb.append("uid varchar unique,"); //id
		sb.append("addTime varchar ,");
		sb.append("touid varchar , ");
        sb.append("status varchar ");
		sb.append(");");
		return sb.toString();
	}
}
