/*
 * Builds the SQLite CREATE TABLE statement for tb_ads, which holds each ad's title, image URL and
 * link URL, keyed by id.
 */
package db;

/**
 * 广告表格对应的Schema
 * @desc AdsSchema
 */
public class AdsSchema {

    public static String createSql(){
		StringBuilder sb=new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append("tb_ads").append("( ");
		sb.append("id INTEGER PRIMARY KEY, "); //id
		sb.append("title varchar, "); //title
		sb.append("imgUrl varchar, "); //imgUrl
		sb.append("url varchar"); //url
		sb.append(" );");
		return sb.toString();
	}
}
