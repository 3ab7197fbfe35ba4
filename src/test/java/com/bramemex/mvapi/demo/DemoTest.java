/*
 * Runs the demo programs' main methods, and one DemoColumns method, with System.out caught in a
 * buffer, and checks the printed text for names from the demo data. One server for the whole class
 * listens on the fixed ports and is closed after the last test.
 */
package com.bramemex.mvapi.demo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MVSPStandIn;

/**
 * The demos against the stand-in server on the ports they name, 9000 and 9003.
 */
public class DemoTest {
	private static MVSPStandIn s_server;

	@BeforeClass
	public static void start() throws Exception {
		// This is a server of its own rather than the shared StandIn one, because the demos need
		// these fixed ports; listen fails if either port is already taken.
		s_server = new MVSPStandIn();
		s_server.listen(9000, "1.5.0.0", "plain");
		s_server.listen(9003, "1.5.0.0", "plain");
	}

	@AfterClass
	public static void stop() {
		s_server.close();
	}

	/** What the demo prints to System.out. */
	static String output(Runnable demo) {
		// The old stream is kept so that the finally block puts it back even when the demo throws;
		// without that, later output would go into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			demo.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void demoListsMVTestCustomersAndCallsHello() {
		String printed = output(() -> demo.main(new String[0]));
		assertTrue(printed, printed.contains("Fox Books") && printed.contains("HELLO Z"));
	}

	@Test
	public void demoColumnsListsMVDEMOCustomersAndCallsHello() {
		String printed = output(() -> DemoColumns.main(new String[0]));
		assertTrue(printed, printed.contains("Acme Supply") && printed.contains("HELLO X"));
	}

	@Test
	public void demoColumnsTestPrintsTheRobertRowsByCity() {
		String printed = output(() -> new DemoColumns().test());
		// (?s) lets the dot and \s+ span line breaks; the single dot between name and city matches
		// whatever one character separates them.
		assertTrue(printed, printed.matches("(?s)0 CONTACTNAME \\s+1 CITY \\s+Roberta Cole.Austin\\s+"
				+ "Robert Hale.Boston\\s+Robert Evans.Chicago\\s+"));
	}
}
