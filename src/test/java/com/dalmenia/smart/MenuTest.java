/*
 * Checks the slide menu: the home page's button toggles D.mMenu, the menu's three buttons and five
 * rows each open their page, and help and about load their bundled asset pages. The back key first
 * closes an open menu, then only asks for a second press.
 */
package com.dalmenia.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belnofen.One_list;
import com.landerex.D;

import org.junit.Test;

public class MenuTest extends AppTest {
	@Test
	public void backButtonsToggleTheMenuAndItsEntriesOpenEveryPage() throws Exception {
		launch();
		page(R.id.button2).performClick();
		assertTrue(D.mMenu.ifopen);
		page(R.id.button2).performClick();
		assertFalse(D.mMenu.ifopen);

		// button3, button4 and button2 open the devices, camera and modes pages.
		menuButton(R.id.button3);
		assertTrue(root().findViewById(R.id.listView1) instanceof One_list);
		menuButton(R.id.button4);
		assertNotNull(page(R.id.relativeLayout3));
		menuButton(R.id.button2);
		assertNotNull(page(R.id.gridView1));
		menuRow(0);
		assertNotNull(page(R.id.linearLayout1));
		menuRow(1);
		assertNotNull(page(R.id.editText1));
		menuRow(2);
		assertNotNull(page(R.id.relativeLayout4));
		assertNotNull(page(R.id.button1));
		assertEquals("file:///android_asset/help.html", helpUrl(3));
		assertEquals("file:///android_asset/about.html", helpUrl(4));
		// Choosing a menu entry closes the menu.
		assertFalse(D.mMenu.ifopen);
		// Opening the assets shows both files are bundled, which the loaded URLs alone do not
		// prove.
		activity.getAssets().open("help.html").close();
		activity.getAssets().open("about.html").close();
	}

	private String helpUrl(int row) {
		menuRow(row);
		// The web view is the first child of the page's relativeLayout4.
		WebView web = (WebView) ((android.view.ViewGroup) page(R.id.relativeLayout4)).getChildAt(0);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void backKeyClosesTheMenuThenAsksForASecondPress() {
		launch();
		page(R.id.button2).performClick();
		back();
		assertFalse(D.mMenu.ifopen);
		back();
		assertEquals("再按一次返回键退出程序", toast());
		// A single back press on the home page must not finish the activity.
		assertFalse(activity.isFinishing());
	}
}
