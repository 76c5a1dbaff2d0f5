package cards.davno.frames.data.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * ServerApi paths start with '/', so they resolve from the host root and drop any path added
     * here. The system property "frames.api.url" points it at another server, such as the stand-in
     * in stubs/.
     */
    public static final String BASE_URL = System.getProperty("frames.api.url", "http://api.example/");
    private static ServerApi serverApi = null;

    private static ServerApi createServerApi(GsonConverterFactory factory) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // The Rx adapter lets ServerApi methods return Observables. Gson parses the response
        // bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(factory)
                .client(client)
                .build();

        return retrofit.create(ServerApi.class);
    }

    /**
     * Built on first call and reused afterwards.
     */
    public static ServerApi serverApi() {
        if (serverApi == null)
            serverApi = createServerApi(
                    GsonConverterFactory.create());
        return serverApi;
    }
}
