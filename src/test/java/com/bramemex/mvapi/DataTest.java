/*
 * Exercises item reads and writes, select lists, index walks and transactions over one session to
 * the MVTest account, opened once before all tests and closed after them. Every test shares that
 * session and the CUSTOMERS file. Each test that changes an item therefore either deletes it or
 * writes the original back, so later tests still see the three items with ids 1, 2 and 3. The last
 * two tests open their own sessions to servers reporting other versions and close them in finally
 * blocks.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static com.bramemex.mvapi.ResultTextTest.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Through the stand-in server: file I/O, index walks and transactions, on the
 * CUSTOMERS file of MVTest, and what servers older than a feature refuse.
 */
public class DataTest {
	/**
	 * Shared by all tests, so the select list, transaction flag and file status carry over from
	 * one test to the next.
	 */
	private static MVConnection s_connection;

	@BeforeClass
	public static void open() throws Exception {
		s_connection = StandIn.connect(StandIn.listen("1.5.0.0", "plain"), "MVTest");
	}

	@AfterClass
	public static void close() throws Exception {
		s_connection.close();
	}

	@Test
	public void writesReadsAndDeletesItems() throws Exception {
		// The write returns an empty string here; item 900 is removed again by fileDelete below,
		// so the file keeps its three items.
		assertEquals("", s_connection.fileWrite("CUSTOMERS", "900", mv("Zed^1 Road^Town")));
		assertEquals(mv("Zed^1 Road^Town"), s_connection.fileReadU("CUSTOMERS", "900"));
		assertEquals("", s_connection.fileRelease("CUSTOMERS", "900"));
		s_connection.fileWriteV("CUSTOMERS", "900", "City", 3);
		assertEquals("City", s_connection.fileReadV("CUSTOMERS", "900", 3));
		s_connection.fileWriteVU("CUSTOMERS", "900", "Zip", 5);
		assertEquals("Zip", s_connection.fileReadVU("CUSTOMERS", "900", 5));
		// A whole-item write replaces every attribute, so the City and Zip written above are gone
		// and the read returns just "Only".
		s_connection.fileWriteU("CUSTOMERS", "900", "Only");
		assertEquals("Only", s_connection.fileRead("CUSTOMERS", "900"));
		s_connection.fileDelete("CUSTOMERS", "900");
		// Status 0 after the delete, against 202 for a missing item in the next test.
		assertEquals(0, s_connection.getFileStatusCode());
		assertTrue(s_connection.fileCacheRelease("CUSTOMERS"));
	}

	@Test
	public void missingItemsAndFiles() throws Exception {
		// A missing item reads as an empty string, so callers must check the status code, not the
		// value, to tell it from an empty item.
		assertEquals("", s_connection.fileRead("CUSTOMERS", "999"));
		assertEquals(202, s_connection.getFileStatusCode());
		assertEquals("ITEM 999 NOT FOUND", s_connection.getFileStatusMessage());
		// Selecting a file that does not exist returns false, sets status 201 and leaves the list
		// at its end, so a fileReadNext loop would stop at once.
		assertFalse(s_connection.fileSelect("NOFILE"));
		assertEquals(201, s_connection.getFileStatusCode());
		assertTrue(s_connection.getEol());
	}

	@Test
	public void aFileReadWhileRowsAreUnreadReadsTheItem() throws Exception {
		// Leaves a streamed result set with unread rows on the shared session; the fileRead that
		// follows must still return item 1, not a row of that query.
		assertTrue(s_connection.createStatement().executeQuery("CUSTOMERS", "", "", "NAME").next());
		assertTrue(s_connection.fileRead("CUSTOMERS", "1").startsWith(mv("Fox Books^3 Hill St^")));
	}

	@Test
	public void selectsAndReadsTheIdsToTheEnd() throws Exception {
		assertTrue(s_connection.fileSelect("CUSTOMERS"));
		List<String> ids = new ArrayList<>();
		// getEol is checked after each fileReadNext, so the value read once the list runs out is
		// never added; three ids give three iterations.
		for (String id = s_connection.fileReadNext(); !s_connection.getEol(); id = s_connection.fileReadNext()) {
			ids.add(id);
		}
		assertEquals(List.of("1", "2", "3"), ids);
		assertTrue(s_connection.fileSelect("CUSTOMERS"));
		// clearSelect drops the fresh list, so getEol is true at once, and a further fileReadNext
		// keeps it true rather than throwing.
		s_connection.clearSelect();
		assertTrue(s_connection.getEol());
		s_connection.fileReadNext();
		assertTrue(s_connection.getEol());
	}

	@Test
	public void walksAnIndex() throws Exception {
		// Walks the CITY index of CUSTOMERS; each fileKey call moves the walk by its letter and
		// updates getKey and getItemId, as the keys and ids asserted below trace.
		MVIndex index = new MVIndex(s_connection, "CUSTOMERS", "CITY");
		index.setKey("N");
		index.fileKey("C");
		assertEquals("Portland", index.getKey());
		assertEquals("3", index.getItemId());
		index.fileKey("N");
		assertEquals("Seattle", index.getKey());
		index.fileKey("P");
		assertEquals("3", index.getItemId());
		index.setKey("Miami");
		index.fileKey("X");
		assertEquals("2", index.getItemId());
		assertEquals(1028, code(() -> index.fileKey("P")));
		index.fileCloseRoot();
		// An index name the file does not have fails in the constructor with code 1027.
		assertEquals(1027, code(() -> new MVIndex(s_connection, "CUSTOMERS", "NOINDEX")));
	}

	@Test
	public void rollbackPutsTheItemBackAndCommitKeepsIt() throws Exception {
		// Kept so item 2 can be restored at the end, since other tests read this item.
		String original = s_connection.fileRead("CUSTOMERS", "2");
		assertFalse(s_connection.transactionStatus());
		assertTrue(s_connection.transactionBegin());
		assertTrue(s_connection.transactionStatus());
		s_connection.fileWriteV("CUSTOMERS", "2", "Changed", 1);
		// Rollback undoes the write made inside the transaction, so item 2 reads as before.
		assertTrue(s_connection.transactionRollback());
		assertEquals(original, s_connection.fileRead("CUSTOMERS", "2"));
		s_connection.transactionBegin();
		s_connection.fileWriteV("CUSTOMERS", "2", "Kept", 1);
		s_connection.transactionCommit();
		assertFalse(s_connection.transactionStatus());
		assertEquals("Kept", s_connection.fileReadV("CUSTOMERS", "2", 1));
		// Puts item 2 back outside any transaction, because the commit kept the change.
		s_connection.fileWrite("CUSTOMERS", "2", original);
		// With no transaction open, a commit fails with code 1023.
		assertEquals(1023, code(() -> s_connection.transactionCommit()));
	}

	@Test
	public void aServerOfANewerMajorVersionTakesLineBreaks() throws Exception {
		// A server reporting major version 2 accepts CR LF inside an item and gives it back
		// unchanged.
		MVConnection newer = StandIn.connect(StandIn.listen("2.0.5.0", "plain"), "MVTest");
		try {
			newer.fileWrite("CUSTOMERS", "901", "one\r\ntwo");
			assertEquals("one\r\ntwo", newer.fileRead("CUSTOMERS", "901"));
		} finally {
			// The delete runs in finally, so item 901 is removed even when an assertion fails,
			// keeping CUSTOMERS at three items for the other tests.
			newer.fileDelete("CUSTOMERS", "901");
			newer.close();
		}
	}

	@Test
	public void olderServersRefuseNewerFeatures() throws Exception {
		MVConnection old = StandIn.connect(StandIn.listen("1.1.0.0", "plain"), "MVTest");
		try {
			assertFalse(old.isQueryKeywordsSupported());
			code(() -> old.fileReadV("CUSTOMERS", "1", 1));
			code(() -> old.fileWriteV("CUSTOMERS", "1", "X", 1));
			assertEquals(1100, code(() -> old.transactionBegin()));
			// With SAMPLE the query is refused, yet the same query without it still returns all
			// three names.
			code(() -> old.createStatement().executeQuery("CUSTOMERS", "", "", "NAME", "", "SAMPLE 1"));
			assertEquals(List.of("Fox Books", "Gray Motors", "Hart Print"),
					QueryTest.firstColumn(old.createStatement().executeQuery("CUSTOMERS", "", "", "NAME", "", "")));
		} finally {
			old.close();
		}
	}
}
