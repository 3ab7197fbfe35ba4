/*
 * Runs demonstrations against a local server. main logs into an account, runs a LIST command and
 * prints each row. It then executes a command built from parts joined by character 254 and prints
 * those rows. test runs a structured query and prints its column names before its rows. Each
 * method closes the connection in finally, whatever happened before.
 */
package com.bramemex.mvapi.demo;

import com.bramemex.mvapi.MVConnection;
import com.bramemex.mvapi.MVStatement;
import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.exceptions.MVException;

import java.util.Properties;

public class DemoColumns {
	

	public static void main(String[] args) 
	{
			
		Properties prop = new Properties();
		prop.setProperty("username", "dm");
		prop.setProperty("password", "");
		
		String dbUrl= "jdbc:mv:d3:localhost:9000";
		String account="MVDEMO";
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
		    // input is "X", 254, "Y", 254, "Z", so the executed string is "hello" followed by
		    // three more parts: four 254 separators in all.
		    String input   = "X" + am + "Y" + am + "Z"; 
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
		   // con stays null if the MVConnection constructor throws, so this check skips close in
		   // that case.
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
	
	
	public void test()
	{
		Properties prop = new Properties();
		prop.setProperty("username", "dm");
		prop.setProperty("password", "");
		
		String dbUrl= "jdbc:mv:d3:localhost:9000";
		
		
		MVConnection  con=null;
		
		try 
		{
			con = new MVConnection(dbUrl, prop);
			MVStatement st = con.createStatement();
			con.logTo("MVDEMO","");
			MVResultSet rs= st.executeQuery("CUSTOMERS", "WITH CONTACTNAME = \"Robert]\" ", "BY CITY", "CONTACTNAME CITY", "");
			
			// Columns are read by position, 0 through getColumnCount()-1, from the getColumns
			// array.
			for(int i=0; i<rs.getColumnCount(); i++)
			{
			System.out.println(i + " " + rs.getColumns()[i]+" " );
			}
			while(rs.next())
			{
				System.out.println(rs.getCurrentRow());
			}
		} 
		catch (MVException e)
		{
			e.printStackTrace();
		}
		finally 
		{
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
