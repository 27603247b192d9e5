/*
 * Launches the app, then checks the startup database rows, the home grid's eight modes and its
 * first label, and waits for D.status to reach 2.
 */
package com.dalmenia.smart;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.landerex.D;
import com.sql.Sqlone;
import com.sql.Sqlpro;
import com.sql.Sqlser;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void startShowsHomeWithItsModes() {
		launch();
		assertEquals(1, Sqlser.getAll().size());
		assertEquals(8, Sqlpro.getAll().size());
		assertEquals(8, Sqlone.getAll().size());
		GridView modes = page(R.id.gridView1);
		// The grid's children appear after startup rather than at once, so the count is awaited
		// instead of read straight away.
		waitFor(() -> modes.getChildCount() == 8, 2000);
		assertEquals("在家模式", text(modes.getChildAt(0), R.id.textView1));
		waitFor(() -> D.status == 2, 2000);
	}
}
