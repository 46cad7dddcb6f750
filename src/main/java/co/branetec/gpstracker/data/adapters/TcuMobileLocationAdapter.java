package co.branetec.gpstracker.data.adapters;

import android.content.Context;
import android.database.Cursor;

import co.branetec.gpstracker.data.entities.TcuMobileLocation;
import co.branetec.gpstracker.exceptions.UpdateException;

import java.util.ArrayList;

/**
 * The table is named TcuMobileLocation, with columns from that class's public fields.
 */
public class TcuMobileLocationAdapter extends TableAdapter
{
	public TcuMobileLocationAdapter(Context ctx) 
	{
		super(ctx, TcuMobileLocation.class);
	}

	/* ---------------- DB Utilities ----------------------------------- */
	   
	/**
	 * Get Mobile Location By ID
	 * @param Id - Id Of Object
	 * @return - TcuMobileLocation, or null if not found
	 */	
	public TcuMobileLocation getItem(int Id)
	{
		// Images are loaded. Returns null when no row has this Id.
		TcuMobileLocation NewItem;
		
		NewItem = new TcuMobileLocation();
		
		NewItem.Id = Id;
		
		NewItem = (TcuMobileLocation) super.getItem(NewItem);		
		
		return NewItem;
	}
	

	
	/**
	 * Get Mobile Location By ID from arraylist
	 * @param Id - Id Of Object
	 * @return - TcuMobileLocation, or null if not found
	 */		
	public TcuMobileLocation getItem(int Id, ArrayList<TcuMobileLocation> listOfTcuMobileLocation)
	{
		// Returns the first element with this Id, or null when the list is null or holds no match.
		if(listOfTcuMobileLocation != null)
		{				
			for (TcuMobileLocation location : listOfTcuMobileLocation)
			{
				if (location.Id == Id)
				{
					return location;
				}
			}
		}

		return null;
	}
	

	
	/**
	 * Get item position in the arrayList (0 if not found)
	 */
	
	public int getItemPosition(int Id, ArrayList<TcuMobileLocation> listOfTcuMobileLocation)
	{
		// A miss and a match at the first position both return 0.
		if(listOfTcuMobileLocation != null)
		{		
			for(int i=0; i<listOfTcuMobileLocation.size(); i++)
			{
				TcuMobileLocation location = listOfTcuMobileLocation.get(i);
				if (location.Id == Id)
				{
					return i;
				}
			}
		}
			
		return 0;
	}	
	
	//UPDATE the tables
	
	public void update(TcuMobileLocation item) throws UpdateException
	{
		if(item != null)
		{
			super.update(item);
		}
	}


	//DELETE UPLOADED DATA
	
	public int deleteUploaded()
	{

		// Any nonzero IsUploaded counts as uploaded. Returns the number of rows deleted.
		return db.delete(_TableName, "IsUploaded<>0", null);
		
	}
	
	//DELETE ALL DATA
	
	public int deleteAll()
	{

		// A null where clause deletes every row and returns the count.
		return db.delete(_TableName, null, null);
		
	}
	

	//GET LIST OF ALL MOBILE LOCATIONS
	
	public ArrayList<TcuMobileLocation> getList()
	{
		Cursor NewCursor; 
		
		NewCursor = db.query(this.getTableName(), this.GetColumnNames(), null, null, null, null, null);
		return getListInternal(NewCursor);

	}
	
	/*
	 * 
	 * Get list of not uploaded data 
	 * 
	 */
	
	public ArrayList<TcuMobileLocation> getListNotUploaded()
	{
		Cursor NewCursor; 
		
		// Uses the literal table name, which equals the class's simple name.
		NewCursor = db.rawQuery("select * from TcuMobileLocation where IsUploaded=0", null);

		return getListInternal(NewCursor);

	}	   
	
	/**
	 * Read all rows of the cursor into a list and close the cursor
	 * @param cursor - Cursor
	 * @return ArrayList<TcuMobileLocation>
	 */
	private ArrayList<TcuMobileLocation> getListInternal(Cursor cursor)
	{

		// Reads every row without images, so byte[] fields keep their defaults. Closes the passed
		// cursor.
		ArrayList<TcuMobileLocation> MyList;

		// Create New List
		MyList = new ArrayList<TcuMobileLocation>();
		
	

		
		// Add To List Rows
		if(cursor.getCount()>0)
		{
			cursor.moveToFirst();
			
			do
			{
				// Create New Item
				TcuMobileLocation NewItem = new TcuMobileLocation();
				this.read(cursor, NewItem, false);
				
				// Add Item To The List
				MyList.add(NewItem);
				
			} while (cursor.moveToNext());
		}
						
		// Close Cursor
		cursor.close();
		
		return MyList;
	}
}
