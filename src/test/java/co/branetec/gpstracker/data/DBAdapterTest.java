/*
 * Checks that opening a DBAdapter creates the TcuMobileLocation table with one column per entity
 * field and Id as its only key. It also checks that a second DBAdapter opened on the same
 * application sees rows written through the first, and that ClearDataBase empties the table.
 */
package co.branetec.gpstracker.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import co.branetec.gpstracker.data.entities.TcuMobileLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest
{
	@Test
	public void openCreatesTheTableFromTheEntityAndSharesItsRows() throws Exception
	{
		DBAdapter first = new DBAdapter(RuntimeEnvironment.getApplication()).open();

		Map<String, Integer> primaryKeyByColumn = new HashMap<>();
		// table_info yields one row per column, and its pk value is 1 for the key column and 0 for
		// every other column.
		Cursor columns = first.getDatabase().rawQuery("pragma table_info(TcuMobileLocation)", null);
		while (columns.moveToNext())
		{
			primaryKeyByColumn.put(columns.getString(columns.getColumnIndex("name")),
					columns.getInt(columns.getColumnIndex("pk")));
		}
		columns.close();
		assertEquals(Map.of("Id", 1, "AgentId", 0, "Accuracy", 0, "Longitude", 0, "Latitude", 0,
				"Provider", 0, "IsUploaded", 0, "DeviceTime", 0), primaryKeyByColumn);

		first.tCUMobileLocationAdapter.update(new TcuMobileLocation());
		// This one is opened while the first is still open, so a count of 1 shows both see the
		// same stored row.
		DBAdapter second = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals(1, second.tCUMobileLocationAdapter.getList().size());
		second.close();
		first.close();
	}

	@Test
	public void clearDataBaseEmptiesTheTable() throws Exception
	{
		DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		dbAdapter.tCUMobileLocationAdapter.update(new TcuMobileLocation());
		dbAdapter.tCUMobileLocationAdapter.update(new TcuMobileLocation());

		dbAdapter.ClearDataBase();

		assertTrue(dbAdapter.tCUMobileLocationAdapter.getList().isEmpty());
		dbAdapter.close();
	}
}
