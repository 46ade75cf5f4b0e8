/*
 * Builds one shared ApiServices on first request, pointed at the debug or release domain according
 * to the build type. Its OkHttp interceptor rewrites every outgoing request. It appends each entry
 * of commonParams to the URL query and sets each entry of commonHeaders as a header. Both static
 * maps are read when each request runs, so maps passed to the setters later still reach a client
 * that is already built. The setters replace the map references rather than merging into them.
 */
package com.mivirio.petheadlines;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiServices; every request carries the common headers, and the common params as query
 * parameters, as they stand when the request is made.
 */
public class AppClient {

    public static final String SERVER_DOMAIN = BuildConfig.DEBUG ? ApiServices.SERVER_DOMAIN_DEBUG : ApiServices.SERVER_DOMAIN_RELEASE;

    private static Map<String, String> commonHeaders = new HashMap<>();
    private static Map<String, String> commonParams = new HashMap<>();
    private static ApiServices apiServices;

    public static void setCommonHeaders(Map<String, String> headers) {
        commonHeaders = headers;
    }

    public static void setCommonParams(Map<String, String> params) {
        commonParams = params;
    }

    /**
     * Synchronized so that concurrent first callers build only one client; later calls return the
     * cached instance.
     */
    public static synchronized ApiServices getApiServices() {
        if (apiServices == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl.Builder url = request.url().newBuilder();
                    for (Map.Entry<String, String> param : commonParams.entrySet()) {
                        url.addQueryParameter(param.getKey(), param.getValue());
                    }
                    Request.Builder builder = request.newBuilder().url(url.build());
                    for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
                        // header() replaces any header of the same name, whereas addQueryParameter
                        // above appends, so a param already present in the URL ends up there
                        // twice.
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                }
            }).build();
            apiServices = new Retrofit.Builder()
                    .baseUrl(SERVER_DOMAIN)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiServices.class);
        }
        return apiServices;
    }
}
