/*
 * Registers the app's ten domain tables with the library database service, then runs the
 * superclass provider setup and announces that the database is ready. Other code can either poll
 * isInitialized() or listen for the INITIALIZED intent. Both the flag and the broadcast are set
 * only after the tables are registered and the superclass init has returned, and only when a
 * context is available.
 */
package syralia.FiveRhythms.infrastructure.provider;

import android.content.Intent;

import com.torrania.restafari.database.DatabaseService;
import com.torrania.restafari.database.TableCollection;

import syralia.FiveRhythms.domain.table.CertificationTable;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.domain.table.LanguageTable;
import syralia.FiveRhythms.domain.table.PageTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.domain.table.VideoTable;

public class DatabaseProvider extends com.torrania.restafari.database.DatabaseProvider {

    /**
     * Intent action broadcast once setup completes; receivers must register for exactly this
     * string.
     */
    public static final String DATABASE_PROVIDER_INITIALIZED = "com.torrania.restafari.database.DatabaseProvider.INITIALIZED";

    /**
     * Static, so every instance shares it, and once set it stays true for the life of the process.
     */
    protected static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public DatabaseProvider() {
        super(DatabaseProvider.class.getCanonicalName());
    }

    @Override
    protected void init() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                TableCollection db = new TableCollection("5Rhythms3", 1);

                db.add(new CertificationTable());
                db.add(new CityTable());
                db.add(new CountryTable());
                db.add(new EventTable());
                db.add(new InstructorTable());
                db.add(new LanguageTable());
                db.add(new StateTable());
                db.add(new VideoTable());
                db.add(new TrackTable());
                db.add(new PageTable());
                DatabaseService.init(getContext(), db);

                DatabaseProvider.super.init();

                if (getContext() != null) {
                    // Mark the database as ready
                    initialized = true;

                    // Tell listeners the DB is ready
                    getContext().sendBroadcast(new Intent(DATABASE_PROVIDER_INITIALIZED));
                }
            }
        });
        // Calling run() rather than start() executes the body on the calling thread, so init()
        // returns only after the flag and the broadcast are done.
        thread.run();
    }
}
