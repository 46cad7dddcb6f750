package co.branetec.gpstracker.data.adapters;

// Type Of Columns
enum ColumnTypeEnum
{
	/**
	 * Booleans are stored as ColumnInteger and dates as ColumnString.
	 */
	ColumnInteger,
	ColumnString,
	ColumnDouble,
	ColumnImage
}
