/*
 * Covers the location adapter against a database that each test opens fresh and closes afterwards,
 * with the table expected to be empty at the start. The save helper writes a fix with a chosen Id
 * and upload flag through update, which inserts when the Id is 0 or not yet stored and rewrites
 * the row otherwise. The tests pin down Id assignment, how null text and booleans are stored,
 * single-row reads, the uploaded and not-uploaded lists and deletes, moving a row to another Id,
 * and lookups inside an already loaded list.
 */
package co.branetec.gpstracker.data.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.SQLException;

import co.branetec.gpstracker.data.DBAdapter;
import co.branetec.gpstracker.data.entities.TcuMobileLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TcuMobileLocationAdapterTest
{
	private DBAdapter dbAdapter;
	private TcuMobileLocationAdapter adapter;

	@Before
	public void open()
	{
		dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		adapter = dbAdapter.tCUMobileLocationAdapter;
	}

	@After
	public void close()
	{
		dbAdapter.close();
	}

	/**
	 * An Id of 0 lets update choose the Id, and the chosen value is written back into the returned
	 * object.
	 */
	private TcuMobileLocation save(int id, boolean uploaded) throws Exception
	{
		TcuMobileLocation location = new TcuMobileLocation();
		location.Id = id;
		location.IsUploaded = uploaded;
		adapter.update(location);
		return location;
	}

	private static List<Integer> ids(List<TcuMobileLocation> locations)
	{
		List<Integer> ids = new ArrayList<>();
		for (TcuMobileLocation location : locations)
		{
			ids.add(location.Id);
		}
		return ids;
	}

	@Test
	public void updateInsertsUnderTheNextIdAndUpdatesASavedFix() throws Exception
	{
		TcuMobileLocation first = save(0, false);
		assertEquals(1, first.Id);
		// With rows 1 and 41 present, the next new row gets 42, one past the highest Id, rather
		// than the row count plus one, which would be 3.
		save(41, false);
		TcuMobileLocation next = save(0, false);
		assertEquals(42, next.Id);
		assertEquals(List.of(1, 41, 42), ids(adapter.getList()));

		first.Provider = "network";
		adapter.update(first);
		assertEquals("network", adapter.getItem(1).Provider);
		assertEquals(3, adapter.getList().size());

		// A null entity is ignored without an exception and adds no row.
		adapter.update((TcuMobileLocation) null);
		assertEquals(3, adapter.getList().size());
	}

	@Test
	public void updateStoresNullTextAsEmptyAndBooleansAsNumbers() throws Exception
	{
		save(1, true);
		save(2, false);

		Cursor cursor = dbAdapter.getDatabase().rawQuery(
				"select Provider, IsUploaded from TcuMobileLocation order by Id", null);
		cursor.moveToFirst();
		// Provider was never set, yet the column holds an empty string rather than SQL null;
		// IsUploaded is stored as 1 or 0.
		assertEquals("", cursor.getString(0));
		assertEquals(1, cursor.getInt(1));
		cursor.moveToNext();
		assertEquals(0, cursor.getInt(1));
		cursor.close();
	}

	@Test
	public void getItemGivesBackEveryFieldOrNull() throws Exception
	{
		TcuMobileLocation saved = new TcuMobileLocation();
		saved.AgentId = 7;
		saved.Accuracy = 4.5;
		saved.Longitude = -0.1246;
		saved.Latitude = 51.5007;
		saved.Provider = "gps";
		saved.IsUploaded = true;
		saved.DeviceTime = "2026-12-17 08:00:00";
		adapter.update(saved);

		TcuMobileLocation read = adapter.getItem(saved.Id);
		assertEquals(saved.Id, read.Id);
		assertEquals(7, read.AgentId);
		assertEquals(4.5, read.Accuracy, 0);
		assertEquals(-0.1246, read.Longitude, 0);
		assertEquals(51.5007, read.Latitude, 0);
		assertEquals("gps", read.Provider);
		assertTrue(read.IsUploaded);
		assertEquals("2026-12-17 08:00:00", read.DeviceTime);

		// A missing Id gives null, not an empty entity.
		assertNull(adapter.getItem(99));
	}

	@Test
	public void listsAndDeletesFollowIsUploaded() throws Exception
	{
		save(1, true);
		save(2, false);
		save(3, true);

		assertEquals(List.of(1, 2, 3), ids(adapter.getList()));
		assertEquals(List.of(2), ids(adapter.getListNotUploaded()));

		// deleteUploaded and deleteAll return how many rows they removed: rows 1 and 3 first, then
		// row 2.
		assertEquals(2, adapter.deleteUploaded());
		assertEquals(List.of(2), ids(adapter.getList()));
		assertEquals(1, adapter.deleteAll());
		assertTrue(adapter.getList().isEmpty());
	}

	@Test
	public void changeIdMovesTheFixUnlessTheIdIsTaken() throws Exception
	{
		TcuMobileLocation moved = save(1, false);
		save(2, false);

		adapter.changeId(moved, 5);
		assertEquals(5, moved.Id);
		assertEquals(List.of(2, 5), ids(adapter.getList()));

		// Moving onto an Id that another row holds throws SQLException and leaves both the object
		// and the stored rows unchanged.
		assertThrows(SQLException.class, () -> adapter.changeId(moved, 2));
		assertEquals(5, moved.Id);
		assertEquals(List.of(2, 5), ids(adapter.getList()));
	}

	@Test
	public void findsAFixInALoadedList() throws Exception
	{
		save(1, false);
		save(2, false);
		ArrayList<TcuMobileLocation> list = adapter.getList();

		// The lookup matches on Id and returns the very instance held in the list.
		assertSame(list.get(1), adapter.getItem(2, list));
		assertEquals(1, adapter.getItemPosition(2, list));
		assertNull(adapter.getItem(9, list));
		// A miss, like a null list, yields position 0, the same value a match at index 0 gives.
		assertEquals(0, adapter.getItemPosition(9, list));
		assertNull(adapter.getItem(1, null));
		assertEquals(0, adapter.getItemPosition(1, null));
	}
}
