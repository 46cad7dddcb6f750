/*
 * Walks a typical flow through the location adapter: two fixes without an Id are saved, the ones
 * not yet uploaded are printed, the first is marked uploaded and saved again, then uploaded rows
 * are deleted and the rest printed. Output goes to standard out and nothing is asserted.
 */
package co.branetec.gpstracker;

import android.content.Context;

import co.branetec.gpstracker.data.DBAdapter;
import co.branetec.gpstracker.data.entities.TcuMobileLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The README's example: app code saving two fixes, then clearing the uploaded one.
 * Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		DBAdapter dbAdapter = new DBAdapter(context).open();

		TcuMobileLocation home = fix(51.5007, -0.1246, "2026-12-17 08:00:00");
		TcuMobileLocation office = fix(51.5033, -0.1195, "2026-12-17 09:00:00");
		// Both fixes leave Id at 0, so update inserts each one and writes the assigned Id back
		// into the object: 1 and then 2 in an empty table.
		dbAdapter.tCUMobileLocationAdapter.update(home);
		dbAdapter.tCUMobileLocationAdapter.update(office);
		System.out.println("Not uploaded: " + describe(dbAdapter.tCUMobileLocationAdapter.getListNotUploaded()));

		home.IsUploaded = true;
		// home now carries its assigned Id, so this update rewrites its existing row instead of
		// adding a third one.
		dbAdapter.tCUMobileLocationAdapter.update(home);
		// deleteUploaded returns how many rows it removed, 1 here.
		System.out.println("Deleted uploaded: " + dbAdapter.tCUMobileLocationAdapter.deleteUploaded());
		System.out.println("Left: " + describe(dbAdapter.tCUMobileLocationAdapter.getList()));

		dbAdapter.close();
	}

	private static TcuMobileLocation fix(double latitude, double longitude, String deviceTime)
	{
		TcuMobileLocation location = new TcuMobileLocation();
		location.AgentId = 7;
		location.Latitude = latitude;
		location.Longitude = longitude;
		location.Accuracy = 5;
		location.Provider = "gps";
		location.DeviceTime = deviceTime;
		return location;
	}

	/**
	 * Joins each fix as a bracketed entry with no separator between entries; an empty list yields
	 * an empty string.
	 */
	private static String describe(ArrayList<TcuMobileLocation> locations)
	{
		StringBuilder text = new StringBuilder();
		for (TcuMobileLocation location : locations)
		{
			text.append("[Id ").append(location.Id).append(' ').append(location.Latitude).append(',')
				.append(location.Longitude).append(' ').append(location.DeviceTime).append(']');
		}
		return text.toString();
	}
}
