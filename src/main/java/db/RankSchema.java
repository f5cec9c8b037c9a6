/*
 * Returns CREATE TABLE statements for four ranking tables, week, month, quarter and total, which
 * share one layout and differ only in name. Each row gets its own auto-assigned key, so id is a
 * plain integer that can repeat within a table and across tables. Each row also holds imgUrl and
 * likes.
 */
package db;

/**
 * 排行榜表格对应的Schema
 * @desc RankSchema
 */
public class RankSchema {
    public static String createWeekSql(){
        StringBuilder sb=new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("tb_rank_week").append("( ");
        sb.append("key INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sb.append("id INTEGER,");
        sb.append("imgUrl varchar,");
        // likes is INTEGER, not varchar as in the other schemas, so ORDER BY likes sorts by
        // number: 10 ranks above 9, not below it.
        sb.append("likes INTEGER");
        sb.append(");");
        return sb.toString();
    }
    public static String createMonthSql(){
        StringBuilder sb=new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("tb_rank_month").append("( ");
        sb.append("key INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sb.append("id INTEGER,");
        sb.append("imgUrl varchar,");
        sb.append("likes INTEGER");
        sb.append(");");
        return sb.toString();
    }
    public static String createQuarterSql(){
        StringBuilder sb=new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("tb_rank_quarter").append("( ");
        sb.append("key INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sb.append("id INTEGER,");
        sb.append("imgUrl varchar,");
        sb.append("likes INTEGER");
        sb.append(");");
        return sb.toString();
    }
    public static String createTotalSql(){
        StringBuilder sb=new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("tb_rank_total").append("( ");
        sb.append("key INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sb.append("id INTEGER,");
        sb.append("imgUrl varchar,");
        sb.append("likes INTEGER");
        sb.append(");");
        return sb.toString();
    }
}
