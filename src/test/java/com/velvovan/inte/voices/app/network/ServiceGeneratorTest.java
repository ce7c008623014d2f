/*
 * Checks the Retrofit clients that ServiceGenerator creates. A user-list call made before any
 * token exists must wait until C.accessToken is set and then go out with that token. A wrong
 * client id must get a 401 with no body. The private createGSON must read has_own_studio from
 * numbers and from strings.
 */
package com.velvovan.inte.voices.app.network;

import com.google.gson.Gson;
import com.velvovan.inte.voices.app.C;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.network.clients.VoicesClient;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServiceGeneratorTest extends VoicesRobolectric {

    @Test
    public void requestsMarkedRequiresAuthWaitForTheTokenLoseTheMarkerAndCarryIt() throws Exception {
        VoicesClient client = ServiceGenerator.createService(VoicesClient.class);
        int requests = service.requests.size();
        AtomicReference<Response<List<Actor>>> users = new AtomicReference<>();
        // The call runs on its own thread because it blocks until a token exists. A failure is
        // rethrown there, which ends only that thread.
        Thread request = new Thread(() -> {
            try {
                users.set(client.getAllActors().execute());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        request.start();
        // After idling and sleeping, the thread must still be alive and no request logged, so the
        // call is waiting rather than failing or going out.
        idle(1000);
        Thread.sleep(300);
        assertTrue(request.isAlive());
        assertEquals(requests, service.requests.size());

        // Getting the token needs no token itself. Setting the static field is what releases the
        // waiting call.
        C.accessToken = client.getAccessToken("voices-android", "voices-android-secret", "all_users", "client_credentials").execute().body();
        waitFor(() -> users.get() != null);
        assertEquals(6, users.get().body().size());
        // The last logged request must be the users GET with the bare token as its Authorization
        // value.
        assertEquals("GET /api/v2/users " + C.accessToken.getAccessToken(), service.requests.get(service.requests.size() - 1));
    }

    @Test
    public void anotherClientGetsNoToken() throws Exception {
        VoicesClient client = ServiceGenerator.createService(VoicesClient.class);
        Response<AccessToken> response = client.getAccessToken("someone", "voices-android-secret", "all_users", "client_credentials").execute();
        assertEquals(401, response.code());
        assertNull(response.body());
    }

    @Test
    public void booleansMayComeAsNumbersOrStrings() throws Exception {
        // Reached through reflection because createGSON is private and static, hence invoke(null).
        Method createGson = ServiceGenerator.class.getDeclaredMethod("createGSON");
        createGson.setAccessible(true);
        // As asserted: 0 gives false, -1 true, "TRUE" true, "1" false, false false and null stays
        // null. So any non-zero number counts as true, and a string is read as the word true in
        // any case, not as a number.
        Actor[] actors = ((Gson) createGson.invoke(null)).fromJson("[{\"has_own_studio\": 0}, {\"has_own_studio\": -1},"
                + " {\"has_own_studio\": \"TRUE\"}, {\"has_own_studio\": \"1\"}, {\"has_own_studio\": false}, {\"has_own_studio\": null}]", Actor[].class);
        assertFalse(actors[0].getOwnStudio());
        assertTrue(actors[1].getOwnStudio());
        assertTrue(actors[2].getOwnStudio());
        assertFalse(actors[3].getOwnStudio());
        assertFalse(actors[4].getOwnStudio());
        assertNull(actors[5].getOwnStudio());
    }
}
