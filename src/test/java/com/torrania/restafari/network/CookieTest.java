/*
 * Checks how the session cookie is stored and sent, against the server returned by
 * StartApp.host(). Each test signs in, then makes like requests whose 200 or 401 shows whether a
 * session cookie went with them. statusOf registers a request with the receiver and waits for the
 * status its callbacks record. The tests cover storing through the login service, keeping the
 * cookie across a second init, writing switched off with setActiveWrite, and clearing with
 * removeAll.
 */
package com.torrania.restafari.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrania.restafari.network.service.PersistentCookieStore;
import com.torrania.restafari.network.service.RequestService;
import com.torrania.restafari.network.service.ResponseReceiverService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.request.EventLikeRequest;
import syralia.FiveRhythms.infrastructure.request.SignInRequest;

/** The session cookie through the app's sign-in and likes: active-write on and off, removeAll. */
@RunWith(RobolectricTestRunner.class)
public class CookieTest {

    private static final String HOST = StandInServer.BASE_HOST;

    /**
     * Request id to HTTP status; a success is recorded as 200, and an error keeps its code.
     */
    private final Map<Long, Integer> status = new HashMap<>();
    private ResponseReceiverService receiver;
    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
        App.getInstance().init(); // leaves active-write off
        receiver = new ResponseReceiverService(RuntimeEnvironment.getApplication(), new ResponseReceiverService.RequestResponse() {
            public void onRequestSuccess(long id) { status.put(id, 200); }
            public void onRequestError(long id, int code, String body) { status.put(id, code); }
            public void onRequestFinished(long id) { }
        });
        receiver.resume();
    }

    /** The status the request got from the server. */
    private int statusOf(long id) {
        receiver.addRequest(id);
        assertTrue(StartApp.until(() -> status.containsKey(id)));
        return status.get(id);
    }

    private static PersistentCookieStore store() {
        return RequestService.getInstance().getPersistentCookieStore();
    }

    /**
     * Signs in through the login service. A bare SignInRequest made right after init stores no
     * cookie, as the second test shows.
     */
    private static long signIn() {
        return App.getInstance().getLoginService().signIn("dancer", "secret1");
    }

    @Test
    public void signInKeepsSessionCookieForLaterRequestsAndTheNextStart() {
        assertEquals(200, statusOf(signIn()));
        assertEquals(200, statusOf(EventLikeRequest.addRequest(102)));
        App.getInstance().init(); // a new RequestService reads the stored cookie
        assertEquals(200, statusOf(EventLikeRequest.addRequest(103)));
        // 101 and 201 were already the user's favourites. 102 and 103 come from the two likes, the
        // second of them made after re-init.
        assertEquals(Set.of(101L, 201L, 102L, 103L), server.user("dancer").favEvents);
    }

    @Test
    public void withActiveWriteOffAnswersStoreNoCookieButStoredOnesAreSent() {
        assertEquals(200, statusOf(SignInRequest.addRequest("dancer", "secret1")));
        // Writing was off after init, so the sign-in's cookie was not kept and the like goes
        // without a session.
        assertEquals(401, statusOf(EventLikeRequest.addRequest(102)));

        assertEquals(200, statusOf(signIn()));
        String session = store().getCookieHeader(HOST);
        assertNotNull(session);
        store().setActiveWrite(false); // as LoginFragment does after signing in
        assertEquals(200, statusOf(SignInRequest.addRequest("dancer", "secret1"))); // sets a new session cookie
        // The second sign-in's cookie was not written, so the stored header is still the first
        // session's, and the like sends it.
        assertEquals(session, store().getCookieHeader(HOST));
        assertEquals(200, statusOf(EventLikeRequest.addRequest(102)));
    }

    @Test
    public void removeAllClearsCookiesSoALikeGets401() {
        assertEquals(200, statusOf(signIn()));
        store().removeAll(); // as sign-out does; the server's session is still open
        // A new store over the same application also finds no cookie, so the removal reached
        // persistent storage, not only this instance.
        assertNull(new PersistentCookieStore(RuntimeEnvironment.getApplication()).getCookieHeader(HOST));
        assertEquals(401, statusOf(EventLikeRequest.addRequest(102)));
    }
}
