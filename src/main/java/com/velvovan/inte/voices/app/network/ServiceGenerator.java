/*
 * Builds Retrofit service implementations that share one base URL and a Gson that accepts booleans
 * in several JSON forms. Each createService call makes a new OkHttp client whose interceptor adds
 * the access token to marked requests, then builds a Retrofit from the shared static builder. The
 * base URL comes from the system property voices.api.base_url when it is set, and otherwise from
 * the default constant.
 */
package com.velvovan.inte.voices.app.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.velvovan.inte.voices.app.C;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Generates network services from interfaces.
 */
public class ServiceGenerator {

    /** Logging tag. **/
    public static final String TAG = ServiceGenerator.class.getSimpleName();
    /** The base url of the application. **/
    public static final String API_BASE_URL = "https://service.example/";

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(System.getProperty("voices.api.base_url", API_BASE_URL));

	/**
	 * Reads a boolean from a JSON boolean, number or string, and always writes a real JSON
	 * boolean.
	 */
	private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
		@Override
		public void write(JsonWriter out, Boolean value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value.booleanValue());
			}
		}
		@Override
		public Boolean read(JsonReader in) throws IOException {
			JsonToken peek = in.peek();
			switch (peek) {
				case BOOLEAN:
					return in.nextBoolean();
				case NULL:
					in.nextNull();
					return null;
				case NUMBER:
					// Any nonzero integer is true: 1 and -3 give true, and 0 gives false.
					return in.nextInt() != 0;
				case STRING:
					// parseBoolean accepts "true" in any letter case; any other text, such as "1"
					// or "yes", becomes false.
					return Boolean.parseBoolean(in.nextString());
				default:
					throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
			}
		}
	};

    private ServiceGenerator() {
	}

	/**
	 * @param serviceClass
	 *            the interface defining the methods to be executed at the
	 *            server.
	 * @return an implementation of the {@code serviceClass}.
	 */
	public static<S> S createService(Class<S> serviceClass) {
        OkHttpClient httpClient = new OkHttpClient();
        // Requests marked with "requires_auth" wait for the access token and get it as Authorization header
        httpClient.interceptors().add(chain -> {
            Request request = chain.request();
            // A request counts as marked if it carries at least one requires_auth query parameter,
            // whatever its value.
            boolean requiresAuth = request.httpUrl().queryParameterValues("requires_auth").size() > 0;
            if (requiresAuth) {
                // Blocks the calling thread and polls every 100 ms until both C.accessToken and
                // the token string inside it are non-null; an interrupt is logged and polling goes
                // on.
                while (C.accessToken == null || C.accessToken.getAccessToken() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        Log.d(TAG, "Token request timed out, cause: " + ex.getMessage());
                    }
                }
                // Strips the marker parameter before sending and sets the token string itself as
                // the Authorization value, with no scheme prefix added.
                request = request.newBuilder()
                        .url(request.httpUrl().newBuilder().removeAllQueryParameters("requires_auth").build())
                        .addHeader("Accept", "application/json")
                        .addHeader("Authorization", C.accessToken.getAccessToken())
                        .build();
            }

            return chain.proceed(request);
        });

        Retrofit adapter = builder
                .addConverterFactory(GsonConverterFactory.create(createGSON()))
                .client(httpClient)
                .build();

        return adapter.create(serviceClass);
	}

	/**
	 * @return custom {@link Gson} implementation, to be used with the REST
	 *         client.
	 */
	private static Gson createGSON() {
		// Registered for both Boolean and primitive boolean, because Gson looks up adapters for
		// the two types separately.
		return new GsonBuilder().registerTypeAdapter(Boolean.class, booleanAsIntAdapter).registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter).create();
	}
}
