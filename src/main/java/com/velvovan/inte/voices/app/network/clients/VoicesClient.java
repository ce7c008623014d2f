/*
 * Declares the Retrofit endpoints of the v2 API for fetching an access token, listing actors,
 * loading the about page, building a favourites share link and messaging an actor. Retrofit
 * generates the implementation. Each method returns a Call that sends its request only when it is
 * executed or enqueued.
 */
package com.velvovan.inte.voices.app.network.clients;

import com.squareup.okhttp.ResponseBody;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.network.AccessToken;

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface VoicesClient {

    @GET("api/v2/access_token")
    Call<AccessToken> getAccessToken(
            @Query("client_id") String id,
            @Query("client_secret") String secret,
            @Query("scope") String scopesAsString,
            @Query("grant_type") String grantType);

    @GET("api/v2/users?requires_auth")
    Call<List<Actor>> getAllActors();

    @GET("api/v2/about?requires_auth")
    Call<ResponseBody> getAboutPage(
            @Query("language_code") String currentLocale);

    /**
     * A list-valued query repeats its key once per element, so ids 3 and 7 are sent as
     * users[]=3&users[]=7.
     */
    @POST("api/v2/favorite?requires_auth")
    Call<Map<String, String>> getFavouriteShareLink(@Query("users[]") List<Integer> ids);

    @POST("api/v2/users/{id}/message?requires_auth")
    Call<Map<String, String>> sendMessage(
            @Path("id") int id,
            @Query("name") String senderName,
            @Query("email") String senderEmail,
            @Query("phone") String senderPhone,
            @Query("message") String senderMessage);
}
