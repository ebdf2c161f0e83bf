/*
 * Checks through the application's ContentResolver that the two content providers answer queries
 * under Robolectric. The file list test reads the seeded version row and inserts a file row. It
 * then reads that row back by the URI that insert returned, and again by a filename selection, and
 * checks that both give the same id. The logo test checks that the table starts empty, inserts two
 * rows, and queries the whole table and then one row by its URI.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.evtanix.android.service.FilelistProvider;
import com.evtanix.plat.android.database.EQLogosProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's two content providers answer a query through the app's ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersQueryTest {

	@Test
	public void fileProviderAnswersVersionAndFileQueries() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// the version table is seeded with version 0, protocol 1 when file.db is created
		Cursor version = resolver.query(FilelistProvider.versionUri, new String[] { "version", "protocol" }, null, null, null);
		assertNotNull(version);
		assertTrue(version.moveToFirst());
		// getString reads each numeric column as text, so the seeded numbers are compared as
		// strings.
		assertEquals("0", version.getString(0));
		assertEquals("1", version.getString(1));
		version.close();

		ContentValues values = new ContentValues();
		values.put("filename", "stocklist.txt");
		values.put("path", "/data/stocklist.txt");
		Uri row = resolver.insert(FilelistProvider.contentUri, values);
		// The URI that insert returns ends in the new row's id, so this query selects only that
		// row, as the count check below confirms.
		Cursor one = resolver.query(row, new String[] { "filename", "path" }, null, null, null);
		assertTrue(one.moveToFirst());
		assertEquals("stocklist.txt", one.getString(0));
		assertEquals("/data/stocklist.txt", one.getString(1));
		assertEquals(1, one.getCount());
		one.close();
		Cursor byName = resolver.query(FilelistProvider.contentUri, new String[] { "_id" }, "filename=?",
				new String[] { "stocklist.txt" }, null);
		assertEquals(1, byName.getCount());
		assertTrue(byName.moveToFirst());
		// parseId takes the trailing id from the inserted row's URI, so the filename query must
		// find that same row.
		assertEquals(ContentUris.parseId(row), byName.getLong(0));
		byName.close();
	}

	@Test
	public void logoProviderAnswersQueryByIdAndWhole() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// A null projection asks for every column; only the row count matters here.
		Cursor empty = resolver.query(EQLogosProvider.CONTENT_URI, null, null, null, null);
		assertEquals(0, empty.getCount());
		empty.close();

		ContentValues a = new ContentValues();
		a.put("name", "a");
		a.put("url", "http://127.0.0.1/a.png");
		ContentValues b = new ContentValues();
		// b has no url, so this also checks that the provider accepts a row without one.
		b.put("name", "b");
		Uri rowA = resolver.insert(EQLogosProvider.CONTENT_URI, a);
		Uri rowB = resolver.insert(EQLogosProvider.CONTENT_URI, b);
		assertNotNull(rowA);
		assertNotNull(rowB);

		Cursor all = resolver.query(EQLogosProvider.CONTENT_URI, new String[] { "name" }, null, null, null);
		assertEquals(2, all.getCount());
		all.close();
		Cursor one = resolver.query(rowA, new String[] { "name", "url" }, null, null, null);
		assertEquals(1, one.getCount());
		assertTrue(one.moveToFirst());
		assertEquals("a", one.getString(0));
		assertEquals("http://127.0.0.1/a.png", one.getString(1));
		one.close();
	}
}
