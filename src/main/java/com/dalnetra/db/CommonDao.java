/*
 * Generic ORMLite data access for any JSONResponseData subclass, backed by the DAO that the
 * application's database helper supplies. Callers construct it once per type, then save, query,
 * count, update or delete rows through the shared dao field. Every method catches SQLException and
 * prints it. On failure each returns a marker value: null, an empty list, -1 or -2, depending on
 * the method. After release() the dao is null, so no other method can be used.
 */
package com.dalnetra.db;

import com.dalnetra.MainApplication;
import com.dalnetra.net.base.JSONResponseData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommonDao<T extends JSONResponseData> {
	/**
	 * Set in the constructor; it stays null if getDao throws.
	 */
	protected Dao<T, Long> dao;
	/**
	 * Row count taken once at construction.
	 */
	private long count = 0;
	private MainApplication app;
	/**
	 * Row limit used by findTop30().
	 */
	private static final long MAX_SIZE = 30;
	public CommonDao(Class<T> type, MainApplication app) {
		this.app = app;
		try {
			dao = app.getDbHelper().getDao(type);
			count = dao.countOf();
		} catch (SQLException e) {			
			e.printStackTrace();
		}
	}
	
	/**
	 * Drops the DAO reference; every other method dereferences dao, so call this last.
	 */
	public void release(){
		dao = null;
	}
	/**
	 * 将数据存入数据库
	 * 
	 * @param data
	 */
	public void saveOrUpdateAllItem(List<T> data) {
		for (T item : data) {
			saveOrUpdateItem(item);
		}
	}
	
	/**
	 * Calls the item's own save(app) before writing it with createOrUpdate, so that step runs
	 * first on every non-null item.
	 */
	public void saveOrUpdateItem(T t) {
		try {
			if (t != null) {
				t.save(app);
			}
			dao.createOrUpdate(t);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the number of rows deleted, or -2 if the delete threw.
	 */
	public int delete(T t){
		int rs = -2;
		try {
			 rs = dao.delete(t);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rs;
	}
	public void deleteAll() {
		// A delete builder with no where clause, so the prepared statement removes every row of
		// the table.
		DeleteBuilder<T, Long> deleteBuilder = dao.deleteBuilder();
		try {
			dao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null, not an empty list, when the query fails.
	 */
	public List<T> findAll(){
		List<T> data = null;
		try {
			data = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Returns at most 30 rows, ordered by isNew and then currenttime, both descending. Both
	 * columns must exist in T's table.
	 */
	public  List<T> findTop30(){
		List<T> data = null;
	    try {
	    	QueryBuilder<T, Long> queryBuilder=dao.queryBuilder();
	    	queryBuilder.limit(MAX_SIZE);
	    	queryBuilder.orderBy("isNew", false);
	    	queryBuilder.orderBy("currenttime", false);
			data=dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Limits to pagesize rows with no ordering, so which rows return is up to the database.
	 */
	public  List<T> findTop30(int pagesize){
		List<T> data = null;
	    try {
	    	QueryBuilder<T, Long> queryBuilder=dao.queryBuilder();
	    	queryBuilder.limit(new Long(pagesize));
			data=dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Rows where col equals arg; returns an empty list on failure.
	 */
	public  List<T> findAll(String col , Object arg){
		List<T> data = new ArrayList<T>();
		QueryBuilder<T, Long> queryBuilder = dao.queryBuilder();
        Where<T, Long> where = queryBuilder.where();
        try {
			where.eq(col, arg);
			data=dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return data;
	}

	/**
	 * Rows where col is greater than arg; returns an empty list on failure.
	 */
	public List<T> findAllGt(String col, Object arg) {
		List<T> data = new ArrayList<T>();
		QueryBuilder<T, Long> queryBuilder = dao.queryBuilder();
		Where<T, Long> where = queryBuilder.where();
		try {
			where.gt(col, arg);
			data = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Sets col to arg on every row where col currently equals where. For example,
	 * updateAll("isNew", false, true) turns every true into false.
	 */
	public void updateAll( String col , Object arg,Object where ){
		UpdateBuilder<T, Long> queryBuilder = dao.updateBuilder();
		
        Where<T, Long> w = queryBuilder.where();
        try {
			w.eq(col, where);
			queryBuilder.updateColumnValue(col, arg);
			dao.update(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Counts rows where col equals value; returns -1 if the query fails.
	 */
	public long countOf(String col , Object value ){
		long result = -1L;
		QueryBuilder<T, Long> queryBuilder = dao.queryBuilder();
        Where<T, Long> where = queryBuilder.where();
        try {
			where.eq(col, value);
			result = dao.countOf(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Deletes every row where col equals arg, not only one, because the match is by the given
	 * column.
	 */
	public void deleteById(String col , String arg){
		DeleteBuilder<T, Long> queryBuilder = dao.deleteBuilder();
        Where<T, Long> where = queryBuilder.where();
        try {
			where.eq(col, arg);
			dao.delete(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
}
