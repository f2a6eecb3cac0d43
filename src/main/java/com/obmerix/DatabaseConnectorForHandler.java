/*
 * Stores tips in a local SQLite table, alltips, holding title, desc and an autoincrement ID. Each
 * method opens tips.db into the shared static mydb, runs its SQL and closes the database again, so
 * no connection stays open between calls. createTable must run first, because the insert, delete
 * and read methods do not create the table.
 */
package com.obmerix;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;

public class DatabaseConnectorForHandler 
{
	
    
	
	private static String DBNAME = "tips.db";
	private static String TABLE = "alltips";

	/**
	 * Shared by all methods and reassigned on each call; it is only valid between a method's open
	 * and close.
	 */
	static SQLiteDatabase  mydb ;
	static SharedPreferences prefs ;

	public static void createTable(Context context)
	{
		mydb = context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
		mydb.execSQL("CREATE TABLE IF  NOT EXISTS "
						+ TABLE
						+ " (title TEXT ,desc TEXT,ID INTEGER PRIMARY KEY AUTOINCREMENT"+ ");");
		
		
		mydb.close();
	}


	/**
	 * Inserts one row. title and desc are bound as arguments, so quotes in them need no escaping.
	 * Apart from ID no column is unique, so duplicate titles are accepted.
	 */
	public static void entryONdb(String title,String desc,Context context)
	 {
		 try {
				mydb=context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);	 
		
		
			mydb.execSQL("INSERT INTO " + TABLE + "(title , desc) VALUES(?,?)", new Object[]{title, desc});
			mydb.close();	
		
		} catch(SQLiteConstraintException  ex){
				
			    mydb.close();
				ex.printStackTrace();	
		}

	 }
	
	
	/**
	 * Removes every row whose title matches exactly, duplicates included; a title with no match
	 * changes nothing.
	 */
	public static void deleteByTitle(String title,Context context)
	 {
		 try {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
				mydb=context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);	 
		
		
			mydb.execSQL("DELETE FROM " + TABLE + " WHERE title=?", new Object[]{title});
			mydb.close();	
		
		} catch(SQLiteConstraintException  ex){
				
			    mydb.close();
				ex.printStackTrace();	
		}

	 }
	
	
	

	
	/**
	 * Returns one string per row, newest first by ID, each joined as title, then __,__, then desc,
	 * so title A and desc B give A__,__B. An empty table yields a zero-length array, and a SQLite
	 * error yields null.
	 */
	public static  String[] getHandlerFromDb(Context context ) 
	{
		String[] rows = null;
		 int i=0; 	
	
	 try {
	
	
		       mydb=context.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
		       
		     
		       
		       Cursor c = mydb.rawQuery("SELECT * FROM " + TABLE+" ORDER BY ID DESC",null);
		    
		       // Sized from the cursor's row count, so i never runs past the end of the array.
		       rows = new String[c.getCount()];    
		                 
		       if (c!= null && c.moveToFirst())
		       {
		    	   
		    	   
		              do {
		              System.out.println(c.getString(c.getColumnIndex("title")));
		              System.out.println(c.getString(c.getColumnIndex("desc")));
		               
		              
		             rows[i]=
		            		
		            		   c.getString(c.getColumnIndex("title"))+"__,__"+c.getString(c.getColumnIndex("desc"));
		             
		            
		             
		     
		            	 
		             i=i+1;
		              }                                
		              
		              while (c.moveToNext());
		       }
		
		 c.close();
		 mydb.close();
		 
	} catch(SQLiteException ex){
		if(mydb!=null)
		  mydb.close();
		ex.printStackTrace();
		rows = null;
	}
	     
	   
		
		return rows;
		
		
		


	}
}
