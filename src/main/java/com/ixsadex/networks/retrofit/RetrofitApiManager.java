package com.ixsadex.networks.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the events API at ApiConstants.SEC_URL. When the system property
 * "api.url" is set, every request to the events server, absolute URLs included, goes to that
 * address instead (its scheme, host and port; the paths stay).
 */
public class RetrofitApiManager {

    private static Retrofit retrofit;
    private static String builtFor;

    public static synchronized Retrofit getSec() {
        String apiUrl = System.getProperty("api.url");
        if (retrofit == null || !String.valueOf(apiUrl).equals(builtFor)) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (apiUrl != null) {
                final HttpUrl target = HttpUrl.get(apiUrl);
                final String eventsHost = HttpUrl.get(ApiConstants.SEC_URL).host();
                client.addInterceptor(chain -> {
                    HttpUrl url = chain.request().url();
                    if (url.host().equals(eventsHost)) {
                        url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    }
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                });
            }
            // Callbacks run on the main looper, as Retrofit delivers them on a device.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.SEC_URL)
                    .client(client.build())
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            builtFor = String.valueOf(apiUrl);
        }
        return retrofit;
    }
}
