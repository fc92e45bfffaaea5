/*
 * Builds the Retrofit ApiService used by the request classes; each createApi call makes a new
 * Retrofit instance, but all of them share one OkHttpClient.
 */
package app.data.repo;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import app.net.gson.GsonConverterFactory;
import app.net.scalars.ScalarsConverterFactory;

public class ApiClientFactory {

    /**
     * Read, connect and write each time out after 10 seconds, and one shared client lets every
     * ApiService reuse its connection pool.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    @NonNull
    public static ApiService createApi() {
        // Retrofit tries converter factories in the order they were added, so scalars gets first
        // pick of each type; the pdd.api.url system property overrides the default base URL.
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                // Results are delivered on the main thread, where LiveData.setValue must run; Android
                // does this by default, a JVM host (Robolectric) does not.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .baseUrl(System.getProperty("pdd.api.url", "https://service.example/api/"))
                .build()
                .create(ApiService.class);
    }
}
