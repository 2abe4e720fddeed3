/*
 * Stand-in for Twitter's REST API (not reachable here): answers statuses/user_timeline.json and
 * statuses/show.json from a JSON array of statuses in Twitter's REST format, read at each call
 * from the file that the system property twitter.statuses names.
 */
package com.twitter.sdk.android.core;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

class StatusesFileInterceptor implements Interceptor {

    static final String PROPERTY = "twitter.statuses";

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String path = System.getProperty(PROPERTY);
        if (path == null) {
            throw new IOException("No statuses file: set the system property " + PROPERTY);
        }
        List<JsonObject> statuses = new ArrayList<>();
        try (Reader reader = new FileReader(path)) {
            for (JsonElement status : new Gson().fromJson(reader, JsonArray.class)) {
                statuses.add(status.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new IOException("Unreadable statuses file " + path, e);
        }
        // Newest first, as Twitter returns them.
        statuses.sort((a, b) -> Long.compare(id(b), id(a)));

        int code = 200;
        String body;
        if (url.encodedPath().endsWith("/statuses/show.json")) {
            long id = Long.parseLong(url.queryParameter("id"));
            body = "{\"errors\":[{\"code\":144,\"message\":\"No status found with that ID.\"}]}";
            code = 404;
            for (JsonObject status : statuses) {
                if (id(status) == id) {
                    body = status.toString();
                    code = 200;
                }
            }
        } else {
            // exclude_replies and include_rts are never read here, though Twitter's API filters by
            // them, and neither is user_id, so a call giving only user_id matches nothing because
            // screen_name is then null.
            String screenName = url.queryParameter("screen_name");
            Long sinceId = longParameter(url, "since_id");
            Long maxId = longParameter(url, "max_id");
            Long count = longParameter(url, "count");
            JsonArray page = new JsonArray();
            for (JsonObject status : statuses) {
                long id = id(status);
                // since_id is exclusive, max_id inclusive.
                if ((count == null || page.size() < count)
                        && status.getAsJsonObject("user").get("screen_name").getAsString().equalsIgnoreCase(screenName)
                        && (sinceId == null || id > sinceId) && (maxId == null || id <= maxId)) {
                    page.add(status);
                }
            }
            body = page.toString();
        }
        return new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Not Found")
                .body(ResponseBody.create(MediaType.get("application/json"), body))
                .build();
    }

    private static long id(JsonObject status) {
        return status.get("id").getAsLong();
    }

    private static Long longParameter(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        return value == null ? null : Long.valueOf(value);
    }
}
