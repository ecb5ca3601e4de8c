/*
 * Drives RequestService end to end against StandInServer under Robolectric and checks three
 * things: the request ids it hands out, what the ResponseProcessor receives, and which
 * ResponseReceiverService callbacks fire. setUp starts the server and initialises RequestService
 * with proxy settings from NetworkPreferencesService and unsafe conversions on. It then clears the
 * static Recorder map and resumes a receiver whose callbacks append to the per-test heard map.
 * Each test queues requests naming Recorder as processor, registers the ids it wants to hear, and
 * polls with StartApp.until because outcomes arrive asynchronously.
 */
package com.torrania.restafari.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParser;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;
import com.torrania.restafari.network.service.NetworkPreferencesService;
import com.torrania.restafari.network.service.RequestService;
import com.torrania.restafari.network.service.RequestServiceOptions;
import com.torrania.restafari.network.service.ResponseReceiverService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.infrastructure.request.CountriesRequest;
import syralia.FiveRhythms.infrastructure.request.EventLikeRequest;
import syralia.FiveRhythms.infrastructure.request.EventsRequest;
import syralia.FiveRhythms.infrastructure.request.SignInRequest;
import syralia.FiveRhythms.infrastructure.request.SignOutRequest;
import syralia.FiveRhythms.infrastructure.responseDTO.CountriesDTO;
import syralia.FiveRhythms.infrastructure.responseDTO.EventsDTO;
import syralia.FiveRhythms.infrastructure.responseDTO.SignUpDTO;

/** RequestService against the server stand-in: ids, processors, receivers, errors, paused receivers. */
@RunWith(RobolectricTestRunner.class)
public class RequestFlowTest {

    /** Keeps what each request's processor got, by the processor's own requestId. */
    public static class Recorder extends ResponseProcessor<Object> {
        /**
         * Static because the test only gives RequestService the Recorder class, never an instance,
         * so results can only be read back through here. It is keyed by requestId so the three
         * requests of one test do not overwrite each other, and it must be cleared before every
         * test.
         */
        static final Map<Long, Object> got = new HashMap<>();

        @Override
        public void handleResponse(Context context, RequestConfiguration config, Object result) {
            got.put(requestId, result);
        }

        @Override
        public void handleError(Context context, RequestConfiguration config, int code, String body) {
            // Errors are stored as status plus server message, the same form onRequestError
            // records. For example, 401 with body {"message":"Wrong login or password"} becomes
            // "401 Wrong login or password", so processor and receiver can be compared with one
            // string.
            got.put(requestId, code + " " + message(body));
        }
    }

    /**
     * Callback names per request id, in arrival order. An id the receiver was never told about
     * should get no entry at all.
     */
    private final Map<Long, List<String>> heard = new HashMap<>();
    private ResponseReceiverService receiver;
    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
        Context context = RuntimeEnvironment.getApplication();
        NetworkPreferencesService preferences = new NetworkPreferencesService(context);
        // Must run before any addRequest, since the helpers and the request classes all go through
        // RequestService.getInstance().
        RequestService.init(context, new RequestServiceOptions.Builder().setProxyHost(preferences.getProxyHost())
                .setProxyPort(preferences.getProxyPort()).setUnsafeConversions(true).build());
        Recorder.got.clear();
        receiver = new ResponseReceiverService(context, new ResponseReceiverService.RequestResponse() {
            public void onRequestSuccess(long id) { hear(id, "success"); }
            public void onRequestError(long id, int code, String body) { hear(id, code + " " + message(body)); }
            public void onRequestFinished(long id) { hear(id, "finished"); }
        });
        // Resumed so callbacks are delivered as outcomes arrive; the paused-receiver test pauses
        // it again itself.
        receiver.resume();
    }

    private void hear(long id, String what) {
        heard.computeIfAbsent(id, k -> new ArrayList<>()).add(what);
    }

    /** The text of the server's {"message": ...} body. */
    static String message(String body) {
        // Fails with a Gson exception unless the body is a JSON object with a message string, so
        // it is used only on the server's error bodies.
        return JsonParser.parseString(body).getAsJsonObject().get("message").getAsString();
    }

    private static long add(Class<?> request, Class<?> dataType, ParametersJSONObject parameters) {
        // Every request made through here uses Recorder as its processor; parameters may be null,
        // as the sign-out request shows.
        return RequestService.getInstance().addRequest(new RequestConfiguration(request, Recorder.class, dataType), parameters);
    }

    @Test
    public void processorGetsParsedDataOrRawBodyWithItsIdAndOnlyThatIdsReceiverHears() throws Exception {
        // The id counter is static, so its value depends on requests made by earlier tests in the
        // same process; the test compares against before + 1 rather than a fixed id.
        Field last = RequestService.class.getDeclaredField("lastRequestId");
        last.setAccessible(true);
        long before = ((AtomicLong) last.get(null)).get();
        long countries = CountriesRequest.addRequest();
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("event_name", "Weekend Intensive");
        long events = add(EventsRequest.class, EventsDTO.class, parameters);
        long signOut = add(SignOutRequest.class, JSONArray.class, null);
        assertEquals(before + 1, countries); // so the first id of the process is 1, never 0
        // The three requests get consecutive ids in the order they were added: events is countries
        // + 1 and signOut is countries + 2.
        assertEquals(countries + 2, signOut);

        // Only the events id is registered, so heard must end up holding that id alone although
        // all three requests complete.
        receiver.addRequest(events);
        // Waits for three things: the countries request to fill CountryTable with 4 rows, Recorder
        // to hold the events and sign-out results, and both receiver callbacks for events.
        assertTrue(StartApp.until(() -> new CountryTable().getCount() == 4 && Recorder.got.size() == 2
                && heard.getOrDefault(events, List.of()).size() == 2));
        assertEquals(Map.of(events, List.of("success", "finished")), heard);
        // The parameters travel in the GET query, the space in the event name encoded as +.
        assertTrue(server.requests().contains("GET " + StandInServer.BASE_HOST + "/api/v1/events/?event_name=Weekend+Intensive"));

        // Ids, prices and flags come as strings and 0/1 (unsafe conversions).
        EventsDTO dto = (EventsDTO) Recorder.got.get(events);
        assertEquals(1, dto.count);
        assertEquals(201, dto.events[0].getEventId());
        assertEquals(200.0, dto.events[0].getEventCost(), 0);
        assertTrue(dto.events[0].isEarlyBird());
        // A string request's processor gets the raw body.
        assertEquals("[]", Recorder.got.get(signOut));
    }

    @Test
    public void errorsReachHandleErrorAndReceiverWithStatusAndServerMessage() {
        long like = EventLikeRequest.addRequest(101); // signed out
        ParametersJSONObject login = new ParametersJSONObject();
        login.putString("user_login", "dancer");
        login.putString("user_password", "wrong");
        long signIn = add(SignInRequest.class, SignUpDTO.class, login);
        receiver.addRequest(like);
        receiver.addRequest(signIn);

        // Each id is expected to get exactly two callbacks: the error, then finished.
        assertTrue(StartApp.until(() -> heard.getOrDefault(like, List.of()).size() == 2
                && heard.getOrDefault(signIn, List.of()).size() == 2));
        // finished follows an error just as it follows a success, so it is always the last
        // callback.
        assertEquals(List.of("401 Not signed in", "finished"), heard.get(like));
        assertEquals(List.of("401 Wrong login or password", "finished"), heard.get(signIn));
        // handleError sees the same status and server message as the receiver.
        assertEquals("401 Wrong login or password", Recorder.got.get(signIn));
    }

    @Test
    public void outcomesWhilePausedComeOnlyWithReceiveLostResponses() {
        // Paused before the request exists, so its whole outcome arrives while callbacks are held
        // back.
        receiver.pause();
        long id = add(CountriesRequest.class, CountriesDTO.class, null);
        receiver.addRequest(id);
        // The processor runs even while the receiver is paused; only receiver callbacks wait.
        assertTrue(StartApp.until(() -> Recorder.got.containsKey(id)));

        receiver.resume();
        // resume alone does not deliver the outcomes that arrived while paused.
        assertNull(heard.get(id));
        // The held outcomes are replayed in order during this call, since the assertion follows
        // without any waiting.
        receiver.receiveLostResponses();
        assertEquals(List.of("success", "finished"), heard.get(id));
    }

    @Test
    public void urlQueryIsEncodedAndEmptyWithoutParameters() {
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("q", "a b&c=d/é");
        parameters.putLong("n", 5);
        // Worked example: in "a b&c=d/é" the space becomes +, & becomes %26, = becomes %3D, /
        // becomes %2F and é becomes its UTF-8 bytes %C3%A9. The parameters keep insertion order, q
        // before n.
        assertEquals("?q=a+b%26c%3Dd%2F%C3%A9&n=5", ParametersJSONObject.getUrlQuery(parameters));
        // No parameters, or null, gives "" rather than a lone "?".
        assertEquals("", ParametersJSONObject.getUrlQuery(new ParametersJSONObject()));
        assertEquals("", ParametersJSONObject.getUrlQuery(null));
    }
}
