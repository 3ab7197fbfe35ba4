/*
 * Checks result sets built straight from text, with no server. The plain MVResultSet gives one row
 * per attribute under the column OUTPUT. The MVAPIResultSet text starts with a row count and a
 * column list. It also maps server error texts to MVException codes through
 * MVErrors.raiseServerError; the code helper is shared with the other test classes.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bramemex.mvapi.ResultSet.MVAPIResultSet;
import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;

import org.junit.Test;

/**
 * Result sets parsed from text, and the codes that server errors map to.
 */
public class ResultTextTest {

	/**
	 * Lets lambdas that throw checked exceptions be passed to code.
	 */
	interface Action {
		void run() throws Exception;
	}

	/** Runs the action and returns the code of the MVException it throws. */
	static int code(Action action) throws Exception {
		// Any other exception propagates, and an action that throws nothing fails the test.
		try {
			action.run();
		} catch (MVException e) {
			return e.getErrorCode();
		}
		fail("no MVException");
		return 0;
	}

	@Test
	public void plainResultHasOneRowPerAttribute() throws Exception {
		MVResultSet rs = new MVResultSet(mv("one^two"));
		// Before the first next a column read fails with 1003, yet getCurrentRow already gives the
		// first attribute.
		assertEquals(1003, code(() -> rs.getString(1)));
		assertEquals("one", rs.getCurrentRow());
		assertTrue(rs.next());
		assertEquals("two", rs.getString("OUTPUT"));
		// Only OUTPUT is a column here; any other name gives 1022.
		assertEquals(1022, code(() -> rs.getString("NAME")));
		assertFalse(rs.next());
		assertEquals(1003, code(() -> rs.getString(1)));
		assertFalse(rs.next());
		// first moves back to the start, and getRow counts from 0.
		assertTrue(rs.first());
		assertEquals(0, rs.getRow());
		rs.close();
		// After close, reads fail with 1005.
		assertEquals(1005, code(rs::getCurrentRow));
	}

	@Test
	public void apiResultHasCountColumnsAndRows() throws Exception {
		// The leading 2 is the row count and the second attribute the column names; the rows are
		// Ann's and Bob's.
		MVAPIResultSet rs = new MVAPIResultSet(mv("2^NAME]CITY^Ann^Boston") + '\u00fb' + mv("Bob^Paris"));
		assertEquals(2, rs.getRowCount());
		assertArrayEquals(new String[] { "NAME", "CITY" }, rs.getColumns());
		assertTrue(rs.next());
		// Column names match regardless of case.
		assertEquals("Boston", rs.getString("city"));
		assertTrue(rs.next());
		assertEquals("Bob", rs.getString(1));
		assertFalse(rs.next());
		// A count that is not a number is refused with 1023 when the set is built.
		assertEquals(1023, code(() -> new MVAPIResultSet(mv("x^NAME^Ann"))));
	}

	@Test
	public void serverErrorsMapToCodes() throws Exception {
		// The third attribute of a structured error picks the code, and the fourth, the file name,
		// starts the message, as the last check shows.
		assertEquals(1018, code(() -> MVErrors.raiseServerError(mv("1^Q^ERROR: UNABLE TO OPEN^NOFILE"), "")));
		assertEquals(1019, code(() -> MVErrors.raiseServerError(mv("1^Q^ERROR: UNABLE TO READ ADI^X"), "")));
		assertEquals(1021, code(() -> MVErrors.raiseServerError(mv("1^Q^ERROR: UNEXPECTED RETURN CODE FROM AQL^a^b^c"), "")));
		assertEquals(1017, code(() -> MVErrors.raiseServerError("INVALID USERNAME OR PASSWORD", "")));
		assertEquals(1020, code(() -> MVErrors.raiseServerError("EXECUTION ABORTED", "partial^[MVSP999]")));
		// The second argument is searched too: a licence message there gives 1025 even with an
		// empty first argument, and an unknown text gives 1023.
		assertEquals(1025, code(() -> MVErrors.raiseServerError("", "Too many users")));
		assertEquals(1025, code(() -> MVErrors.raiseServerError("", "[MVSP999]^user licenses exceeded^[MVSP001]")));
		assertEquals(1023, code(() -> MVErrors.raiseServerError("SOMETHING ELSE", "")));
		try {
			MVErrors.raiseServerError(mv("1^Q^ERROR: UNABLE TO OPEN^NOFILE"), "");
		} catch (MVException e) {
			assertTrue(e.getMessage().startsWith("NOFILE "));
		}
	}
}
