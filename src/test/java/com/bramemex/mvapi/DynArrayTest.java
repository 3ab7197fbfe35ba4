/*
 * Checks, with no session, how records are cut up and rebuilt at attribute, value and subvalue
 * level, and what happens at position zero or past the end. The MVSPConnector instance and the
 * static MVString calls are compared on the same inputs, and MVDynArray covers the -1 append
 * position.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static org.junit.Assert.assertEquals;

import com.bramemex.mvapi.connector.MVSPConnector;
import com.bramemex.mvapi.utility.MVDynArray;
import com.bramemex.mvapi.utility.MVString;

import org.junit.Test;

/**
 * The dynamic-array functions of MVString, MVDynArray and the connector, which need no
 * session. "^" stands for an attribute mark, "]" for a value mark and "\" for a subvalue mark.
 */
public class DynArrayTest {
	/**
	 * A connector that was never connected is enough here, since these calls work on strings
	 * alone.
	 */
	private final MVSPConnector m_connector = new MVSPConnector();

	@Test
	public void extractsReplacesAndCountsThroughTheConnector() {
		String record = mv("A^B1]B2\\S2^C");
		assertEquals("C", m_connector.extract(record, 3));
		// Attribute 2, value 2, subvalue 2: B1]B2\S2 splits into B1 and B2\S2, then B2\S2 into B2
		// and S2.
		assertEquals("S2", m_connector.extract(record, 2, 2, 2));
		assertEquals(mv("A^X^C"), m_connector.replace(record, 2, "X"));
		// Inserting at value 2 of attribute 2 shifts B2\S2 to value 3.
		assertEquals(mv("A^B1]N]B2\\S2^C"), m_connector.insert(record, 2, 2, "N"));
		assertEquals(mv("A^C"), m_connector.delete(record, 2));
		// dCount counts the elements the given character separates, so three attributes give 3;
		// count, below, counts the delimiters, one fewer.
		assertEquals(3, m_connector.dCount(record, '\u00fe'));
		assertEquals("b", m_connector.field("a,b,c", ",", 2));
		assertEquals("x-y-z", m_connector.swap("x--y--z", "--", "-"));
	}

	@Test
	public void positionsPastTheEnd() {
		String record = mv("A^B");
		// Reads past the end or at position 0 give an empty string, not an error.
		assertEquals("", m_connector.extract(record, 5));
		assertEquals("", m_connector.extract(record, 0));
		assertEquals("", m_connector.extract(record, 1, 3));
		// Deleting past the end returns the record unchanged.
		assertEquals(record, m_connector.delete(record, 5));
		assertEquals(record, m_connector.delete(record, 2, 3));
		assertEquals("", MVString.extract(record, 3));
		assertEquals(record, MVString.delete(record, 4));
		// Replacing attribute 4 of a two-attribute record pads with an empty attribute 3.
		assertEquals(mv("A^B^^X"), m_connector.replace(record, 4, "X"));
		// Inserting at attribute 3, value 3 creates the attribute and pads values 1 and 2 as
		// empty.
		assertEquals(mv("A^B^]]X"), m_connector.insert(record, 3, 3, "X"));
		// Position -1 appends: as the last value of attribute 2 here, and as a new last attribute
		// on the next line.
		assertEquals(mv("A^B]X"), new MVDynArray(record).insert(2, -1, "X"));
		assertEquals(mv("A^B^X"), new MVDynArray(record).insert(-1, "X"));
	}

	@Test
	public void deletesTheElementWithOneOfItsMarks() {
		// Removing an element also removes one adjacent mark: the one after it for the first
		// element, the one before it for the last.
		assertEquals(mv("B^C"), m_connector.delete(mv("A^B^C"), 1));
		assertEquals(mv("A^B"), m_connector.delete(mv("A^B^C"), 3));
		assertEquals(mv("A^V2^C"), m_connector.delete(mv("A^V1]V2^C"), 2, 1));
		assertEquals(mv("A]S1^C"), m_connector.delete(mv("A]S1\\S2^C"), 1, 2, 2));
		// Deleting the only attribute leaves an empty string, and position 0 on the next line
		// clears the whole record, unlike a position past the end.
		assertEquals("", m_connector.delete("A", 1));
		assertEquals("", m_connector.delete(mv("A^B"), 0));
		assertEquals(mv("A^C"), MVString.delete(mv("A^B^C"), 2));
		// MVString.delete differs from the connector at the last attribute: it keeps the mark
		// before it, giving A^ where the connector gives A.
		assertEquals(mv("A^"), MVString.delete(mv("A^B"), 2));
	}

	@Test
	public void replacesAndInsertsAtEachLevel() {
		String record = mv("A^B1]B2^C");
		assertEquals(mv("A^B1]X^C"), m_connector.replace(record, 2, 2, "X"));
		assertEquals(mv("A^B1]B2\\X^C"), m_connector.replace(record, 2, 2, 2, "X"));
		assertEquals(mv("A^X^B1]B2^C"), m_connector.insert(record, 2, "X"));
		assertEquals(mv("A^B1]X\\B2^C"), m_connector.insert(record, 2, 2, 1, "X"));
	}

	@Test
	public void countsAndSwaps() {
		assertEquals(0, m_connector.count("", ','));
		assertEquals(2, m_connector.count("a,b,c", ','));
		assertEquals(0, m_connector.dCount("", ','));
		assertEquals(1, m_connector.dCount("abc", ','));
		// Matches may overlap: aa occurs at offsets 0 and 1 of aaa, so the count is 2.
		assertEquals(2, MVString.count("aaa", "aa"));
		assertEquals(0, MVString.dcount("", ","));
		assertEquals("a--b--c", m_connector.swap("a-b-c", "-", "--"));
		assertEquals("a+b+c", m_connector.swap("a-b-c", "-", "+"));
		// An empty search string, or one not found, leaves the text unchanged.
		assertEquals("abc", m_connector.swap("abc", "", "x"));
		assertEquals("abc", m_connector.swap("abc", "x", "yy"));
		// A trailing delimiter keeps an empty last part, so a,b, gives three elements.
		assertEquals(3, MVString.split("a,b,", ",").length);
		assertEquals("c", MVString.split("a,b,c", ",")[2]);
	}
}
