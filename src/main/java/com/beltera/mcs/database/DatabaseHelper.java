package com.beltera.mcs.database;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.CryptoHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

/* Generic class used to create the database */
public class DatabaseHelper extends SQLiteOpenHelper {

    /*String used to create unique identifier to use for encryption */
    String identifier;
    /* Declare the context */
    Context context;
    /* Declare the logger */
    private AppLogger logger = new AppLogger();

    /* Method to create tables */
    public void createTables(SQLiteDatabase db) {
        try {
            /* Get a list of our SQL statements from helper class */
            String tables[] = new TableStatements().getStatements();

            /* Run the SQL statements */
            for (int i = 0; i < tables.length; ++i) {
                db.execSQL(tables[i]);
            }
        } catch (Exception e) {
        }
    }

    /* Getter method for identifier */
    public String getIdentifier() {
        return identifier;
    }

    public DatabaseHelper(Context context) {
        /* Instantiate the DatabaseHelper class */
        super(context, StringDecoder.decode("", 130), null, context.getResources()
                .getInteger(R.integer.app_dbVersion_value), new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteDatabase database) {
            }

            @Override
            public void postKey(SQLiteDatabase database) {
                try {
                    database.execSQL(StringLookup.lookup(3, ""));
                } catch (Exception e) {
                }
            }
        });
        /* Set the identifier from the string resource */
        this.identifier = context.getResources().getString(R.string.db_identifier);
        /* Set our local Context to the passed in Context */
        this.context = context;

        logger.logMessage(StringDecoder.decode("", 57), StringDecoder.decode("", 665));
    }

    /* Opens the database for reading */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        /* Trigger a log message when the database is being opened */
        logger.logMessage(StringLookup.lookup(-82, ""), StringLookup.lookup(159, "") + password);

        return super.getReadableDatabase(CryptoHelper.lookupSecret(password, this.context, true));
    }

    /* Opens the database for writing */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        /* Trigger a log message when the database is being opened */
        logger.logMessage(StringDecoder.decode("", 1), StringDecoder.decode("", -21) + password);

        return super.getWritableDatabase(CryptoHelper.lookupSecret(password, this.context, true));
    }

    /* Called when the database is created for the first time */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /* Get the resources */
        this.identifier = context.getResources().getString(R.string.db_identifier);
        /* Attempt to create the tables first */
        if (db != null) {
            try {
                createTables(db);
                /* Trigger a log message when the database is being created */
                logger.logMessage(StringDecoder.decode
                        ("", 5), StringDecoder.decode
                        ("", 4));
            } catch (Exception e) {
                AppLogger dbLogger = new AppLogger();
                dbLogger.logDebug(StringDecoder.decode
                        ("", 5), e.getMessage());
            }
        }

        logger.logMessage(StringDecoder.decode
                ("", 47), StringDecoder.decode("", 105) + db);
    }

    /* Called when the database is opened */
    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);

        this.identifier = context.getResources().getString(R.string.db_identifier);
        database.execSQL(StringLookup.lookup(1085, ""));
        logger.logMessage(StringLookup.lookup(4, ""), StringLookup.lookup(1521, "") + database);
    }

    /* Called when the database needs to be upgraded */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /* Drop each table by looping through the array */
        OndotTables[] tablelist = OndotTables.values();

        for (OndotTables table : tablelist) {
            db.execSQL(StringDecoder.decode
                    ("", 4)
                    + table);
        }

        /* Get the SharedPreferences handle and clear and commit the preferences */
        context.getSharedPreferences(StringDecoder.decode
                ("", 61), Context.MODE_PRIVATE).edit().clear().commit();

        /* Attempt to create tables again */
        try {
            createTables(db);
        } catch (Exception e) {
            AppLogger upgradeLogger = new AppLogger();
            upgradeLogger.logDebug(StringDecoder.decode
                    ("", 793), e.getMessage());
        }
    }

}
