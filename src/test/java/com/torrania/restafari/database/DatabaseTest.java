/*
 * Exercises the app's table classes against the database under Robolectric: upserts by primary
 * key, reading rows back into models through fromCursor, the schema's indexes, loader reloads
 * after a response handler writes, and the state and city lookups. Each test begins with
 * StartApp.host(). Fixtures are inline JSON read through parse, or arrays taken from data(), and
 * loaders are run synchronously through load.
 */
package com.torrania.restafari.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrania.restafari.network.service.UnsafeConversions;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StartApp;
import syralia.FiveRhythms.domain.model.CityModel;
import syralia.FiveRhythms.domain.model.CountryModel;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.model.StateModel;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.response.CountriesResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.CountriesDTO;

/** Tables of the app's DatabaseProvider: upserts, fromCursor, indexes, loaders and the app's lookups. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * One Gson, with UnsafeConversions registered, parses both the inline fixtures and the file
     * data. The fixtures give ids and a cost as strings and a flag as 1.
     */
    private static final Gson GSON = UnsafeConversions.register(new GsonBuilder()).create();

    @Before
    public void setUp() {
        StartApp.host();
    }

    private static <T> T parse(String json, Class<T> type) {
        // Swaps single quotes for double so JSON can be written inside Java strings; an apostrophe
        // inside a value would become a quote too.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    /** The rows the server stand-in serves. */
    private static JsonObject data() throws Exception {
        try (FileReader reader = new FileReader("stubs/server/data.json")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Runs the loader's query on the calling thread and returns its cursor; the cast fails if a
     * table hands back another Loader type. The overload below does the same for support-library
     * loaders.
     */
    private static Cursor load(Loader<Cursor> loader) {
        return ((CursorLoader) loader).loadInBackground();
    }

    private static Cursor load(android.support.v4.content.Loader<Cursor> loader) {
        return ((android.support.v4.content.CursorLoader) loader).loadInBackground();
    }

    @Test
    public void insertOrUpdateReplacesByPrimaryKeyAndIgnoresNulls() {
        CountryTable table = new CountryTable();
        // Row 7 is written three times, and the last write carries no code. The code read back is
        // null, so an upsert replaces the whole row rather than merging columns.
        table.insertOrUpdate(parse("{'country_id':'7','country_code':'XX','country_name':'Old'}", CountryModel.class));
        table.insertOrUpdate(parse("{'country_id':'7','country_code':'XY','country_name':'New'}", CountryModel.class));
        table.insertOrUpdate(new CountryModel[] {parse("{'country_id':'8','country_name':'Other'}", CountryModel.class),
                parse("{'country_id':'7','country_name':'Newer'}", CountryModel.class)});
        // A null model and a null array must be accepted and add nothing, leaving two rows, ids 7
        // and 8.
        table.insertOrUpdate((CountryModel) null);
        table.insertOrUpdate((CountryModel[]) null);

        assertEquals(2, table.getCount());
        Cursor cursor = load(table.getAll("Newer"));
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        CountryModel country = new CountryModel();
        country.fromCursor(cursor);
        assertEquals(7, country.getId());
        assertNull(country.getCode());
    }

    @Test
    public void eventsReadBackByIdFillDbFieldsOnly() {
        EventTable table = new EventTable();
        table.insertOrUpdate(new EventModel[] {parse("{'event_id':'101'}", EventModel.class), parse("{'event_id':'102'}", EventModel.class),
                parse("{'event_id':'201','event_name':'Weekend','event_cost':'200.00','event_is_early_bird':1,"
                        + "'co_instructor_fullname':null,'city':{'city_id':'1','city_name':'San Francisco'}}", EventModel.class)});
        // Of ids 101, 201 and 999, only the first two are stored, giving 2 rows. An empty id array
        // gives an empty cursor rather than an error.
        assertEquals(2, load(table.getFromIds(new long[] {101, 201, 999})).getCount());
        assertEquals(0, load(table.getFromIds(new long[0])).getCount());

        Cursor cursor = load(table.getLoaderFromId(201));
        assertTrue(cursor.moveToFirst());
        EventModel event = new EventModel();
        event.fromCursor(cursor);
        assertEquals(201, event.getEventId());
        assertEquals("Weekend", event.getName());
        // The cost stored from the string "200.00" reads back as 200.0, and the flag given as 1
        // reads back as true.
        assertEquals(200.0, event.getEventCost(), 0);
        assertTrue(event.isEarlyBird());
        assertNull(event.getCoInstructorName());
        assertNull(event.getCity()); // not a DbField
    }

    @Test
    public void dbIndexColumnsAreIndexed() {
        SQLiteDatabase db = DatabaseService.getDatabase();
        Set<String> indexed = new HashSet<>();
        try (Cursor indexes = db.rawQuery("SELECT tbl_name, name FROM sqlite_master WHERE type = 'index'", null)) {
            while (indexes.moveToNext()) {
                try (Cursor columns = db.rawQuery("SELECT name FROM pragma_index_info(?)", new String[] {indexes.getString(1)})) {
                    while (columns.moveToNext()) {
                        indexed.add(indexes.getString(0) + "." + columns.getString(0));
                    }
                }
            }
        }
        assertTrue(indexed.toString(), indexed.containsAll(Set.of("cities.country_code", "cities.state_code",
                "states.country_code", "events.event_startdate_calculated_epoch", "events.timestamp_start")));
    }

    @Test
    public void cursorLoaderLoadsAgainAfterAProcessorWrites() throws Exception {
        Loader<Cursor> loader = new CountryTable().getAll(null);
        List<Integer> counts = new ArrayList<>();
        // Each delivery appends the cursor's row count, so the list records every load.
        loader.registerListener(0, (l, cursor) -> counts.add(cursor.getCount()));
        loader.startLoading();
        // The first delivery comes from the empty table, hence the 0 checked at the end.
        assertTrue(StartApp.until(() -> counts.size() == 1));

        JsonObject answer = new JsonObject();
        // The countries are wrapped under an "objects" key to match CountriesDTO, then handed to
        // the response handler as a server answer would be.
        answer.add("objects", data().get("countries"));
        new CountriesResponse().handleResponse(RuntimeEnvironment.getApplication(), null, GSON.fromJson(answer, CountriesDTO.class));
        // Waiting for a 4, rather than for a second entry, tolerates extra loads in between.
        assertTrue(StartApp.until(() -> counts.contains(4)));
        assertEquals(0, (int) counts.get(0));
    }

    @Test
    public void hasStateAndHasCityFollowTheStoredRows() throws Exception {
        JsonObject data = data();
        new StateTable().insertOrUpdate(GSON.fromJson(data.get("states"), StateModel[].class));
        CityTable cities = new CityTable();
        cities.insertOrUpdate(GSON.fromJson(data.get("cities"), CityModel[].class));

        assertNull(new StateTable().hasState("US")); // states to pick
        assertEquals("", new StateTable().hasState("GB")); // no state level
        // Cities exist for GB but not for IS. The two-argument form also matches the state code,
        // and an empty code matches for GB, which has no state level.
        assertTrue(cities.hasCity("GB"));
        assertFalse(cities.hasCity("IS"));
        assertTrue(cities.hasCity("US", "NY"));
        assertTrue(cities.hasCity("GB", ""));
        assertFalse(cities.hasCity("GB", "NY"));
    }
}
