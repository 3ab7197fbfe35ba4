/*
 * Runs queries in three forms on one shared MVDEMO session. An MVAPI.QUERY call string yields an
 * MVAPIResultSet, and a LIST command passed to executeQuery gives grid rows. The file, selection,
 * sort and columns form yields a streamed MVAPIResultSetStream. Its overloads take columns as one
 * string or an array, with optional extra clauses such as SAMPLE. The last two tests check a
 * command sent while streamed rows are unread, including after the server has gone away.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static com.bramemex.mvapi.ResultTextTest.code;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramemex.mvapi.ResultSet.MVAPIResultSet;
import com.bramemex.mvapi.ResultSet.MVAPIResultSetStream;
import com.bramemex.mvapi.ResultSet.MVResultSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MVSPStandIn;

/**
 * Through the stand-in server: MVAPI.QUERY calls, grid queries and streamed queries, on
 * the CUSTOMERS file of MVDEMO.
 */
public class QueryTest {
	private static MVConnection s_connection;
	/**
	 * One statement is reused for every query in this class.
	 */
	private static MVStatement s_statement;

	@BeforeClass
	public static void open() throws Exception {
		s_connection = StandIn.connect(StandIn.listen("1.5.0.0", "plain"), "MVDEMO");
		s_statement = s_connection.createStatement();
	}

	@AfterClass
	public static void close() throws Exception {
		s_connection.close();
	}

	/** Column 1 of each row left in the result set. */
	static List<String> firstColumn(MVResultSet rs) throws Exception {
		List<String> values = new ArrayList<>();
		// Starts with next, so a row the caller already made current is skipped and only later
		// rows are collected.
		while (rs.next()) {
			values.add(rs.getString(1));
		}
		return values;
	}

	@Test
	public void apiQueryCallGivesColumnsAndRows() throws Exception {
		MVResultSet rs = s_statement.executeQuery(mv("MVAPI.QUERY^QUERY^CUSTOMERS^^BY CITY^NAME CITY^^^^^^"));
		assertTrue(rs instanceof MVAPIResultSet);
		assertEquals(5, rs.getRowCount());
		assertArrayEquals(new String[] { "NAME", "CITY" }, rs.getColumns());
		assertTrue(rs.next());
		// Sorted BY CITY, the first of the five rows has city Albany; getString also takes a
		// column name.
		assertEquals("Albany", rs.getString("CITY"));
		// An unknown file in the call string fails with 1002, while the streamed form below gives
		// 1018 for the same case.
		assertEquals(1002, code(() -> s_statement.executeQuery(mv("MVAPI.QUERY^QUERY^NOFILE^^^NAME^^^^^^"))));
	}

	@Test
	public void gridQuery() throws Exception {
		MVResultSet rs = s_connection.executeQuery("LIST CUSTOMERS NAME CITY");
		assertEquals(5, rs.getRowCount());
		// A grid row holds one value per column, here id, name and city, joined by value marks.
		assertEquals(mv("100]Acme Supply]Boston"), rs.getCurrentRow());
	}

	@Test
	public void streamedQueryReadsTheSelectedRowsInOrder() throws Exception {
		// The ] is part of the quoted selection value; BY-DSND CITY orders the three matches
		// Chicago, Boston, Austin.
		MVResultSet rs = s_statement.executeQuery("CUSTOMERS", "WITH CONTACTNAME = \"Robert]\"", "BY-DSND CITY", "CITY NAME");
		assertTrue(rs instanceof MVAPIResultSetStream);
		assertArrayEquals(new String[] { "CITY", "NAME" }, rs.getColumns());
		assertTrue(rs.next());
		assertEquals(mv("Chicago^Evans Garden"), rs.getCurrentRow());
		assertEquals("Evans Garden", rs.getString(2));
		// firstColumn continues from the current Chicago row, so it collects only Boston and
		// Austin.
		assertEquals(List.of("Boston", "Austin"), firstColumn(rs));
	}

	@Test
	public void streamedQueryForms() throws Exception {
		assertEquals(List.of("Tom Dunn", "Roberta Cole"),
				firstColumn(s_statement.executeQuery("CUSTOMERS", "", "BY CITY", "CONTACTNAME", "", "SAMPLE 2")));
		assertEquals(List.of("Alice Baker"),
				firstColumn(s_statement.executeQuery("CUSTOMERS", "WITH STATE = \"CO\"", "", "CONTACTNAME", "")));
		MVResultSet rs = s_statement.executeQuery("CUSTOMERS", "", "BY-DSND ZIP", new String[] { "ID", "ZIP" });
		assertArrayEquals(new String[] { "ID", "ZIP" }, rs.getColumns());
		assertEquals(List.of("101", "102", "104", "103", "100"), firstColumn(rs));
		assertEquals(List.of("100"), firstColumn(
				s_statement.executeQuery("CUSTOMERS", "", "", new String[] { "ID" }, new String[] { "ID" }, "SAMPLE 1")));
		assertEquals(List.of("103"), firstColumn(
				s_statement.executeQuery("CUSTOMERS", "WITH CITY = \"Albany\"", "", new String[] { "ID" }, null)));
	}

	@Test
	public void streamedQueryErrors() throws Exception {
		// An unknown file gives 1018 and a selection the server cannot parse gives 1021, as the
		// server-message mapping in ResultTextTest also shows.
		assertEquals(1018, code(() -> s_statement.executeQuery("NOFILE", "", "", "NAME")));
		assertEquals(1021, code(() -> s_statement.executeQuery("CUSTOMERS", "WHERE X", "", "NAME")));
	}

	@Test
	public void aCommandWhileRowsAreUnreadResetsTheSession() throws Exception {
		MVResultSet rs = s_statement.executeQuery("CUSTOMERS", "", "", "NAME");
		assertTrue(rs.next());
		// A command run while rows are unread resets the session; the LIST output and the account
		// show it still works and stays on MVDEMO.
		s_connection.execute("LIST CUSTOMERS NAME");
		assertTrue(s_connection.getExecuteCapturing().startsWith(mv("Acme Supply^Baker Foods^")));
		assertEquals("MVDEMO", s_connection.getCurrentAccount());
	}

	@Test
	public void aResetThatCannotReconnectIsReported() throws Exception {
		// A server of its own, so it can be shut down without touching the shared session.
		MVSPStandIn server = new MVSPStandIn();
		MVConnection connection = StandIn.connect(server.listen(0, "1.5.0.0", "plain"), "MVDEMO");
		assertTrue(connection.createStatement().executeQuery("CUSTOMERS", "", "", "NAME").next());
		server.close();
		// With the server closed, the reset that execute needs cannot reconnect, and that surfaces
		// as 1006, the code SessionTest gets for a port with no listener.
		assertEquals(1006, code(() -> connection.execute("LIST CUSTOMERS NAME")));
	}
}
