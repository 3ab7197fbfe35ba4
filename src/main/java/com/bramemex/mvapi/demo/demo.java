/*
 * Runs the same sequence as DemoColumns.main against port 9003 and account MVTest. It logs in,
 * lists customers and prints each row, then executes a command whose parts are joined with
 * character 254 and prints those rows.
 */
package com.bramemex.mvapi.demo;

import com.bramemex.mvapi.MVConnection;
import com.bramemex.mvapi.MVStatement;
import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.exceptions.MVException;

import java.util.Properties;

public class demo {
	

	public static void main(String[] args) 
	{
		
	
		Properties prop = new Properties();
		prop.setProperty("username", "dm");
		prop.setProperty("password", "");
		
		String dbUrl= "jdbc:mv:d3:localhost:9003"; // pick
		 
		String account="MVTest";
		char  am  = 254;
		
		MVConnection  con=null;
		
		try
		{
			con = new MVConnection(dbUrl, prop);
			
			MVStatement st = con.createStatement();
			con.logTo(account,"");
			
			st.execute("LIST CUSTOMERS ID NAME ADDRESS CITY STATE ZIP PHONE BALANCE (I");
			
			MVResultSet rs = st.getResultSet();
			String cur=null;
			while(rs.next())
			{
				cur= rs.getCurrentRow();
				System.out.println(cur);
			}
			
			
		    String command = "hello";
		    String input   = "X" + am + "Y" + am + "Z"; 
		    // The string sent is hello, 254, X, 254, Y, 254, Z; getResultSet is called again
		    // afterwards to read this command's rows rather than the LIST rows.
		    st.execute(command.toString() + am + input.toString());
		    rs = st.getResultSet();
		    cur=null;
			while(rs.next())
			{
				cur= rs.getCurrentRow();
				System.out.println(cur);
			}
			
		}
		
		
		catch(MVException e )
		{  
		   e.printStackTrace();
		   
		}	
		finally 
		{
		   // Closing in finally releases the connection after both success and MVException; if
		   // close itself fails, the error is only printed.
		   if (con !=null)
			try
			{
				con.close();
			} catch (MVException e) 
			{
				 e.printStackTrace();
			}
		}
	  
	}
	
	

}
