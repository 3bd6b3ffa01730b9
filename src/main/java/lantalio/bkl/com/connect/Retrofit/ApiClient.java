/*
 * Creates Retrofit instances that all share one base OkHttpClient carrying the URL-rewrite
 * interceptor. getClient(context) derives from that base a client that also refuses calls while
 * offline; getClient() uses the base as it is. Both variants go through build, which sets the same
 * base URL, Gson conversion, RxJava call adapter and main-thread callback executor. Each call
 * returns a new Retrofit instance.
 */
package lantalio.bkl.com.connect.Retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client. When the system property "connect.backend.url" is set (read per
 * request), URLs starting with BASE_URL are sent to that prefix instead.
 */
public class ApiClient {

    public static final String BASE_URL = "https://backend.example/well.php/";

    /**
     * The property is read inside the interceptor, so a change takes effect on the next request.
     * For example, with the property set to P, a request for BASE_URL + "login" goes to P +
     * "login". A URL that does not start with BASE_URL, or any URL while the property is unset,
     * passes through unchanged.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String backend = System.getProperty("connect.backend.url");
        String url = request.url().toString();
        if (backend != null && url.startsWith(BASE_URL)) {
            request = request.newBuilder().url(backend + url.substring(BASE_URL.length())).build();
        }
        return chain.proceed(request);
    }).build();

    public static Retrofit getClient(Context context) {
        // newBuilder keeps the rewrite interceptor and appends this one after it, so the URL is
        // rewritten before the connectivity check runs. When offline, the call fails with
        // NoConnectivityException before any request is sent. The lambda keeps a reference to the
        // given context for as long as the client lives.
        return build(client.newBuilder().addInterceptor(chain -> {
            if (!NetworkUtil.isConnected(context)) {
                throw new NoConnectivityException();
            }
            return chain.proceed(chain.request());
        }).build());
    }

    public static Retrofit getClient() {
        return build(client);
    }

    /**
     * The callback executor posts Call.enqueue callbacks to the main looper's Handler, so callback
     * code can update views directly.
     */
    private static Retrofit build(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as on Android, on any VM
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
