/*
 * Exercises TableAdapter through a caller-defined entity whose Date and byte[] fields the location
 * entity lacks. The adapter derives its create statement, column list and delete statements from
 * the entity's fields. The tests check the SQL text it builds, that dates land as TEXT and byte
 * arrays as BLOB and read back intact, and how FilterHTMLSelection marks a match.
 */
package co.branetec.gpstracker.data.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.branetec.gpstracker.data.DBAdapter;
import co.branetec.gpstracker.data.entities.BaseEntityClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TableAdapterTest
{
	/** An entity of a caller's own, with the field types that only it uses. */
	public static class Photo extends BaseEntityClass
	{
		public Date TakenAt;
		public byte[] Image;
	}

	/** A caller's adapter for it, built like TcuMobileLocationAdapter. */
	static class PhotoAdapter extends TableAdapter
	{
		PhotoAdapter(Context ctx)
		{
			super(ctx, Photo.class);
		}

		Photo getItem(int id)
		{
			Photo item = new Photo();
			item.Id = id;
			return (Photo) super.getItem(item);
		}

		/**
		 * Reads with the last argument of read set to false; the test expects Image to stay null
		 * this way while TakenAt is still filled.
		 */
		Photo readFirstRow()
		{
			Cursor cursor = db.query(getTableName(), GetColumnNames(), null, null, null, null, null);
			cursor.moveToFirst();
			Photo item = new Photo();
			read(cursor, item, false);
			cursor.close();
			return item;
		}
	}

	private PhotoAdapter openPhotoAdapter()
	{
		// Borrows the database of a DBAdapter; the Photo table is created here from the adapter's
		// own create string before open(db) attaches the adapter to it.
		SQLiteDatabase db = new DBAdapter(RuntimeEnvironment.getApplication()).open().getDatabase();
		PhotoAdapter adapter = new PhotoAdapter(RuntimeEnvironment.getApplication());
		db.execSQL(adapter.getCreateTableString());
		adapter.open(db);
		return adapter;
	}

	@Test
	public void datesAreStoredAsTextAndImagesAsBlobs()
	{
		PhotoAdapter adapter = openPhotoAdapter();
		Photo saved = new Photo();
		// The millisecond value ends in 000, a whole number of seconds, so it survives the
		// seconds-only text pattern in DateUtils and compares equal after the round trip.
		saved.TakenAt = new Date(1797494445000L);
		saved.Image = new byte[] {1, 2, 3};
		adapter.update(saved);

		// typeof reports the storage class SQLite kept for each value, which shows how the adapter
		// bound it.
		Cursor cursor = adapter.db.rawQuery("select typeof(TakenAt), typeof(Image) from Photo", null);
		cursor.moveToFirst();
		assertEquals("text", cursor.getString(0));
		assertEquals("blob", cursor.getString(1));
		cursor.close();

		Photo read = adapter.getItem(saved.Id);
		assertEquals(saved.TakenAt, read.TakenAt);
		assertArrayEquals(new byte[] {1, 2, 3}, read.Image);
		Photo listed = adapter.readFirstRow();
		assertEquals(saved.TakenAt, listed.TakenAt);
		assertNull(listed.Image);
	}

	@Test
	public void buildsTheSqlFromTheEntityFields()
	{
		PhotoAdapter adapter = new PhotoAdapter(RuntimeEnvironment.getApplication());

		String create = adapter.getCreateTableString();
		assertTrue(create.startsWith("create table Photo (") && create.endsWith(")"));
		// Compared as sets, so the order of the column definitions is left open.
		assertEquals(Set.of("Id integer primary key", "TakenAt TEXT", "Image BLOB"),
				Set.of(create.substring("create table Photo (".length(), create.length() - 1).split(", ")));
		assertEquals(Set.of("Id", "TakenAt", "Image"), Set.of(adapter.GetColumnNames()));

		assertEquals("delete from Photo", adapter.getDeleteString());
		assertEquals("delete from Photo where Id>3", adapter.getDeleteString("Id>3"));
		assertEquals("Id=7", adapter.GetIdFilterString(7));
	}

	@Test
	public void filterHtmlSelectionMarksTheFirstMatch()
	{
		PhotoAdapter adapter = new PhotoAdapter(RuntimeEnvironment.getApplication());

		// Matching ignores case and only the first occurrence is wrapped; a null or empty filter
		// leaves the text as it is.
		assertEquals("Main <b><u>Street</u></b>, Street", adapter.FilterHTMLSelection("Main Street, Street", "street"));
		assertEquals("Main Street", adapter.FilterHTMLSelection("Main Street", null));
		assertEquals("Main Street", adapter.FilterHTMLSelection("Main Street", ""));
	}
}
