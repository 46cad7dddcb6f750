package co.branetec.gpstracker.data.adapters;

/**
 * One column of a generated schema; TableAdapter sets the package-private fields directly.
 */
public class TableColumn 
{
    String ColumnName;					// Name Of Column
    ColumnTypeEnum ColumnType;			// Type Of Column
    boolean IsPrimaryKey;				// Is Primary Key
    
    // Create New Table Column
    public TableColumn()
    {
    	super();
    }
    
    // Create New Table Column
    public TableColumn(String columnName, ColumnTypeEnum columnType)
    {
    	ColumnName = columnName;
    	ColumnType = columnType;
    }
    
    // Get Type Of Columns As String
	public String GetTypeString()
	{
		String typeString;
		
		// A null ColumnType makes this switch throw NullPointerException.
		switch(ColumnType)
		{
		case ColumnInteger:
			typeString = "integer";
			break;
		case ColumnString:
			typeString = "TEXT";
			break;
		case ColumnDouble:
			typeString = "FLOAT";
			break;
		case ColumnImage:
			typeString = "BLOB";
			break;
		default:
			typeString = "integer";
			break;
		}
		
		return typeString;
	}
	
	// Make Copy Of The Column
	public TableColumn MakeCopy()
	{
		// Copies name and type only; IsPrimaryKey stays false.
		TableColumn MyCol;
		
		MyCol = new TableColumn();
		MyCol.ColumnName = ColumnName;
		MyCol.ColumnType = ColumnType;

		return MyCol;
	}
}
