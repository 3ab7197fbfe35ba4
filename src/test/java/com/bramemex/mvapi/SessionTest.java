/*
 * Exercises session set-up and use against one server started before the tests. A shared MVDEMO
 * session serves the command and subroutine tests, and tests that log to another account, close
 * the session or use a wrong password open their own. The JDBC driver, DriverManager and
 * MultivalueDataSource entry points are checked to hand back MVConnection sessions. Error cases
 * are read through ResultTextTest.code, which fails when no MVException is thrown.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static com.bramemex.mvapi.ResultTextTest.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.connector.MultivalueDataSource;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MVSPStandIn;

/**
 * Through the stand-in server: sessions, the JDBC entry points, accounts, commands and
 * subroutine calls.
 */
public class SessionTest {
	/**
	 * Port of the shared server, kept so tests can open further sessions to it.
	 */
	private static int s_port;
	private static MVConnection s_connection;

	@BeforeClass
	public static void open() throws Exception {
		s_port = StandIn.listen("1.5.0.0", "plain");
		s_connection = StandIn.connect(s_port, "MVDEMO");
	}

	@AfterClass
	public static void close() throws Exception {
		s_connection.close();
	}

	@Test
	public void opensAndClosesASession() throws Exception {
		Properties props = StandIn.props();
		// With deferredConnect the constructor leaves the session closed, so isClosed is true
		// until connect is called.
		props.setProperty("deferredConnect", "true");
		MVConnection connection = new MVConnection(StandIn.url(s_port), props);
		assertTrue(connection.isClosed());
		assertTrue(connection.connect());
		assertEquals("1.5.0.0", connection.getServerVersion());
		// The server reports its port as text, compared with s_port.
		assertEquals(String.valueOf(s_port), connection.getServerPort());
		assertEquals("Java", connection.getServerPlatform());
		assertEquals("STANDIN", connection.getServerEnvironment());
		assertEquals("STANDIN", connection.getConnectionProperties());
		assertEquals("1.0.0", connection.MVSPClientVersion());
		assertTrue(connection.ping().matches("\\d\\d:\\d\\d:\\d\\d(?s).*"));
		// After reset the session still answers a ping.
		assertTrue(connection.reset());
		assertFalse(connection.ping().isEmpty());
		connection.close();
		assertTrue(connection.isClosed());
	}

	@Test
	public void hostAndPortConstructorLogsToTheAccountGiven() throws Exception {
		// Logs straight into the account passed, here MVTest.
		MVConnection connection = new MVConnection("localhost", s_port, "dm", "", "MVTest", false, false);
		assertEquals("MVTest", connection.getCurrentAccount());
		connection.close();
	}

	@Test
	public void sessionErrors() throws Exception {
		// A URL with no port is rejected with 1000.
		assertEquals(1000, code(() -> new MVConnection("jdbc:mv:d3:localhost", StandIn.props())));
		Properties wrong = StandIn.props();
		wrong.setProperty("password", "wrong");
		assertEquals(1017, code(() -> new MVConnection(StandIn.url(s_port), wrong)));
		// Binds a free port and closes it again, so nothing listens there and the connect fails
		// with 1006.
		int unused;
		try (ServerSocket socket = new ServerSocket(0)) {
			unused = socket.getLocalPort();
		}
		assertEquals(1006, code(() -> new MVConnection(StandIn.url(unused), StandIn.props())));
		// A connection made with no arguments has no session, so commands fail with 1001.
		assertEquals(1001, code(() -> new MVConnection().execute("TIME")));
	}

	@Test
	public void driverOpensOneSessionForOneCall() throws Exception {
		// A server of its own lets the test count sessions: the driver's connect must open exactly
		// one.
		MVSPStandIn server = new MVSPStandIn();
		int port = server.listen(0, "1.5.0.0", "plain");
		try {
			MVConnection connection = new MVDriver().connect(StandIn.url(port), StandIn.props());
			assertFalse(connection.isClosed());
			assertEquals(1, server.sessionCount());
		} finally {
			server.close();
		}
	}

	@Test
	public void jdbcEntryPoints() throws Exception {
		MVDriver driver = new MVDriver();
		// The StandIn URL is accepted and a jdbc:other URL is not.
		assertTrue(driver.acceptsURL(StandIn.url(s_port)));
		assertFalse(driver.acceptsURL("jdbc:other:d3:localhost:1"));
		Connection connection = DriverManager.getConnection(StandIn.url(s_port), StandIn.props());
		assertTrue(connection instanceof MVConnection);
		connection.close();
		// The data source takes the user and password as separate arguments.
		connection = MultivalueDataSource.getInstance().getConnection(StandIn.url(s_port), "dm", "");
		assertFalse(connection.isClosed());
		connection.close();
	}

	@Test
	public void logsToAnAccount() throws Exception {
		MVConnection connection = StandIn.connect(s_port, "MVTest");
		try {
			assertEquals("MVTest", connection.getCurrentAccount());
			assertTrue(connection.getConnector().isAccountEnabled("MVTest"));
			connection.getConnector().disableAccount("MVTest");
			assertFalse(connection.getConnector().isAccountEnabled("MVTest"));
			// Disabling twice fails with 1009, the same code as logging to an account that does
			// not exist; an empty account name gives 1007.
			assertEquals(1009, code(() -> connection.getConnector().disableAccount("MVTest")));
			// Re-enabled so MVTest stays usable for the other tests on this server.
			connection.getConnector().enableAccount("MVTest");
			assertTrue(connection.getConnector().isAccountEnabled("MVTest"));
			assertEquals(1007, code(() -> connection.logTo("", "")));
			assertEquals(1009, code(() -> connection.logTo("NOSUCH", "")));
		} finally {
			connection.close();
		}
	}

	@Test
	public void runsACommand() throws Exception {
		s_connection.execute("LIST CUSTOMERS ID NAME (I");
		// The returning value is empty for a good command and holds 201 for an unknown file, the
		// status fileSelect gives in DataTest.
		assertEquals("", s_connection.getExecuteReturning());
		assertTrue(s_connection.getExecuteCapturing().startsWith(mv("100  Acme Supply^101  Baker Foods^")));
		s_connection.execute("LIST NOFILE NAME");
		assertEquals("201", s_connection.getExecuteReturning());
		MVStatement statement = s_connection.createStatement();
		// A statement's result for a LIST command starts with an empty row, so the first city is
		// on the second row.
		assertTrue(statement.execute("LIST CUSTOMERS CITY"));
		MVResultSet rs = statement.getResultSet();
		assertTrue(rs.next());
		assertEquals("", rs.getCurrentRow());
		assertTrue(rs.next());
		assertEquals("Boston", rs.getString(1));
		// An empty command is refused with 1010.
		assertEquals(1010, code(() -> s_connection.execute("")));
	}

	@Test
	public void dynamicArrayFunctionsThroughTheConnection() throws Exception {
		assertEquals("B2", s_connection.extract(mv("A^B1]B2"), 2, 2));
		assertEquals(mv("A^X"), s_connection.replace(mv("A^B"), 2, "X"));
		assertEquals(mv("A^X^B"), s_connection.insert(mv("A^B"), 2, "X"));
		// Through the connection, deleting the last attribute drops the mark before it, as the
		// connector does, giving A.
		assertEquals("A", s_connection.delete(mv("A^B"), 2));
		assertEquals(2, s_connection.dCount(mv("A^B"), '\u00fe'));
		assertEquals("a+b", s_connection.swap("a-b", "-", "+"));
		// The same calls on a connection with no session fail with 1001.
		assertEquals(1001, code(() -> new MVConnection().extract("A", 1)));
	}

	@Test
	public void callsASubroutine() throws Exception {
		// An argument string of several attributes is answered attribute by attribute.
		assertEquals(mv("HELLO X^HELLO Y"), s_connection.call("HELLO", mv("X^Y")));
		List<String> args = Arrays.asList("A", "B");
		// With a list, the call rewrites each element in place and returns HELLO B; the lowercase
		// name still finds the subroutine.
		assertEquals("HELLO B", s_connection.call("hello", args));
		assertEquals(Arrays.asList("HELLO A", "HELLO B"), args);
		MVSubroutine sub = s_connection.mvSub("HELLO", 2);
		sub.setArg(1, "Z");
		sub.mvCall();
		// mvSub with 2 arguments numbers them from 0; argument 0 was never set, so it comes back
		// as HELLO and an empty value.
		assertEquals("HELLO ", sub.getArg(0));
		assertEquals("HELLO Z", sub.getArg(1));
		// setRuleModule fixes the subroutine that mvCall runs.
		s_connection.setRuleModule("HELLO");
		assertEquals("HELLO R", s_connection.mvCall("R"));
		MVStatement statement = s_connection.createStatement();
		// A statement can run a subroutine call written as a name followed by attribute-marked
		// arguments; each result is a row, so the second row is HELLO Y.
		statement.execute("hello" + mv("^X^Y"));
		MVResultSet rs = statement.getResultSet();
		assertTrue(rs.next());
		assertTrue(rs.next());
		assertEquals("HELLO Y", rs.getCurrentRow());
		// An unknown subroutine fails with 1023.
		assertEquals(1023, code(() -> s_connection.call("NOSUCH.SUB", "")));
	}
}
