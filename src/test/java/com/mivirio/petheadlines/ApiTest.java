/*
 * Robolectric tests of AppClient against a MockWebServer set up as the HTTP proxy. Requests to the
 * configured domain land on the local server, while the Host header still shows that domain. One
 * test checks the header and query values present after app start. The other checks the home
 * call's method, path and Gson parsing, and that a 500 yields no body.
 */
package com.mivirio.petheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mivirio.petheadlines.res.CityListRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

/** The start's common headers and params, and the home request, through a local server as proxy. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // OkHttp's default proxy selector follows these JVM properties, sending plain HTTP
        // requests to the mock server; tearDown clears them so later tests are not routed here.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void startGivesRequestsTheCommonHeadersAndParams() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        server.enqueue(new MockResponse().setBody("{}"));
        AppClient.getApiServices().home().execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("NewsApp Android", request.getHeader("User-Agent"));
        // Through a proxy the request line carries the absolute URL, so its second space-separated
        // token parses as a full HttpUrl.
        HttpUrl url = HttpUrl.get(request.getRequestLine().split(" ")[1]);
        assertEquals("testNewV", url.queryParameter("test"));
        assertEquals("1.0", url.queryParameter("versionName"));
        assertEquals("1", url.queryParameter("versionCode"));
    }

    @Test
    public void homePostsAndReadsTheCityList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"cityList\":[\"北京\",\"上海\",\"广州\"]}"));
        Response<CityListRes> response = AppClient.getApiServices().home().execute();

        assertEquals(Arrays.asList("北京", "上海", "广州"), response.body().cityList);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("www.appserver.example:8080", request.getHeader("Host"));
        assertEquals("/yctt/index.html", HttpUrl.get(request.getRequestLine().split(" ")[1]).encodedPath());

        // A 500 makes Retrofit treat the response as an error: the converter does not read the
        // body, so body() is null even though valid JSON was sent.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"cityList\":[\"北京\"]}"));
        Response<CityListRes> error = AppClient.getApiServices().home().execute();
        assertFalse(error.isSuccessful());
        assertNull(error.body());
    }
}
