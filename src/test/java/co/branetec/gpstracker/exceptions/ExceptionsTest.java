/*
 * Checks that the three exception types build their message either from a format pattern and its
 * arguments or from a string resource.
 */
package co.branetec.gpstracker.exceptions;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsTest
{
	@Test
	public void messagesAreFormattedOnceFromAPatternOrAResource()
	{
		Context context = RuntimeEnvironment.getApplication();
		// A platform string is used, so the test needs no resources of its own.
		String ok = context.getString(android.R.string.ok);

		// The % in the argument 100% reaches the message untouched, so the pattern is applied
		// exactly once.
		assertEquals("Fix 7 at 100%", new TAException("Fix %d at %s", 7, "100%").getMessage());
		assertEquals("Fix 7 at 100%", new UpdateException("Fix %d at %s", 7, "100%").getMessage());
		assertEquals("Fix 7 at 100%", new DeleteItemException("Fix %d at %s", 7, "100%").getMessage());

		assertEquals(ok, new TAException(context, android.R.string.ok).getMessage());
		assertEquals(ok, new UpdateException(context, android.R.string.ok).getMessage());
		assertEquals(ok, new DeleteItemException(context, android.R.string.ok).getMessage());
	}
}
