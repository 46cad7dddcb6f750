/*
 * Maps an entity class's public fields to one SQLite table through reflection. The constructor
 * takes the table name from the class's simple name. It adds one column for each field of a
 * supported type (String, int, double, boolean, Date, byte[]), skipping any field named
 * dataChanged, and a field named Id becomes the primary key. update and read walk the same field
 * array to copy values between an object and ContentValues or a cursor. open must supply the
 * database before any query method is called.
 */
package co.branetec.gpstracker.data.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.branetec.gpstracker.DateUtils;
import co.branetec.gpstracker.data.entities.BaseEntityClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class TableAdapter
{
	/**
	 * Holds all public fields of the entity class, including ones with no column. update and read
	 * re-check each field's type, so unsupported fields are skipped there as well.
	 */
	protected Field[] ClassFields;
	protected String _TableName;
	protected ArrayList<TableColumn> _TableColumns;
	/**
	 * Set only when a field is named Id (ignoring case); otherwise it stays null, and
	 * GetIdFilterString and getItem would throw.
	 */
	protected TableColumn _PrimaryColumn;
	protected SQLiteDatabase db;
	protected final Context context;
	public String getTableName()
	{
		return _TableName;
	}
	
	public void open(SQLiteDatabase database)
	{
		db = database;		
	}
	
	// Get Copy of Table Columns
	public ArrayList<TableColumn> getTableColumns()
	{
		ArrayList<TableColumn> MyColumns;
		
		// Create Array List
		MyColumns = new ArrayList<TableColumn>();
		
		// Copy Data
		for(int i=0; i<_TableColumns.size(); i++)
		{
			// MakeCopy copies name and type but not IsPrimaryKey, so every copy reports false for
			// the key flag.
			MyColumns.add(_TableColumns.get(i).MakeCopy()); 
		}
		
		// Return Array List
		return MyColumns; 
	}
	
	
	public TableColumn GetPrimaryColumn()
	{
		return _PrimaryColumn;
	}
	
	public String getCreateTableString()
	{
		String MyString;
		
		// Example: fields int Id and String Name give "create table X (Id integer primary key,
		// Name TEXT)".
		MyString = "create table " + _TableName + " (";
		
			for(int i=0; i<_TableColumns.size(); i++)
		{
			MyString = MyString + _TableColumns.get(i).ColumnName;
			MyString = MyString + " " + _TableColumns.get(i).GetTypeString();
			
			// Check If Primary Key
			if(_TableColumns.get(i).IsPrimaryKey)
			{
				MyString = MyString + " primary key";
			}
			
			if(i<_TableColumns.size()-1)
			{	
				MyString = MyString + ", ";
			}
			else
			{
				MyString = MyString + ")";	
			}
		}
		
		return MyString;
	}	
	

	public String getDeleteString()
	{
		return getDeleteString("");
	}
	
	public String getDeleteString(String Filter)
	{
		String MyString;
		
		MyString = "delete from " + _TableName;
		// The no-argument overload passes the literal "", which matches by reference, so no where
		// clause is added.
		if(Filter!="") MyString = MyString + " where " + Filter;
		
		return MyString;
	}
	
	public String GetIdFilterString(int value)
	{
		String MyStr;

		// Example: value 7 with key column Id gives "Id=7", used as a where clause without
		// arguments.
		MyStr = _PrimaryColumn.ColumnName  + "=" + value;
		
		return MyStr;
	}
	
	public String[] GetColumnNames()
	{
		String[] MyCol;
		
		if(_TableColumns.size()==0)
		{
			// With no columns this returns null, which db.query treats as "all columns".
			MyCol = null;
		}
		else
		{
			MyCol = new String[_TableColumns.size()];
		
			for(int i=0; i<_TableColumns.size(); i++)
			{
				MyCol[i] = _TableColumns.get(i).ColumnName;
			}
		}
		return MyCol;
	}
	
	public TableAdapter(Context ctx, Class<?> BaseClass)
	{
		this.context = ctx;
		
		_TableColumns = new ArrayList<TableColumn>();		

		// Get Class Fields
		ClassFields = BaseClass.getFields(); 

		_TableName = BaseClass.getSimpleName();

		
		for(int i=0; i<ClassFields.length; i++)
		{
		
			// Any field named dataChanged is never stored, and update and read skip it too.
			boolean isDataChanged = ClassFields[i].getName().equalsIgnoreCase("dataChanged");

			// Get Field Type
			try
			{
				if(!isDataChanged)
				{
					// The type string is "class java.lang.String", "int", "double", "boolean",
					// "class java.util.Date" or "class [B" for byte[]; any other field type gets
					// no column.
					if(    (ClassFields[i].getGenericType().toString().equalsIgnoreCase("class java.lang.String"))
						|| (ClassFields[i].getGenericType().toString().equalsIgnoreCase("int"   ))
						|| (ClassFields[i].getGenericType().toString().equalsIgnoreCase("double"))
						|| (ClassFields[i].getGenericType().toString().equalsIgnoreCase("boolean"))
						|| (ClassFields[i].getGenericType().toString().equalsIgnoreCase("class java.util.Date"))
						|| (ClassFields[i].getGenericType().toString().equalsIgnoreCase("class [B"))
					   )
					{
						TableColumn MyColumn = new TableColumn();
	
						
						// Get Field Name
						MyColumn.ColumnName = ClassFields[i].getName();
	
						if(ClassFields[i].getGenericType().toString().equalsIgnoreCase("class java.lang.String"))
						{
							MyColumn.ColumnType = ColumnTypeEnum.ColumnString;
						}
	
						if(ClassFields[i].getGenericType().toString().equalsIgnoreCase("int"))
						{
							MyColumn.ColumnType = ColumnTypeEnum.ColumnInteger;
						}
	
						if(ClassFields[i].getGenericType().toString().equalsIgnoreCase("double"))
						{
							MyColumn.ColumnType = ColumnTypeEnum.ColumnDouble;
						}
	
						if(ClassFields[i].getGenericType().toString().equalsIgnoreCase("boolean"))
						{
							// A boolean is stored as integer 0 or 1, and a Date is stored as TEXT
							// through DateUtils.
							MyColumn.ColumnType = ColumnTypeEnum.ColumnInteger;
						}	
						
						if(ClassFields[i].getGenericType().toString().equalsIgnoreCase("class java.util.Date"))
						{
							MyColumn.ColumnType = ColumnTypeEnum.ColumnString;
						}					
	
						if(ClassFields[i].getGenericType().toString().equalsIgnoreCase("class [B"))
						{
							MyColumn.ColumnType = ColumnTypeEnum.ColumnImage;
						}					
						
						// Check If Field Is Id
						if(MyColumn.ColumnName.equalsIgnoreCase("Id"))
						{
							MyColumn.IsPrimaryKey = true;
							_PrimaryColumn = MyColumn;
						}
						else
						{
							MyColumn.IsPrimaryKey = false;	
						}
						
						// Add To Columns
						_TableColumns.add(MyColumn);
	
					}
				}
				}
				catch(Exception e)
				{
					// A failing field is logged and left out, and the other fields are still
					// mapped.
					Log.w("TableAdapter.New", "Generic Type Is Null");
				}

		}
	}
	// Helper methods to work with data
	protected int getNewId()
	{
		int newId;

		// Default Value Of New Id
		newId = 1;
		
		try
		{

			// The next id is the largest stored Id plus one; for example, a max of 41 gives 42. A
			// failing query falls back to 1.
			String SelectString = "select MAX(Id) as max_id from " + _TableName;
			Cursor NewCursor = db.rawQuery(SelectString, null);
			
			if(NewCursor==null)
			{
				newId = 1;
			}
			else
			{
				if(NewCursor.getCount()>0)
				{
					NewCursor.moveToFirst();
					newId = NewCursor.getInt(0)+1;
					NewCursor.close();
				}
				else
				{
					newId = 1;
				}
			}
		}
		catch(Exception e)
		{
			newId = 1;
		}
		
		return newId;
	}

	// Get Item
	protected BaseEntityClass getItem(BaseEntityClass Item)
	{
		Cursor NewCursor; 
		
		// Looks up the row by the item's Id and fills that same object, images included; returns
		// null when no row matches.
		NewCursor = db.query(this.getTableName(), this.GetColumnNames(), this.GetIdFilterString(Item.Id), null, null, null, null);
		if(NewCursor.getCount()>0)
		{
			NewCursor.moveToFirst();	
			read(NewCursor, Item, true);
			NewCursor.close();
		}
		else
		{
			NewCursor.close();
			Item = null;	
		}
		return Item;
	}		
	
	
		
	public void update(BaseEntityClass WriteObject)
	{
		if (WriteObject != null)
		{
			ContentValues cv;
			
			boolean InsertMode;

			cv = new ContentValues();

			// Check Id
			if (WriteObject.Id <= 0)
			{
				InsertMode = true;
			}
			else
			{
				InsertMode = false;
			}

			// Update ID
			if (InsertMode)
			{
				WriteObject.Id = this.getNewId();
			}

			for (int i = 0; i < ClassFields.length; i++)
			{
				if (!ClassFields[i].getName().equalsIgnoreCase("dataChanged"))
				{
					try
					{
						String propertyType = ClassFields[i].getGenericType().toString();
						String propertyName = ClassFields[i].getName();

						if (propertyType.equalsIgnoreCase("class java.lang.String"))
						{
							String StringValue;
							try {
								StringValue = (String) ClassFields[i].get(WriteObject);
							} catch (Exception e) {
								// A failed read or a null String is stored as "", so the column
								// never holds NULL from this path.
								StringValue = "";
							}
							if (StringValue == null) {
								StringValue = "";
							}
							cv.put(propertyName, StringValue);
						}

						if (propertyType.equalsIgnoreCase("int"))
						{
							cv.put(propertyName, ClassFields[i].getInt(WriteObject));
						}

						if (propertyType.equalsIgnoreCase("double"))
						{
							cv.put(propertyName, ClassFields[i].getDouble(WriteObject));
						}

						if (propertyType.equalsIgnoreCase("boolean"))
						{
							int BoolValue;
							if (ClassFields[i].getBoolean(WriteObject))
							{
								BoolValue = 1;
							} 
							else
							{
								BoolValue = 0;
							}
							cv.put(propertyName, BoolValue);
						}

						if (propertyType.equalsIgnoreCase("class java.util.Date"))
						{
							String StringValue;
							Date DateValue;
							try {
								DateValue = (Date) ClassFields[i].get(WriteObject);
								StringValue = DateUtils.getDateToString(DateValue);
							} catch (Exception e) {
								StringValue = "";
							}
							if (StringValue == null) {
								StringValue = "";
							}
							cv.put(propertyName, StringValue);
						}

						if (propertyType.equalsIgnoreCase("class [B"))
						{
							try
							{
								byte[] _image = (byte[]) ClassFields[i].get(WriteObject);
								if (_image != null)
								{
									// A null image is left out of cv, so an update keeps the
									// stored blob, while an insert leaves the column empty.
									cv.put(propertyName, _image);
								}
							}
							catch (Exception e)
							{
							}
						}
					}
					catch(Exception ex1)
					{
						// The failure is logged for this field only; the remaining fields are
						// still written.
						Log.w("TableAdapter.Update "+ WriteObject.getClass().getSimpleName(), ex1.toString());
					}
				}
			}

			// Update Record In DB
			if (InsertMode)
			{
				db.insert(_TableName, null, cv);
			}
			else
			{
				int recordsUpdated = db.update(_TableName, cv, this.GetIdFilterString(WriteObject.Id), null);
				if (recordsUpdated == 0)
				{
					db.insert(_TableName, null, cv);
				}
			}
		}
	}
	   
	
	/**
	 * Change Id of object
	 * 
	 */		
	public void changeId(BaseEntityClass writeObject, int newId)
	{
		db.execSQL("update " + _TableName + " set Id=" + newId + " where Id=" + writeObject.Id);
		// The object's Id is changed only after the SQL has run, so a thrown SQL error leaves the
		// object unchanged.
		writeObject.Id = newId;
		
	}
	   

	// Read Object From Cursor
	protected void read(Cursor FromCursor, BaseEntityClass ReadObject, boolean loadImages)
	{
		try
		{
			for (int i = 0; i < this.ClassFields.length; i++)
			{
				if (!ClassFields[i].getName().equalsIgnoreCase("dataChanged"))
				{
					try
					{
						String propertyType = ClassFields[i].getGenericType().toString();

						// Get Column Position
						int columnIndex = FromCursor.getColumnIndex(ClassFields[i].getName());					

						if(columnIndex >= 0) // only if the column exists
						{
							if (propertyType.equalsIgnoreCase("class java.lang.String"))
							{
								String myString;
								myString = FromCursor.getString(columnIndex);
								if (myString == null)
								{
									// NULL text is read back as "", matching how update stores
									// null Strings.
									myString = "";
								}
								ClassFields[i].set(ReadObject, myString);
							}

							if (propertyType.equalsIgnoreCase("int"))
							{
								ClassFields[i].setInt(ReadObject, FromCursor.getInt(columnIndex));
							}

							if (propertyType.equalsIgnoreCase("double"))
							{
								ClassFields[i].setDouble(ReadObject, FromCursor.getDouble(columnIndex));
							}

							if (propertyType.equalsIgnoreCase("boolean"))
							{
								ClassFields[i].setBoolean(ReadObject, FromCursor.getInt(columnIndex) != 0);
							}	

							if (propertyType.equalsIgnoreCase("class java.util.Date"))
							{
								Date MyDate = DateUtils.getDateFromString(FromCursor.getString(columnIndex));
								ClassFields[i].set(ReadObject, MyDate);
							}					

							// Blobs are read only when asked: getItem passes true, and the list
							// readers in the location adapter pass false.
							if (loadImages)
							{
								if (propertyType.equalsIgnoreCase("class [B"))
								{
									byte[] myImage;
									myImage = FromCursor.getBlob(columnIndex);
									ClassFields[i].set(ReadObject, myImage);
								}
							}
						}
					}
					catch(Exception ex1)
					{
						Log.w("TableAdapter.Read "+ ReadObject.getClass().getSimpleName(), ClassFields[i].getName()+ " " + ex1.toString());
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}

	// Filter HTML
	protected String FilterHTMLSelection(String InputString, String Filter)
	{
		// Wraps the first case-insensitive match of Filter in bold and underline tags. Example:
		// "Main Street" with "street" gives FirstIndex 5 and LastIndex 11. "<b><u>" is inserted at
		// 5, which moves the end of the match to 17 (11 plus the 6 inserted characters), where
		// "</u></b>" goes, giving "Main <b><u>Street</u></b>". A null or empty filter, or no
		// match, returns the input unchanged.
		String BufStr;
		int FirstIndex;
		int LastIndex;
		
		if (Filter != null)
		{
			if (!Filter.equalsIgnoreCase(""))
			{
				// Replace Filter
				FirstIndex = InputString.toLowerCase().indexOf(Filter.toLowerCase());
				if (FirstIndex >= 0)
				{
					// Calculate Length
					LastIndex = FirstIndex + Filter.length();

					// Filter
					BufStr = new StringBuffer(InputString).insert(FirstIndex, "<b><u>").toString();
					InputString = new StringBuffer(BufStr).insert(LastIndex + 6, "</u></b>").toString();
				}
			}
		}
		return InputString;
	}
}
