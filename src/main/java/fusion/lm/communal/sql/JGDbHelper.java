/*
 * Owns one SQLite database whose file name and table SQL are fixed at construction. getInstance
 * gives the purchase-record store, and subclasses pass their own name and SQL. init must run
 * before the database is used, because helper stays null until then.
 */
package fusion.lm.communal.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of the in-game purchase (刻金) amounts.
 */
public class JGDbHelper {
    private static JGDbHelper instance;
    private final String name;
    private final String createSql;
    private SQLiteOpenHelper helper;

    protected JGDbHelper(String name, String createSql) {
        this.name = name;
        this.createSql = createSql;
    }

    public static synchronized JGDbHelper getInstance() {
        if (instance == null) {
            instance = new JGDbHelper("fusion_jg.db", "CREATE TABLE IF NOT EXISTS jg_record ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, order_id TEXT, amount INTEGER, time INTEGER)");
        }
        return instance;
    }

    /**
     * Opens the database, creating it and its table the first time.
     */
    public void init(Context context) {
        // The application context keeps the helper from holding on to an activity. Version 1 means
        // onCreate runs only when the file does not exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(createSql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening now creates the file and table at init instead of at the first query.
        helper.getWritableDatabase();
    }
}
