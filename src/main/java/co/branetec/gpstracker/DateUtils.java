package co.branetec.gpstracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the dates of entity fields into the text stored in their TEXT columns and back.
 */
public class DateUtils
{
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getDateToString(Date date)
	{
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	public static Date getDateFromString(String text) throws ParseException
	{
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
	}
}
