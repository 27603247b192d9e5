/*
 * Walks the host settings page through adding, rejecting bad or duplicate input, picking, updating
 * and deleting a host. It checks each toast and the stored hosts in Sqlser.
 */
package com.dalmenia.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sql.Sqlone;
import com.sql.Sqlser;

import org.junit.Test;

public class HostsTest extends AppTest {
	@Test
	public void hostsAreAddedPickedSavedAndDeleted() {
		launch();
		menuRow(1);
		click(root(), R.id.button4);
		// Saving with no host picked is refused.
		assertEquals("Don't selectd HOST", toast());
		click(root(), R.id.button3);
		assertEquals("CN-IP or PORT is null", toast());
		type(root(), R.id.editText1, "127.0.0.1");
		type(root(), R.id.editText2, "7001");
		click(root(), R.id.button3);
		assertEquals("Success", toast());
		assertEquals("", text(root(), R.id.editText1));
		type(root(), R.id.editText1, "127.0.0.1");
		type(root(), R.id.editText2, "7001");
		click(root(), R.id.button3);
		assertEquals("This Host is have", toast());
		// The port has a letter O in place of a zero, so it is not a number.
		type(root(), R.id.editText2, "70O1");
		click(root(), R.id.button3);
		assertEquals("PORT is not a number", toast());
		// The seeded host plus the one added; the duplicate and the bad port were not stored.
		assertEquals(2, Sqlser.getAll().size());

		click(root(), R.id.button2);
		// Entry 1 is the host just added, id 2; picking it fills both fields.
		pick(1);
		assertEquals("127.0.0.1:7001", text(root(), R.id.button2));
		assertEquals("127.0.0.1", text(root(), R.id.editText1));
		assertEquals("7001", text(root(), R.id.editText2));
		type(root(), R.id.editText2, "70O2");
		click(root(), R.id.button4);
		// A failed update leaves the stored port as it was.
		assertEquals("PORT is not a number", toast());
		assertEquals(7001, Sqlser.get(2).port);
		type(root(), R.id.editText2, "7002");
		click(root(), R.id.button4);
		assertEquals("Update Success", toast());
		assertEquals(7002, Sqlser.get(2).port);
		// Updating host 2 leaves the seeded host 1 untouched.
		assertEquals("controller.example", Sqlser.get(1).server);

		click(root(), R.id.button2);
		pick(0);
		click(root(), R.id.button5);
		assertEquals("Delete Success", toast());
		assertNull(Sqlser.get(1));
		// Deleting a host also deletes its devices, and the picker label is cleared.
		assertEquals(0, Sqlone.getSerOne(1).size());
		assertEquals("", text(root(), R.id.button2));
		click(root(), R.id.button5);
		assertEquals("Don't selectd HOST", toast());
	}
}
