// Stand-in for the app's web server (the https://...example hosts in the code: accounts, plans,
// trips, reviews, photos, page addresses). It is the JDK's HTTPS server on 127.0.0.1:443; the JVM's
// hosts file maps the code's host names here and its trust store trusts the certificate, whose key
// it reads from javax.net.ssl.keyStore. It keeps what it is given in memory and answers from that.
// It is a sign-in service: a user's subscription comes only from a plan stored through
// premium-plan/update (or a test's own storePlan call).
package com.elvobex.backroadmapbookscanada.server;

import com.elvobex.backroadmapbookscanada.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's HTTPS endpoints under /nodeserver/ from static lists and maps that live for the
 * JVM; tests seed them with addUser, storePlan, addTrip and addPage, read back reviews, photos and
 * image bytes, and empty them with clear(). handle reads each request and, under the class lock,
 * lets uploadImage, seoUrl or answer build a JSON reply, then picks the status: null gives 404, a
 * reply with a message field 401, a JSONException or runtime error 400, and anything else 200. Ids
 * come from list sizes, so after clear() they start again at 1.
 */
public class AppServer {

    private static HttpsServer server;
    private static final List<JSONObject> users = new ArrayList<>();
    private static final List<JSONObject> trips = new ArrayList<>();
    private static final Map<String, JSONObject> pages = new HashMap<>();
    private static final List<JSONObject> reviews = new ArrayList<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final List<JSONObject> photos = new ArrayList<>();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException, java.security.GeneralSecurityException {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/nodeserver/", AppServer::handle);
        s.start();
        server = s;
    }

    /** Forgets everything the server was given. */
    public static synchronized void clear() {
        users.clear();
        trips.clear();
        pages.clear();
        reviews.clear();
        images.clear();
        photos.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().substring("/nodeserver/".length());
            synchronized (AppServer.class) {
                if (path.equals("uploadAdvenutureImg")) {
                    reply = uploadImage(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.startsWith("service/get-seo-url")) {
                    reply = seoUrl(exchange.getRequestURI().getQuery());
                } else {
                    reply = answer(path, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                }
            }
            // The 404 reply carries a message field too, so the else-if is what keeps it from
            // becoming 401.
            if (reply == null) {
                status = 404;
                reply = new JSONObject().put("message", "not found");
            } else if (reply.has("message")) {
                status = 401;
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = new JSONObject();
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers the JSON endpoints; null means not found, a reply with "message" is refused. */
    private static JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "checkUsername":
                return data(user("username", request.getString("username")) == null ? "0" : "1");
            case "Insertuser":
                if (user("username", request.getString("UserName")) != null
                        || user("email", request.getString("Email")) != null) {
                    return data("exists");
                }
                JSONObject stored = addUser(request.getString("UserName"), request.getString("Password"),
                        request.getString("FirstName"), request.getString("LastName"));
                stored.put("email", request.getString("Email")).put("account_type", request.getString("Account_Type"));
                for (String key : new String[]{"addr1", "addr2", "city", "prov", "zip", "country"}) {
                    stored.put(key, request.getString(key));
                }
                return data(new JSONArray().put(new JSONObject().put("id", stored.getInt("id"))));
            case "api/user/auth/login":
                JSONObject account = user("username", AESUtil.decrypt(request.getString("username")));
                if (account == null || !account.getString("password").equals(AESUtil.decrypt(request.getString("password")))) {
                    return new JSONObject().put("message", "Invalid username or password");
                }
                JSONObject data = new JSONObject();
                for (String key : new String[]{"id", "firstname", "lastname", "username", "account_type", "start_date", "expiry_date"}) {
                    data.put(key, account.opt(key) == null ? JSONObject.NULL : account.get(key));
                }
                return data(data);
            case "premium-plan/update":
                if (!storePlan(request.getString("user_id"), request.getString("plan_id"), request.getString("plan_expiry"))) {
                    throw new JSONException("no such user or no expiry date");
                }
                return status("1");
            case "user/trips":
                JSONArray list = new JSONArray();
                for (JSONObject trip : trips) {
                    if (trip.getString("userid").equals(request.getString("userid"))) {
                        list.put(new JSONObject().put("id", trip.get("id")).put("name", trip.get("name")).put("createdate", trip.get("createdate")));
                    }
                }
                return data(list);
            case "get-user-single-trip":
                for (JSONObject trip : trips) {
                    if (trip.getString("userid").equals(request.getString("id")) && trip.getString("id").equals(request.getString("trip_id"))) {
                        JSONObject copy = new JSONObject(trip.toString());
                        copy.remove("userid");
                        return data(new JSONArray().put(copy));
                    }
                }
                return null;
            case "AddReview":
                reviews.add(request);
                return status("1");
            case "AddAdvUploadImg":
                if (!images.containsKey(request.getString("source"))) {
                    return status("0");
                }
                photos.add(request);
                return status("1");
            default:
                return null;
        }
    }

    private static JSONObject seoUrl(String query) throws JSONException {
        JSONObject page = query == null || !query.startsWith("brmbid=") ? null : pages.get(query.substring("brmbid=".length()));
        return page == null ? null : data(new JSONArray().put(page));
    }

    /** Keeps the one file part of a multipart/form-data upload and answers the address it gets. */
    private static JSONObject uploadImage(String contentType, byte[] body) throws JSONException {
        // With a Content-Type ending in boundary=X, the marker is --X; the image bytes run from
        // just after the blank line that ends the part's headers to the CRLF before the next
        // marker, and the body is read as ISO-8859-1 so that character offsets equal byte offsets
        // for copyOfRange.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int partStart = text.indexOf(boundary);
        int headersEnd = partStart < 0 ? -1 : text.indexOf("\r\n\r\n", partStart);
        int partEnd = headersEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headersEnd);
        if (partEnd < 0 || !text.substring(partStart, headersEnd).contains("name=\"image\"")) {
            throw new JSONException("no image part");
        }
        String headers = text.substring(partStart, headersEnd);
        String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
        String url = "https://www.outdoorguide.example/nodeserver/uploads/" + (images.size() + 1) + "-" + name;
        images.put(url, Arrays.copyOfRange(body, headersEnd + 4, partEnd));
        return new JSONObject().put("imageUrl", url);
    }

    private static JSONObject data(Object data) throws JSONException {
        return new JSONObject().put("data", data);
    }

    private static JSONObject status(String status) throws JSONException {
        return data(new JSONObject().put("status", status));
    }

    private static JSONObject user(String key, String value) {
        for (JSONObject user : users) {
            if (user.optString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** Stores an account; the reply to a login gives its id, names and plan. */
    public static synchronized JSONObject addUser(String userName, String password, String firstName, String lastName) {
        try {
            JSONObject user = new JSONObject().put("id", users.size() + 1).put("username", userName).put("password", password)
                    .put("firstname", firstName).put("lastname", lastName).put("account_type", "Regular");
            users.add(user);
            return user;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored account with this user name, or null. */
    public static synchronized JSONObject findUser(String userName) {
        return user("username", userName);
    }

    /**
     * Stores a plan for a user: its expiry (a yyyy-MM-dd... date) and, on the first plan, the start.
     * Returns false when there is no such user or no expiry date.
     */
    public static synchronized boolean storePlan(String userId, String planId, String planExpiry) {
        JSONObject user = user("id", userId);
        if (user == null) {
            return false;
        }
        try {
            new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(planExpiry);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (!user.has("start_date")) {
                user.put("start_date", iso.format(new Date()));
            }
            user.put("plan_id", planId).put("expiry_date", planExpiry).put("account_type", "Premium");
            return true;
        } catch (ParseException | JSONException e) {
            return false;
        }
    }

    /** Stores a trip of a user; trip is FeatureCollection JSON. Returns the trip's id. */
    public static synchronized String addTrip(String userId, String name, String createdate, String trip) {
        try {
            String id = String.valueOf(trips.size() + 1);
            trips.add(new JSONObject().put("userid", userId).put("id", id).put("name", name).put("createdate", createdate).put("trip", trip));
            return id;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the page address (gid and seourl) of a map feature's brmbid. */
    public static synchronized void addPage(String brmbid, String gid, String seourl) {
        try {
            pages.put(brmbid, new JSONObject().put("gid", gid).put("seourl", seourl));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reviews received, as sent. */
    public static synchronized List<JSONObject> reviews() {
        return new ArrayList<>(reviews);
    }

    /** The photos linked to a page (Advgid, UserId, source), as sent. */
    public static synchronized List<JSONObject> photos() {
        return new ArrayList<>(photos);
    }

    /** The bytes uploaded under an image address, or null. */
    public static synchronized byte[] image(String url) {
        return images.get(url);
    }
}
