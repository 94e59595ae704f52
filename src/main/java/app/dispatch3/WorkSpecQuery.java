/*
 * Supplies one fixed SQL statement per queryType through b(), covering work spec updates and table
 * clears. The database is handed to the superclass.
 */
package app.dispatch3;

import D3.H_2;
import D3.w_2;

public final class WorkSpecQuery extends H_2 {
    public final int queryType;

    public WorkSpecQuery(w_2 database, int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @Override
    public final String b() {
        // Each ? must be bound by the caller in order of appearance. For example, case 0 binds
        // output first and then id.
        switch (this.queryType) {
            case 0: return "UPDATE workspec SET output=? WHERE id=?";
            case 1: return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            case 2: return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 3: return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 4: return "DELETE FROM worktag WHERE work_spec_id=?";
            case 5: return "DELETE FROM download_file WHERE isbn = ?";
            case 6: return "DELETE FROM download_file";
            case 7: return "DELETE FROM owned_editions_table WHERE isbn = ?";
            case 8: return "DELETE FROM owned_editions_table";
            case 9: return "DELETE FROM recent_search_queries";
            case 10: return "DELETE FROM user_badge_table";
            case 11: return "DELETE FROM user_bookmark WHERE uuid = ?";
            case 12: return "DELETE FROM user_bookmark WHERE isbn = ?";
            // Any queryType outside 0 to 12, including negative values, falls here and deletes
            // every user_bookmark row.
            default: return "DELETE FROM user_bookmark";
        }
    }
}
