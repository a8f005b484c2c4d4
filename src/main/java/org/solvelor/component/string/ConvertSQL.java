/*
 * Rewrites a SELECT statement for each of four databases: the paging forms wrap or extend the
 * query to return rows after the first start ones, and all four count forms share one count(*)
 * wrapper. The methods only join strings, so the input is never parsed and must already be a
 * complete SELECT.
 */
package org.solvelor.component.string;

/**
 * 将SELECT sql语句转换成各数据库的分页查询及统计查询语句<br>
 * start为跳过的行数(0从第一行开始),limit为每页的行数
 *
 */
public class ConvertSQL {

    /**
     * MySql分页: sql limit start,limit
     */
    public static String getMySqlPagingSQL(String sql, int start, int limit) {
        return sql + " limit " + start + "," + limit;
    }

    /**
     * Oracle分页: 以ROWNUM取第start+1至start+limit行
     */
    public static String getOraclePagingSQL(String sql, int start, int limit) {
        // With start 2 and limit 3, the inner query keeps rownum up to 5 and the outer one drops
        // rownum_ 1 and 2, which leaves rows 3 to 5.
        return "select * from (select row_.*, rownum rownum_ from (" + sql
            + ") row_ where rownum <= " + (start + limit) + ") where rownum_ > " + start;
    }

    /**
     * DB2分页: 以ROW_NUMBER() OVER()取第start+1至start+limit行
     */
    public static String getDB2PagingSQL(String sql, int start, int limit) {
        return "select * from (select row_.*, row_number() over() as rownum_ from (" + sql
            + ") as row_) as temp_ where rownum_ > " + start + " and rownum_ <= " + (start + limit);
    }

    /**
     * Sybase分页: Sybase ASE没有偏移量,只在开头的select后加上top start+limit,
     * 返回前start+limit行,调用者须自行跳过前start行
     */
    public static String getSybasePagingSQL(String sql, int start, int limit) {
        String trimmed = sql.trim();
        // The first six characters after trimming are taken as the select keyword. For example,
        // "select id from item" with start 2 and limit 3 becomes "select top 5 id from item".
        // Input shorter than six characters throws StringIndexOutOfBoundsException.
        return trimmed.substring(0, 6) + " top " + (start + limit) + trimmed.substring(6);
    }

    public static String getMySqlCountSQL(String sql) {
        return getCountSQL(sql);
    }

    public static String getOracleCountSQL(String sql) {
        return getCountSQL(sql);
    }

    public static String getDB2CountSQL(String sql) {
        return getCountSQL(sql);
    }

    public static String getSybaseCountSQL(String sql) {
        return getCountSQL(sql);
    }

    /**
     * 统计: select count(*) from (sql) total_, 别名供需要派生表别名的数据库使用
     */
    private static String getCountSQL(String sql) {
        return "select count(*) from (" + sql + ") total_";
    }
}
