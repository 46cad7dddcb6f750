/*
 * Opens the app's SQLite database and connects the location table adapter to it. The constructor
 * builds the adapter, copies its generated create-table SQL into a static field, and then creates
 * the helper that reads that field in onCreate. open() must run before the adapter or
 * ClearDataBase touch the database, because it gets the writable database and hands it to the
 * adapter.
 */
package co.branetec.gpstracker.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.branetec.gpstracker.data.adapters.TcuMobileLocationAdapter;

public class DBAdapter
{
    public TcuMobileLocationAdapter tCUMobileLocationAdapter; // Adapter for TCUMobileLocation
    
    private static final String DB_NAME = "GPS_Tracking";
    private static final int DB_VERSION = 51;
    /**
     * Static because the static nested DatabaseHelper cannot reach instance fields. Each
     * constructor call overwrites it.
     */
    private static String SQLCreateTCUMobileLocationTable;
    
    private final Context context;
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    
    public SQLiteDatabase getDatabase()
    {
        return this.db;
    }
    
    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        this.tCUMobileLocationAdapter = new TcuMobileLocationAdapter(this.context);
        // Must be set before open(). The first getWritableDatabase call on a new database file
        // runs onCreate, which executes this string.
        SQLCreateTCUMobileLocationTable = this.tCUMobileLocationAdapter.getCreateTableString();
        DBHelper = new DatabaseHelper(this.context);
    }
    
    public DBAdapter open() throws SQLException
    {
        db = DBHelper.getWritableDatabase();
        // Without this step, the adapter's db field stays null and its queries fail.
        tCUMobileLocationAdapter.open(db);
        return this;
    }
    
    public void close()
    {
        DBHelper.close();
    }
    
    public void ClearDataBase()
    {
        db.execSQL(tCUMobileLocationAdapter.getDeleteString());

        // Rebuilds the database file after the bulk delete so the freed space is given back.
        db.execSQL("VACUUM");
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        private Context currentContext;
        
        public DatabaseHelper(Context context)
        {
            super(context, DB_NAME, null, DB_VERSION);  
            this.currentContext = context;
        }
        
        @Override
        public void onCreate(SQLiteDatabase db)
        {            
            db.execSQL(SQLCreateTCUMobileLocationTable);    
            
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)            
        {
        	
        }
    }
}
