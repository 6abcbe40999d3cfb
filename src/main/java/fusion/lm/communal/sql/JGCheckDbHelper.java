package fusion.lm.communal.sql;

/**
 * SQLite store of the problems found when the purchase (刻金) amounts are checked.
 */
public class JGCheckDbHelper extends JGDbHelper {
    private static JGCheckDbHelper instance;

    private JGCheckDbHelper() {
        super("fusion_jg_check.db", "CREATE TABLE IF NOT EXISTS jg_check ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, problem TEXT, time INTEGER)");
    }

    public static synchronized JGCheckDbHelper getInstance() {
        if (instance == null) {
            instance = new JGCheckDbHelper();
        }
        return instance;
    }
}
