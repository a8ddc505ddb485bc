/*
 * Static JDBC helpers that open a connection, run a parameterised query, or run an update with or
 * without parameters. Parameters bind in array order to placeholders 1 to n, so params[0] fills
 * the first '?'.
 */
package com.i2c.segments.message.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;


public class CommonUtils {

	/**
	 * On success the statement stays open, and the caller closes it through rs.getStatement(). On
	 * failure it is closed here before the exception is rethrown.
	 */
	public static ResultSet execPreparedQuery(Connection con,String query, Object[] params)throws Exception {
		
		ResultSet rs=null;
		PreparedStatement statement = getPreparedStatement(con, query, params);
		try{
			rs = statement.executeQuery();
		}catch(Exception e){
			statement.close();
			throw e;
		}
		return rs;
	}
	
	public static int execUpdate(Connection con,String query, Object[] params)throws Exception {
		
		int rows=-1;
		
		System.out.println("preparing statement");
		
		PreparedStatement statement = getPreparedStatement(con, query, params);
		
		try{
			System.out.println("executing update query");
			
			rows = statement.executeUpdate();
			System.out.println("Total Updated ROWS: ["+rows+"]");
		}finally{
			statement.close();
			statement=null;
		}
		return rows;
	}
	
	/**
	 * Runs the SQL text as given, and always closes the statement.
	 */
	public static int execUpdate(Connection con,String query)throws Exception {
		
		int rows=-1;
		Statement statement = con.createStatement();
		
		try{
			rows = statement.executeUpdate(query);
		}finally{
			if(statement!=null){
				statement.close();
				statement=null;
			}
		}
		return rows;
	}
	/**
	 * Returns null instead of throwing when the driver cannot be loaded or the connection fails;
	 * the error is only printed.
	 */
	public static Connection getConnection(String strDriver,String strConnectionString, String user, String password) {
		Connection con = null;
		try {
			try {
				Class.forName(strDriver);				
				con = DriverManager.getConnection(strConnectionString, user,password);
			} catch(Exception e) {
					e.printStackTrace();
				}
		} catch(Throwable e) {
		}
		return con;
	}
	
	private static PreparedStatement getPreparedStatement(Connection con, String query, Object[] params)throws Exception  {
		
		PreparedStatement statement = con.prepareStatement(query);
		
		// Any binding error, including one from a null params array, is swallowed, which leaves
		// only the parameters bound so far.
		try{
			for(int i=0;i<params.length;i++){
				statement.setObject(i+1,params[i]);
			}
		}catch(Exception e){
		}
		
		if(statement==null){
			throw new IllegalStateException("Database Prepared Statement object can not be null");
		}
		return statement;
	}
}
