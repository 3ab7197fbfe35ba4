/*
 * Builds MVRecord objects from a field-number array, the raw record text and a tracker map from
 * field number to names. It checks how fields are found, written back out and looked up by
 * duplicate name. The tracker helper gives each listed field the single name 1. MVField is also
 * tested alone for value and subvalue splitting and for missing positions.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramemex.mvapi.utility.MVField;
import com.bramemex.mvapi.utility.MVRecord;
import com.rdta.util.IntObjectMap;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Record parsing with MVRecord, MVField and MVNullableField.
 */
public class RecordTest {

	/**
	 * Maps each field number to a list holding one name, 1, the name getDuplicatedField looks up
	 * below.
	 */
	static IntObjectMap<List<String>> tracker(int... fields) {
		IntObjectMap<List<String>> map = new IntObjectMap<>();
		for (int field : fields) {
			map.put(field, Arrays.asList("1"));
		}
		return map;
	}

	@Test
	public void parsesARecordAsTheServerReturnsIt() {
		// With fields given as 2 then 1, field 1 still gets A^ and field 2 gets B1]B2, and
		// getRawData rebuilds the text with a closing attribute mark.
		MVRecord record = new MVRecord(new int[] { 2, 1 }, mv("A^B1]B2"), tracker(1, 2));
		assertEquals(2, record.count());
		assertEquals(mv("A^"), record.getRawData(1));
		assertEquals("B2", record.getField(2).get(0).getContent(2, 2));
		assertEquals(mv("A^B1]B2^"), record.getRawData());
	}

	@Test
	public void aFieldThatIsNotThere() {
		MVRecord record = new MVRecord(new int[] { 1 }, mv("A^"), tracker(1));
		// A field outside the record still comes back as an empty MVField with a value count of 0,
		// while field 0 gives null.
		MVField missing = record.getField(7).get(0);
		assertEquals("", missing.getContent(7));
		assertEquals(0, missing.countValueMark());
		assertNull(record.getField(0));
		assertEquals("", record.getDuplicatedField(7, "1").getContent(7, 1, 1));
		assertTrue(new MVRecord(new int[0], "", tracker()).isEmpty());
	}

	@Test
	public void duplicatedFieldsAreTakenInTrackerOrder() {
		IntObjectMap<List<String>> map = new IntObjectMap<>();
		map.put(1, Arrays.asList("first", "second"));
		// Two names on field 1 take its copies in list order: first gets A, second gets B, and
		// getRawData(1) returns both.
		MVRecord record = new MVRecord(new int[] { 1 }, mv("A^B^"), map);
		assertEquals("B", record.getDuplicatedField(1, "second").getContent(1));
		assertEquals(mv("A^B^"), record.getRawData(1));
		// A name not in the list gives an empty field rather than null.
		assertEquals("", record.getDuplicatedField(1, "third").getContent(1));
		// The text without a closing mark still gives second its B.
		record = new MVRecord(new int[] { 1 }, mv("A^B"), map);
		assertEquals("B", record.getDuplicatedField(1, "second").getContent(1));
	}

	@Test
	public void fieldsSplitIntoValuesAndSubvalues() {
		// The field number is passed again to getContent; asking with another number, 4 below,
		// gives an empty string.
		MVField field = new MVField(3, mv("a]b1\\b2]]c^"));
		assertEquals(mv("a]b1\\b2]]c"), field.getContent(3));
		assertEquals(mv("b1\\b2"), field.getContent(3, 2));
		assertEquals("b2", field.getContent(3, 2, 2));
		// Value 5 does not exist and value 3 is empty between two value marks, so both give an
		// empty string.
		assertEquals("", field.getContent(3, 5, 1));
		assertEquals("", field.getContent(4));
		assertEquals("", field.getContent(3, 3));
		// countValueMark counts values, not marks: three marks give 4 and an empty field gives 1,
		// yet the missing field above gave 0.
		assertEquals(4, field.countValueMark());
		// Value 2 holds b1 and b2; a value that does not exist has 0 subvalues.
		assertEquals(2, field.countSubValueMark(2));
		assertEquals(0, field.countSubValueMark(9));
		assertEquals(mv("a]b1\\b2]]c"), new MVField(field).getContent(3));
		assertEquals(1, new MVField(1, "").countValueMark());
	}
}
