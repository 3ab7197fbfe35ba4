package com.obbetec.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bramemex.mvapi.StandIn;
import com.obbetec.mvapi.ResultSet.MVAPIResultSet;
import com.obbetec.mvapi.ResultSet.MVAPIResultSetStream;
import com.obbetec.mvapi.ResultSet.MVResultSet;
import com.obbetec.mvapi.connector.MVSPConnector;
import com.obbetec.mvapi.exceptions.MVException;
import com.obbetec.mvapi.utility.MVField;
import com.obbetec.mvapi.utility.MVRecord;
import com.rdta.util.IntObjectMap;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The library through the com.obbetec.mvapi facade, against the stand-in server.
 */
public class FacadeTest {
	private static int s_port;
	private static MVConnection s_connection;

	@BeforeClass
	public static void open() throws Exception {
		s_port = StandIn.listen("1.5.0.0", "plain");
		Properties props = StandIn.props();
		// With deferredConnect set, the test opens the connection itself and asserts that connect
		// reports success.
		props.setProperty("deferredConnect", "true");
		s_connection = new MVConnection(StandIn.url(s_port), props);
		assertTrue(s_connection.connect());
		s_connection.logTo("MVDEMO", "");
	}

	@AfterClass
	public static void close() throws Exception {
		s_connection.close();
	}

	@Test
	public void session() throws Exception {
		assertTrue(s_connection.getConnector() instanceof MVSPConnector);
		assertEquals("MVDEMO", s_connection.getConnector().getCurrentAccount());
		assertFalse(s_connection.ping().isEmpty());
		// mv turns ^ into attribute marks, so HELLO gets two attributes and answers each with
		// HELLO in front, keeping the marks between them.
		assertEquals(mv("HELLO A^HELLO B"), s_connection.call("HELLO", mv("A^B")));
		MVConnection connection = new MVDriver().connect(StandIn.url(s_port), StandIn.props());
		connection.logTo("MVTest", "");
		connection.execute("LIST CUSTOMERS NAME");
		assertTrue(connection.getExecuteCapturing().startsWith(mv("Fox Books^")));
		connection.close();
		assertTrue(connection.isClosed());
	}

	@Test
	public void statementsAndResultSets() throws Exception {
		MVStatement statement = s_connection.createStatement();
		assertTrue(statement.execute("LIST CUSTOMERS NAME"));
		MVResultSet rs = statement.getResultSet();
		assertTrue(rs.next() && rs.next());
		assertEquals("Acme Supply", rs.getString(1));
		// The arguments are file, empty selection, BY CITY, the CITY column, empty, then SAMPLE 1,
		// which keeps one row. That row is the first city in ascending order, Albany.
		rs = statement.executeQuery("CUSTOMERS", "", "BY CITY", "CITY", "", "SAMPLE 1");
		assertTrue(rs.next());
		assertEquals("Albany", rs.getCurrentRow());
		// The eleven ^-separated fields are QUERY, file, selection, order, columns and six empty
		// ones; the columns CITY NAME in BY-DSND CITY order give the rows from the last city down.
		String params = mv("QUERY^CUSTOMERS^^BY-DSND CITY^CITY NAME^^^^^^");
		s_connection.call("MVAPI.QUERY.STREAM", params);
		MVAPIResultSetStream stream = new MVAPIResultSetStream(statement, params, null);
		assertArrayEquals(new String[] { "CITY", "NAME" }, stream.getColumns());
		assertTrue(stream.next());
		assertEquals("Baker Foods", stream.getString(2));
		// The lower-case name still finds NAME, so the lookup by column name ignores case.
		assertEquals("Baker Foods", stream.getString("name"));
		try {
			stream.getString("PHONE");
			fail("no MVException");
		} catch (MVException e) {
			assertEquals("Column not found.", e.getMessage());
		}
		// This runs the stream to its end. After next returns false, the values of the last row
		// stay readable, and Albany sorts last in descending order.
		while (stream.next()) {
			assertFalse(stream.getString(1).isEmpty());
		}
		assertEquals("Albany", stream.getString(1));
		// The text follows the row count, columns, rows layout: one row, the column NAME, and the
		// row Ann.
		MVAPIResultSet api = new MVAPIResultSet(mv("1^NAME^Ann"));
		assertTrue(api.next());
		assertEquals("Ann", api.getString("NAME"));
	}

	@Test
	public void subroutinesIndexesFilesAndTransactions() throws Exception {
		MVSubroutine sub = s_connection.mvSub("HELLO", 1);
		sub.setArg(0, "S");
		sub.mvCall();
		assertEquals("HELLO S", sub.getArg(0));
		sub = new MVSubroutine(s_connection.getConnector(), "HELLO", 1);
		sub.mvCall();
		// No argument was set on this second subroutine, so HELLO answers with HELLO and an empty
		// value.
		assertEquals("HELLO ", sub.getArg(0));
		MVIndex index = new MVIndex(s_connection, "CUSTOMERS", "STATE");
		index.setKey("N");
		// C looks for the first STATE at or after the key N, which is NY here. N then steps to the
		// entry after it, TX.
		index.fileKey("C");
		assertEquals("NY", index.getKey());
		index.fileKey("N");
		assertEquals("TX", index.getKey());
		index.fileCloseRoot();
		assertTrue(s_connection.transactionBegin());
		s_connection.fileWrite("CUSTOMERS", "800", "New");
		assertEquals("New", s_connection.fileRead("CUSTOMERS", "800"));
		assertTrue(s_connection.transactionRollback());
		assertEquals("", s_connection.fileRead("CUSTOMERS", "800"));
		assertEquals(202, s_connection.getFileStatusCode());
	}

	@Test
	public void fieldsAndRecords() {
		// After mv, value 2 of the field is b and c split by a subvalue mark, so value 2, subvalue
		// 2 gives c.
		MVField field = new MVField(1, mv("a]b\\c"));
		assertEquals("c", field.getContent(1, 2, 2));
		IntObjectMap<List<String>> tracker = new IntObjectMap<>();
		tracker.put(1, Arrays.asList("1"));
		tracker.put(2, Arrays.asList("1"));
		MVRecord record = new MVRecord(new int[] { 1, 2 }, mv("A^B"), tracker);
		assertEquals("B", record.getField(2).get(0).getContent(2));
	}

	@Test
	public void serverErrorsCarryTheBaseMessage() throws Exception {
		try {
			s_connection.createStatement().executeQuery("NOFILE", "", "", "NAME");
			fail("no MVException");
		} catch (MVException e) {
			assertEquals("NOFILE file not found", e.getMessage());
		}
	}
}
