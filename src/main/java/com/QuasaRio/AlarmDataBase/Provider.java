/*
 * Exposes one SQLite database of five tables (alarms, world-clock country info, static ads list,
 * favorite videos and daily news) to Android clients as a content provider. Each CRUD method turns
 * the request URI into a table name through the static uriMatcher and runs the operation on the
 * single db handle that onCreate opens. The nested DatabaseHelper builds every table from the
 * CREATE strings on first open and rebuilds them empty when DATABASE_VERSION rises. Insert, update
 * and delete notify the content resolver, and query registers its cursor on the request URI so
 * open cursors can react to those changes.
 */
package com.QuasaRio.AlarmDataBase;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class Provider extends ContentProvider 
{
	/*provider authority*/
	static final String PROVIDER_NAME = "com.QuasaRio.AlarmDataBase.Provider";
	
	/*tables*/
	static final String ALARM_TABLE = "AlarmTable";
	/**
	 * Each table name is also the single path segment of its content URI and of its uriMatcher
	 * entry, so renaming one changes the URI that clients must use.
	 */
	static final String WORLD_CLOCK_Country_Info="WorldClockCountryInfo";
	static final String STATIC_ADS_LIST="StaticAdsList";
	static final String FAVORITE_VIDEO="FavoriteVideo";
	static final String DAILY_NEWS="DailyNews";
	
	
	
	/*urls*/
	static final String ALARM_URL = "content://" + PROVIDER_NAME + "/" + ALARM_TABLE;
	static final String CountryInfo = "content://" + PROVIDER_NAME + "/" + WORLD_CLOCK_Country_Info;
	static final String StaticAdsList = "content://" + PROVIDER_NAME + "/" + STATIC_ADS_LIST;
	static final String FavoriteVideo = "content://" + PROVIDER_NAME + "/" + FAVORITE_VIDEO;
	static final String AlarmMeDailyNews = "content://" + PROVIDER_NAME + "/" + DAILY_NEWS;
	
	/*id constant strings*/
	public static final String _ID 							= 				  "_id";
	/**
	 * All id constants resolve to "_id", the autoincrement primary key that every CREATE statement
	 * below declares.
	 */
	public static final String _ALARM_ID 						= 				  "_id";
	public static final String Static_Ads_list_ID				=				  "_id";
	public static final String Favorite_video_ID				=				  "_id";
	public static final String DailyNews_ID                     =                 "_id";
	
	/*alarm table strings constants*/
	public static final String AlarmTime 		                = 				  "time";
	public static final String AlarmDate 						= 				  "date";
	public static final String AlarmRepeat 						= 				  "repeat";
	public static final String AlarmStatus 						= 				  "status";
	public static final String AlarmFireStatus 					= 				  "fireStatus";
	public static final String AlarmPriority 					= 		    	  "Priority";
	public static final String AlarmTone 						= 				  "tone";
	public static final String AlarmVibrate 					= 			      "vibrate";
	public static final String AlarmShake 						= 				  "shake";
	public static final String AlarmMessage 					= 			      "message";
	public static final String AlarmFlashLight 					= 				  "flash_light";
	public static final String AlertOnMute                      =                 "menu";
	public static final String AlarmStandardHoursTime 			=			      "standardHourstime";
	/*alarm table data strings*/
	public static final String FadeIn 							= 				  "fade_in";
	public static final String ShakingLimit 					= 				  "shaking_limit";
	public static final String SharedName 						= 				  "shared_sms_reminder";
	public static final String Info 							= 				  "info";

	/*snooze columns strings*/
	public static final String Snooze 							= 				  "Snooze";
	public static final String SnoozeTimeValue 					= 			      "SnoozeTime";
	public static final String SnoozeTimeCounter 				= 				  "SnoozeTimeCounter";
	public static final String SnoozeTimeCurrentCounterValue 	= 				  "SnoozeTimeCountervalue";
    /**
     * GMT resolves to "time", the same column string as AlarmTime.
     */
    public static final String GMT                              =                 "time";
    /*Country table strings*/
    public static final String CountryInfomation				= 				  "info";
    public static final String CheckClickState 					= 				  "ClickState";
    /**
     * The SingleSelectionEnable and SingleRowSelected columns appear only in the alarm table's
     * CREATE statement; the country table has info, ShowWorldClock, ClickState and ClickRowStore.
     */
    public static final String CheckSingleSelectionEnable 		= 				  "SingleSelectionEnable";
    public static final String ShowWorldClock 					= 				  "ShowWorldClock";
	public static final String CheckRowSelected 				= 				  "SingleRowSelected";
	public static final String ClickRowStore                    =                 "ClickRowStore";
	public static final String CountryCity                      =                  "date";

	/*Static Ads List strings*/
	public static final String AppName                             =                 "AppName";
	public static final String AppLink                             =                 "AppLink";
	public static final String AppRating                         =                 "AppRating";
	public static final String AppIcon                             =                 "AppIcon";
	
	/*Favorite Video*/
	public static final String FavoriteVideoTitle                   =                 "Title";
	public static final String FavoriteVideoSnippet                =                 "Snippet";
	public static final String VideoType                       =                 "VideoType";
	public static final String FavoriteVideoPlayID               =                 "PlayID";
	
	/*DailyNews*/
	public static final String  DailyNewsTitle                        =                "DailyTitle";
	public static final String  DailyNewsSnippet                     =                "NewsSnippet";
	public static final String  DailyNewsDescription                =                "NewsDescription";
	
	/**
	 * Opened once in onCreate and shared by query, insert, update and delete; it stays null until
	 * onCreate has run.
	 */
	private SQLiteDatabase db;
	
	/*database declarations*/
	static final String DATABASE_NAME 	= "FlashLightMarketing";
	/**
	 * Every alarm column is TEXT, so callers store times, flags and counters as strings. A column
	 * added here reaches existing installs only after DATABASE_VERSION is raised, and that upgrade
	 * drops all stored rows.
	 */
	static final String CREATE_DB_TABLE_FOR_ALARM ="" + " CREATE TABLE "+ALARM_TABLE +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
												"date TEXT, "+
												"time TEXT, "
												+"standardHourstime TEXT, "+
												"repeat TEXT, "+
												"Priority TEXT, "+
												"tone TEXT, "+
												"vibrate TEXT, "+
												"shake TEXT, "+
		                                        "flash_light TEXT, "+
		                                        "message TEXT, "+
                                                "fireStatus TEXT, "+
                                                "info TEXT, "+
												"fade_in TEXT, " +
												"shaking_limit TEXT, "+
												"shared_sms_reminder TEXT, "+
												"menu TEXT, "+
												"Snooze TEXT, "+
												"SnoozeTime TEXT, "+
												"SnoozeTimeCounter TEXT, "+
												"SingleRowSelected TEXT, "+
												"SingleSelectionEnable TEXT , "+
												"SnoozeTimeCountervalue TEXT, "+
												"status TEXT"+
												" );";

	
	static final String CREATE_DB_TABLE_FOR_COUNTRY_INFO ="" + " CREATE TABLE "+WORLD_CLOCK_Country_Info +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"info TEXT "+
			",ShowWorldClock TEXT "+
			",ClickState TEXT "+
			",ClickRowStore TEXT"+
			");";
	
	static final String CREATE_DB_TABLE_FOR_STATIC_ADS_LIS ="" + " CREATE TABLE "+STATIC_ADS_LIST +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"AppName TEXT "+
			",AppLink TEXT "+
			",AppRating TEXT "+
			",AppIcon TEXT "+
			");";
	
	static final String CREATE_DB_TABLE_FOR_FAVORITE_VIDEO ="" + " CREATE TABLE "+FAVORITE_VIDEO +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"Title TEXT "+
			",Snippet TEXT "+
			",VideoType TEXT "+
			",PlayID TEXT "+
			");";
	static final String CREATE_DB_TABLE_FOR_DAILYNEWS ="" + " CREATE TABLE "+DAILY_NEWS +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"DailyTitle TEXT "+
			",NewsSnippet TEXT "+
			",NewsDescription TEXT "+
			" "+
			");";
	

	/**
	 * DatabaseHelper.onCreate runs only when the database file does not yet exist; raising this
	 * number sends existing installs through onUpgrade instead.
	 */
	static final int DATABASE_VERSION = 1;
	/**
	 * These URIs each match exactly one code registered in the static block, which is how the CRUD
	 * methods pick a table.
	 */
	public static final Uri ALARM_TABLE_CONTENT_URI = Uri.parse(ALARM_URL);
	public static final Uri COUNTRY_TABLE_CONTENT_URI = Uri.parse(CountryInfo);
	public static final Uri STATIC_ADS_LIST_CONTENT_URI=Uri.parse(StaticAdsList);
	public static final Uri FAVORITE_VIDEO_CONTENT_URI=Uri.parse(FavoriteVideo);
	public static final Uri DAILY_NEWS_CONTENT_URI=Uri.parse(AlarmMeDailyNews);
	
	/**
	 * Codes returned by uriMatcher.match; each switch in the CRUD methods branches on them.
	 */
	static final int ALARM_TABLE_URI_MATCHER = 1;
	static final int WORLD_CLOCK_COUNTRY_TABLE_URI_MATCHER = 2;
	static final int STATIC_ADS_LIST_TABLE_URI_MATCHER = 3;
	static final int FAVORITE_VIDEO_TABLE_URI_MATCHER = 4;
	static final int DAILY_NEWS_TABLE_URI_MATCHER = 5;
	
	/*Uri matcher for all database tables*/
	static final UriMatcher uriMatcher;
	static
	{
		// An unregistered URI yields NO_MATCH. Only bare table paths are registered, so a URI with
		// a row id, such as .../AlarmTable/3, does not match and query, update and delete throw
		// IllegalArgumentException for it.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(PROVIDER_NAME, ALARM_TABLE, ALARM_TABLE_URI_MATCHER);
		uriMatcher.addURI(PROVIDER_NAME, WORLD_CLOCK_Country_Info, WORLD_CLOCK_COUNTRY_TABLE_URI_MATCHER);
		uriMatcher.addURI(PROVIDER_NAME, STATIC_ADS_LIST, STATIC_ADS_LIST_TABLE_URI_MATCHER);
		uriMatcher.addURI(PROVIDER_NAME, FAVORITE_VIDEO, FAVORITE_VIDEO_TABLE_URI_MATCHER);
		uriMatcher.addURI(PROVIDER_NAME, DAILY_NEWS, DAILY_NEWS_TABLE_URI_MATCHER);
		

	}
	
	/*database helper*/
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context)
		{
			// Passing null for the cursor factory makes the helper use the default cursor type.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			/*creation of all tables*/
			db.execSQL(CREATE_DB_TABLE_FOR_ALARM);
			db.execSQL(CREATE_DB_TABLE_FOR_COUNTRY_INFO);
			db.execSQL(CREATE_DB_TABLE_FOR_STATIC_ADS_LIS);
			db.execSQL(CREATE_DB_TABLE_FOR_FAVORITE_VIDEO);
			db.execSQL(CREATE_DB_TABLE_FOR_DAILYNEWS);
		}

		/**
		 * Drops all five tables and lets onCreate build them again, so a new version starts with
		 * empty tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS " + ALARM_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + WORLD_CLOCK_Country_Info);
			db.execSQL("DROP TABLE IF EXISTS " + STATIC_ADS_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_VIDEO);
			db.execSQL("DROP TABLE IF EXISTS " + DAILY_NEWS);
			onCreate(db);
		}
	}
	
	/*contentprovider functions*/
	@Override
	public boolean onCreate() 
	{
		Context context = getContext();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// The first writable open runs DatabaseHelper.onCreate or onUpgrade as needed, so table
		// creation happens here when the provider starts and not on first use.
		db = dbHelper.getWritableDatabase();
		return db != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) 
	{
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The matched code picks the one table the builder reads from; anything else is rejected
		// before the database is touched.
		switch (uriMatcher.match(uri)) 
		{
		    case ALARM_TABLE_URI_MATCHER:
			    qb.setTables(ALARM_TABLE);
			    break;
		    case WORLD_CLOCK_COUNTRY_TABLE_URI_MATCHER:
		    	qb.setTables(WORLD_CLOCK_Country_Info);
		    	break;
		    case STATIC_ADS_LIST_TABLE_URI_MATCHER:
			    qb.setTables(STATIC_ADS_LIST);
			    break;
		    case FAVORITE_VIDEO_TABLE_URI_MATCHER:
			    qb.setTables(FAVORITE_VIDEO);
			    break;
		    case DAILY_NEWS_TABLE_URI_MATCHER:
			    qb.setTables(DAILY_NEWS);
			    break;
		    default:
			    throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Grouping and having are not supported here. A null projection returns every column, and
		// each '?' in selection is bound from selectionArgs in order.
		Cursor c = qb.query(db,	projection,	selection, selectionArgs, null, null, sortOrder);
		// Registering the request URI lets the notifyChange calls in insert, update and delete
		// tell observers of this cursor that its data may be stale.
		c.setNotificationUri(this.getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri)
	{
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		long rowID = 0;
		switch (uriMatcher.match(uri))
		{
		case ALARM_TABLE_URI_MATCHER:
			// insertOrThrow throws SQLException on failure instead of returning -1, so a returned
			// rowID is the new _id. For example, after rows 1 and 2 are inserted, the next insert
			// gets 3 and the method returns .../AlarmTable/3.
			rowID = db.insertOrThrow(ALARM_TABLE, "", values);
			break;
		case WORLD_CLOCK_COUNTRY_TABLE_URI_MATCHER:
			rowID = db.insertOrThrow(WORLD_CLOCK_Country_Info,"",values);
			break;
		case STATIC_ADS_LIST_TABLE_URI_MATCHER:
			rowID = db.insertOrThrow(STATIC_ADS_LIST,"",values);
			break;
		case FAVORITE_VIDEO_TABLE_URI_MATCHER:
			rowID = db.insertOrThrow(FAVORITE_VIDEO,"",values);
			break;
		case DAILY_NEWS_TABLE_URI_MATCHER:
			rowID = db.insertOrThrow(DAILY_NEWS,"",values);
			break;
		default:
			break;
		}
		// The new row id is appended to the table URI, giving the URI that is both notified and
		// returned to the caller.
		Uri _uri = ContentUris.withAppendedId(uri, rowID);
		getContext().getContentResolver().notifyChange(_uri, null);
		return _uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		int count = 0;
	    switch (uriMatcher.match(uri))
	    {
	      case ALARM_TABLE_URI_MATCHER:
		      // A null selection removes every row of the table, and count is the number of rows
		      // removed.
		      count = db.delete(ALARM_TABLE, selection, selectionArgs);
		      break;
	      case WORLD_CLOCK_COUNTRY_TABLE_URI_MATCHER:
		      count = db.delete(WORLD_CLOCK_Country_Info, selection, selectionArgs);
	      break;
	      case STATIC_ADS_LIST_TABLE_URI_MATCHER:
		      count = db.delete(STATIC_ADS_LIST, selection, selectionArgs);
	      break;
	      case FAVORITE_VIDEO_TABLE_URI_MATCHER:
		      count = db.delete(FAVORITE_VIDEO, selection, selectionArgs);
	      break;
	      case DAILY_NEWS_TABLE_URI_MATCHER:
		      count = db.delete(DAILY_NEWS, selection, selectionArgs);
	      break;
	      default: 
	      throw new IllegalArgumentException("Unknown URI " + uri); 
	    }
	    
	    // Observers of the table URI are notified even when count is 0.
	    getContext().getContentResolver().notifyChange(uri, null);
	    return count;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) 
	{
		int count = 0;
		switch (uriMatcher.match(uri))
		{
			case ALARM_TABLE_URI_MATCHER:
				// count is the number of rows whose values changed; a null selection applies
				// values to every row.
				count = db.update(ALARM_TABLE, values, selection, selectionArgs);
				break;
			case WORLD_CLOCK_COUNTRY_TABLE_URI_MATCHER:
				count = db.update(WORLD_CLOCK_Country_Info, values, selection, selectionArgs);
				break;
			case STATIC_ADS_LIST_TABLE_URI_MATCHER:
				count = db.update(STATIC_ADS_LIST, values, selection, selectionArgs);
				break;
			case FAVORITE_VIDEO_TABLE_URI_MATCHER:
				count = db.update(FAVORITE_VIDEO, values, selection, selectionArgs);
				break;
			case DAILY_NEWS_TABLE_URI_MATCHER:
				count = db.update(DAILY_NEWS, values, selection, selectionArgs);
				break;
		    default:
			    throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// As in delete, the notification goes to the table URI that was passed in, whatever the
		// count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
