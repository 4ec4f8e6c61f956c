// Stand-in for the app's back end (the real servers can't be had here): one small HTTP server on
// loopback that answers every call the app makes - pharmacy portal (/dataApi/..., XML and JSON),
// drug database (/drug/...), publisher API (/dataApi/listMagazines, issue archives, /ar/markers),
// order mail API (/mail-api/order), speech gateway (.../Gateway2Speech/Recognize), drug pictures
// (/400/web_schraeg/110/{pzn}.jpg) and the home style zip - from the data set in
// standin/backend/data.json. Every answer is computed from the request and that data; orders and
// interest requests are kept so a test can read what the app sent. Every pharmacy is answered as
// unsubscribed unless markSubscribed() was called for it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendStandIn {

    private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");
    private static final int EMERGENCY_PAGE_SIZE = 10;

    private final StandInData data = new StandInData();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private final Map<String, Boolean> features = new ConcurrentHashMap<>();
    private final Set<String> withoutServices = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> issueStatus = new ConcurrentHashMap<>();
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final List<String> interests = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private BackendStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 on a free port. */
    public static BackendStandIn start() {
        return start(0);
    }

    /** Starts the server on 127.0.0.1 on the given port (0: a free one). */
    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("Back-end stand-in could not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the value for the app's setting NetworkModule.BACKEND_PROPERTY. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** From now on the pharmacy is answered as subscribed (third character of subscriberInfo '1'). */
    public void markSubscribed(String customerNumber) {
        subscribed.add(customerNumber);
    }

    public void markUnsubscribed(String customerNumber) {
        subscribed.remove(customerNumber);
    }

    /** From now on the pharmacy's service catalogue is empty (offered: false) or its own again. */
    public void setServicesOffered(String customerNumber, boolean offered) {
        if (offered) {
            withoutServices.remove(customerNumber);
        } else {
            withoutServices.add(customerNumber);
        }
    }

    /** From now on the issue's archive is answered with this status, without a body (200: the archive again). */
    public void setIssueStatus(String issueId, int status) {
        issueStatus.put(issueId, status);
    }

    /** From now on the home style is offered with this time stamp and layout zip version. */
    public void publishStyle(String lastModified, String layoutZipVersion) {
        data.object("appStyle").addProperty("lastModified", lastModified);
        data.object("appStyle").addProperty("layoutZipVersion", layoutZipVersion);
    }

    /** From now on the pharmacy's app configuration has the section's "enabled" switch set as given. */
    public void setFeature(String customerNumber, String section, boolean enabled) {
        features.put(customerNumber + "/" + section, enabled);
    }

    /** The bodies of the orders the app posted to /mail-api/order, oldest first. */
    public List<JsonObject> orders() {
        return Collections.unmodifiableList(orders);
    }

    /** The customer numbers the app sent interest requests for, oldest first. */
    public List<String> interests() {
        return Collections.unmodifiableList(interests);
    }

    /** Every request received, as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    // ---------------------------------------------------------------------------------------------
    // Plumbing

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Request {
        final String method;
        final List<String> path;
        final Map<String, List<String>> query;
        final Headers headers;
        final byte[] body;

        Request(String method, List<String> path, Map<String, List<String>> query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String seg(int i) {
            return i < path.size() ? path.get(i) : null;
        }

        String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        boolean is(String m) {
            return method.equals(m);
        }
    }

    /** Thrown to answer with a status and a short text. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply xml(StringBuilder sb) {
        return new Reply(200, "application/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + sb).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            requests.add(ex.getRequestMethod() + " " + uri);
            List<String> path = new ArrayList<>();
            for (String s : uri.getRawPath().split("/")) {
                if (!s.isEmpty()) {
                    path.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
                }
            }
            Map<String, List<String>> query = new LinkedHashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            reply = route(new Request(ex.getRequestMethod(), path, query, ex.getRequestHeaders(), body));
        } catch (Status s) {
            reply = new Reply(s.code, "text/plain; charset=utf-8", s.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        Headers out = ex.getResponseHeaders();
        out.set("Content-Type", reply.type);
        reply.headers.forEach(out::set);
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || reply.status == 204 || reply.body.length == 0;
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply route(Request r) {
        String first = r.seg(0);
        if (r.path.size() >= 2 && r.path.get(r.path.size() - 2).equals("Gateway2Speech")
                && r.path.get(r.path.size() - 1).equals("Recognize")) {
            return recognize(r);
        }
        if (first == null) {
            throw new Status(404, "No such resource");
        }
        switch (first) {
            case "ar":
                return ar(r);
            case "images":
                return image(r);
            case "400":
                return drugImage(r);
            case "issues":
                return issueFile(r);
            case "drug":
                return drug(r);
            case "mail-api":
                return order(r);
            case "dataApi":
                return dataApi(r);
            default:
                throw new Status(404, "No such resource");
        }
    }

    private static void method(Request r, String... allowed) {
        for (String m : allowed) {
            if (r.is(m)) {
                return;
            }
        }
        throw new Status(405, "Method not allowed");
    }

    private static String required(Request r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            throw new Status(400, "Missing parameter " + name);
        }
        return v;
    }

    private static int intParam(Request r, String name, int fallback) {
        String v = r.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Status(400, "Bad parameter " + name);
        }
    }

    private static double doubleParam(Request r, String name) {
        try {
            return Double.parseDouble(required(r, name));
        } catch (NumberFormatException e) {
            throw new Status(400, "Bad parameter " + name);
        }
    }

    /** The portal's old XML API takes its key as apiKey query parameter. */
    private static void apiKeyParam(Request r) {
        String key = r.param("apiKey");
        if (key == null || key.isEmpty()) {
            throw new Status(401, "apiKey missing");
        }
    }

    /** The portal's v2 and v3 APIs take their key in the Api-Key header. */
    private static void apiKeyHeader(Request r) {
        String key = r.headers.getFirst("Api-Key");
        if (key == null || key.isEmpty()) {
            throw new Status(401, "Api-Key header missing");
        }
    }

    private JsonObject knownPharmacy(String customerNumber) {
        JsonObject p = data.pharmacy(customerNumber);
        if (p == null) {
            throw new Status(404, "No pharmacy with customer number " + customerNumber);
        }
        return p;
    }

    /** A data URL starting with "/" is served by this server. */
    private String abs(String url) {
        return url != null && url.startsWith("/") ? "http://127.0.0.1:" + port() + url : url;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------------------------------------
    // Pharmacy portal: /dataApi/...

    private Reply dataApi(Request r) {
        String what = r.seg(1);
        if (what == null) {
            throw new Status(404, "No such resource");
        }
        switch (what) {
            case "articleSearch":
                method(r, "GET");
                apiKeyParam(r);
                return articleSearch(r);
            case "articleDetails":
                method(r, "GET");
                apiKeyParam(r);
                return articleDetails(r);
            case "pharmacyMagazines":
                method(r, "GET");
                apiKeyParam(r);
                return pharmacyMagazines(r);
            case "listMagazines":
                method(r, "GET");
                apiKeyParam(r);
                return listMagazines(r);
            case "emergencyPharmacySearch":
                method(r, "GET");
                apiKeyParam(r);
                return emergencySearch(r);
            case "pharmacyServiceCatalogItems":
                method(r, "GET");
                apiKeyParam(r);
                return serviceCatalogXml(r);
            case "v2":
                apiKeyHeader(r);
                return v2(r);
            case "v3":
                apiKeyHeader(r);
                return v3(r);
            default:
                throw new Status(404, "No such resource");
        }
    }

    // --- Articles (XML)

    private Reply articleSearch(Request r) {
        String type = required(r, "type");
        String customerNumber = required(r, "customerNumber");
        String lang = required(r, "langCode");
        knownPharmacy(customerNumber);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : data.list("articles")) {
            String clazz = str(a, "class");
            String owner = str(a, "customerNumber");
            // A news search also brings the pharmacy's own news.
            boolean typeMatches = clazz.equals(type) || ("SERVICE".equals(type) && "P_NEWS".equals(clazz));
            if (typeMatches && lang.equals(str(a, "lang")) && (owner == null || owner.equals(customerNumber))) {
                hits.add(a);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<articles customerNumber=\"").append(esc(customerNumber)).append("\" results=\"").append(hits.size())
                .append("\" type=\"").append(esc(type)).append("\">");
        for (JsonObject a : hits) {
            sb.append("<article id=\"").append(esc(str(a, "id"))).append("\" class=\"").append(esc(str(a, "class"))).append("\">");
            el(sb, "title", str(a, "title"));
            el(sb, "overhead", str(a, "overhead"));
            el(sb, "leadText", str(a, "leadText"));
            if (a.get("image").getAsBoolean()) {
                el(sb, "imageUrl", abs("/images/article-" + str(a, "id") + ".jpg?w=400&h=300"));
            }
            sb.append("</article>");
        }
        sb.append("</articles>");
        return xml(sb);
    }

    private Reply articleDetails(Request r) {
        String id = required(r, "articleId");
        JsonObject a = data.article(id);
        if (a == null) {
            throw new Status(404, "No article " + id);
        }
        String resolution = r.param("resolution") == null ? "MEDIUM" : r.param("resolution");
        int width;
        switch (resolution) {
            case "LOW":
                width = 320;
                break;
            case "HIGH":
                width = 1280;
                break;
            default:
                width = 640;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<article id=\"").append(esc(id)).append("\">");
        el(sb, "title", str(a, "title"));
        el(sb, "overhead", str(a, "overhead"));
        el(sb, "leadText", str(a, "leadText"));
        el(sb, "author", str(a, "author"));
        el(sb, "isEmailable", String.valueOf(a.get("isEmailable").getAsBoolean()));
        boolean first = true;
        for (JsonElement ce : a.getAsJsonArray("chapters")) {
            JsonObject c = ce.getAsJsonObject();
            String content = str(c, "content");
            if (first && a.get("image").getAsBoolean()) {
                content += "<p><img src=\"" + abs("/images/article-" + id + ".jpg?w=" + width + "&h=" + (width * 3 / 4)) + "\"/></p>";
            }
            first = false;
            sb.append("<chapter>");
            el(sb, "title", str(c, "title"));
            el(sb, "content", content);
            if (c.has("mediaCredits")) {
                JsonArray credits = c.getAsJsonArray("mediaCredits");
                sb.append("<mediaCredits size=\"").append(credits.size()).append("\">");
                for (JsonElement m : credits) {
                    el(sb, "mediaCredit", m.getAsString());
                }
                sb.append("</mediaCredits>");
            }
            sb.append("</chapter>");
        }
        // Always present, empty when the article links to nothing.
        sb.append("<crossLinks>");
        for (JsonElement le : a.getAsJsonArray("crossLinks")) {
            JsonObject l = le.getAsJsonObject();
            sb.append("<crossLink id=\"").append(esc(str(l, "id"))).append("\" type=\"").append(esc(str(l, "type")))
                    .append("\" title=\"").append(esc(str(l, "title"))).append("\"/>");
        }
        sb.append("</crossLinks>");
        // Translations: the articles of the same group, this one included.
        sb.append("<i18n>");
        for (JsonObject other : data.list("articles")) {
            if (str(other, "group").equals(str(a, "group"))) {
                sb.append("<lang id=\"").append(esc(str(other, "id"))).append("\" code=\"").append(esc(str(other, "lang"))).append("\"/>");
            }
        }
        sb.append("</i18n>");
        sb.append("</article>");
        return xml(sb);
    }

    // --- Print magazines (XML) and the e-paper kiosk (JSON list, .tgz archives)

    private Reply pharmacyMagazines(Request r) {
        JsonObject pharmacy = knownPharmacy(required(r, "customerNumber"));
        int width = "HIGH".equals(r.param("resolution")) ? 800 : 400;
        StringBuilder sb = new StringBuilder("<magazines>");
        for (JsonObject m : magazinesOf(pharmacy)) {
            sb.append("<magazine title=\"").append(esc(str(m, "title"))).append("\" version=\"").append(esc(str(m, "version")))
                    .append("\" image=\"").append(esc(abs("/images/magazine-" + str(m, "id") + ".jpg?w=" + width + "&h=" + (width * 4 / 3))))
                    .append("\" articleId=\"").append(str(m, "articleId")).append("\"/>");
        }
        sb.append("</magazines>");
        return xml(sb);
    }

    private List<JsonObject> magazinesOf(JsonObject pharmacy) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : pharmacy.getAsJsonArray("printMagazines")) {
            for (JsonObject m : data.list("printMagazines")) {
                if (m.get("id").getAsInt() == id.getAsInt()) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private Reply listMagazines(Request r) {
        String product = required(r, "productId");
        String resolution = required(r, "resolution");
        String platform = required(r, "platform");
        List<JsonObject> issues = new ArrayList<>();
        // Archives exist for Android in retina resolution only.
        if ("android".equals(platform) && "retina".equals(resolution)) {
            for (JsonObject i : data.list("issues")) {
                if (product.equals(str(i, "product"))) {
                    issues.add(i);
                }
            }
        }
        issues.sort(Comparator.comparing((JsonObject i) -> str(i, "date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject i : issues) {
            JsonObject e = new JsonObject();
            e.addProperty("issueId", str(i, "issueId"));
            list.add(e);
        }
        JsonObject out = new JsonObject();
        out.add(product, list);
        return json(out);
    }

    /** GET /issues/{id}/cover.jpg and /issues/{id}/{format}/{resolution}/{id}.tgz */
    private Reply issueFile(Request r) {
        method(r, "GET", "HEAD");
        JsonObject issue = data.issue(r.seg(1));
        if (issue == null) {
            throw new Status(404, "No such issue");
        }
        String id = str(issue, "issueId");
        if (r.path.size() == 3 && "cover.jpg".equals(r.seg(2))) {
            return picture("cover-" + id, 600, 800, "jpg");
        }
        if (r.path.size() == 5 && "android".equals(r.seg(2)) && "retina".equals(r.seg(3)) && (id + ".tgz").equals(r.seg(4))) {
            int status = issueStatus.getOrDefault(id, 200);
            if (status != 200) {
                return new Reply(status, "text/plain", new byte[0]);
            }
            byte[] archive = issueArchive(issue);
            // An issue the data marks as damaged comes cut short, as a broken transfer would.
            if (issue.has("damagedAfter")) {
                archive = java.util.Arrays.copyOf(archive, Math.min(archive.length, issue.get("damagedAfter").getAsInt()));
            }
            return new Reply(200, "application/gzip", archive);
        }
        throw new Status(404, "No such issue file");
    }

    /**
     * The issue as .tgz: manifest.json first, then each article directory with its article.json
     * before the files its pages use. Only file entries, as the app's unpackers expect.
     */
    private byte[] issueArchive(JsonObject issue) {
        String id = str(issue, "issueId");
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (JsonElement f : issue.getAsJsonArray("files")) {
            files.put(f.getAsString(), StandInData.bytes("issues/" + id + "/" + f.getAsString()));
        }
        for (JsonElement ge : issue.getAsJsonArray("generated")) {
            JsonObject g = ge.getAsJsonObject();
            String path = str(g, "path");
            files.put(path, path.endsWith(".wav") ? silence(g.get("seconds").getAsInt())
                    : picture(id + "/" + path, g.get("w").getAsInt(), g.get("h").getAsInt(), "png").body);
        }
        List<String> names = new ArrayList<>(files.keySet());
        names.sort(Comparator.comparing((String n) -> n.contains("/") ? n.substring(0, n.lastIndexOf('/')) : "")
                .thenComparing(n -> n.endsWith("article.json") || n.equals("manifest.json") ? 0 : 1));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bytes))) {
            for (String name : names) {
                TarArchiveEntry entry = new TarArchiveEntry(name);
                entry.setSize(files.get(name).length);
                tar.putArchiveEntry(entry);
                tar.write(files.get(name));
                tar.closeArchiveEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // --- Emergency pharmacies on duty (XML search, v3 JSON list)

    /** An emergency pharmacy on duty on a date, with its distance from the searched point. */
    private static final class Duty {
        final JsonObject pharmacy;
        final long start;
        final long end;
        final int distance;

        Duty(JsonObject pharmacy, long start, long end, int distance) {
            this.pharmacy = pharmacy;
            this.start = start;
            this.end = end;
            this.distance = distance;
        }
    }

    /** Pharmacies whose duty starts on the date, within radius metres of the point, nearest first. */
    private List<Duty> onDuty(LocalDate date, Double lat, Double lon, int radius) {
        List<Duty> out = new ArrayList<>();
        int weekday = date.getDayOfWeek().getValue() - 1; // 0 = Monday, as in the data
        for (JsonObject p : data.list("emergencyPharmacies")) {
            boolean onThatDay = false;
            for (JsonElement d : p.getAsJsonArray("dutyDays")) {
                onThatDay |= d.getAsInt() == weekday;
            }
            if (!onThatDay) {
                continue;
            }
            int distance = lat == null ? 0 : (int) Math.round(metres(lat, lon,
                    p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
            if (lat != null && distance > radius) {
                continue;
            }
            LocalDateTime from = LocalDateTime.of(date, hhmm(str(p, "dutyFrom")));
            LocalDateTime until = LocalDateTime.of(date.plusDays(1), hhmm(str(p, "dutyUntil")));
            out.add(new Duty(p, from.atZone(BERLIN).toEpochSecond(), until.atZone(BERLIN).toEpochSecond(), distance));
        }
        out.sort(Comparator.comparingInt((Duty d) -> d.distance).thenComparing(d -> str(d.pharmacy, "name")));
        return out;
    }

    private static LocalTime hhmm(String s) {
        return LocalTime.of(Integer.parseInt(s.substring(0, 2)), Integer.parseInt(s.substring(2, 4)));
    }

    private static LocalDate date(Request r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return LocalDate.now(BERLIN);
        }
        try {
            return LocalDate.parse(v, DateTimeFormatter.ISO_LOCAL_DATE);
        } catch (RuntimeException e) {
            throw new Status(400, "Bad parameter " + name);
        }
    }

    private Reply emergencySearch(Request r) {
        double lat = doubleParam(r, "latitude");
        double lon = doubleParam(r, "longitude");
        LocalDate day = date(r, "date");
        int page = intParam(r, "offset", 0);
        int radius = intParam(r, "radius", 100000);
        List<Duty> all = onDuty(day, lat, lon, radius);
        int from = Math.min(all.size(), Math.max(0, page) * EMERGENCY_PAGE_SIZE);
        List<Duty> slice = all.subList(from, Math.min(all.size(), from + EMERGENCY_PAGE_SIZE));
        StringBuilder sb = new StringBuilder("<responses retrievedResponses=\"1\">");
        sb.append("<response hits=\"").append(all.size()).append("\" retrieved=\"").append(slice.size())
                .append("\" pageSize=\"").append(EMERGENCY_PAGE_SIZE).append("\" pageNum=\"").append(page).append("\"><results>");
        for (Duty d : slice) {
            JsonObject p = d.pharmacy;
            sb.append("<result>");
            for (String f : new String[]{"name", "street", "postalCode", "city", "phone", "email", "homepage", "latitude", "longitude"}) {
                el(sb, f, str(p, f));
            }
            el(sb, "startDate", String.valueOf(d.start));
            el(sb, "endDate", String.valueOf(d.end));
            el(sb, "distance", String.valueOf(d.distance));
            sb.append("</result>");
        }
        sb.append("</results></response></responses>");
        return xml(sb);
    }

    private JsonArray dutiesJson(List<Duty> duties) {
        JsonArray out = new JsonArray();
        for (Duty d : duties) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"name", "street", "postalCode", "city", "phone", "email", "homepage"}) {
                o.addProperty(f, str(d.pharmacy, f));
            }
            o.add("latitude", d.pharmacy.get("latitude"));
            o.add("longitude", d.pharmacy.get("longitude"));
            o.addProperty("startDate", d.start);
            o.addProperty("endDate", d.end);
            o.addProperty("distance", d.distance);
            out.add(o);
        }
        return out;
    }

    // --- Service catalogue (XML; JSON under v3)

    private Reply serviceCatalogXml(Request r) {
        String customerNumber = required(r, "customerNumber");
        JsonArray items = withoutServices.contains(customerNumber) ? new JsonArray()
                : knownPharmacy(customerNumber).getAsJsonArray("serviceCatalogItems");
        StringBuilder sb = new StringBuilder();
        sb.append("<serviceCatalogItems results=\"").append(items.size()).append("\" customerNumber=\"").append(esc(customerNumber)).append("\">");
        for (JsonElement ie : items) {
            JsonObject i = ie.getAsJsonObject();
            sb.append("<serviceCatalogItem>");
            el(sb, "name", str(i, "name"));
            el(sb, "group", str(i, "group"));
            el(sb, "details", str(i, "details"));
            sb.append("</serviceCatalogItem>");
        }
        sb.append("</serviceCatalogItems>");
        return xml(sb);
    }

    // --- v2: offers and simple content (JSON)

    private Reply v2(Request r) {
        method(r, "GET");
        String what = r.seg(2) == null ? "" : r.seg(2);
        switch (what) {
            case "offerSearch":
                return json(offers(knownPharmacy(required(r, "customerNumber"))));
            case "offerTexts":
                return json(data.object("offerTexts"));
            case "simpleContent": {
                // simpleContent/{service}/{product}/{appVersion}/android/{osVersion}[/{customerNumber}]
                if ((r.path.size() != 8 && r.path.size() != 9) || !"android".equals(r.seg(6))) {
                    throw new Status(404, "No such resource");
                }
                JsonObject pharmacy = r.path.size() == 9 ? knownPharmacy(r.seg(8)) : null;
                JsonObject out = new JsonObject();
                out.addProperty("content", simpleContent(r.seg(3), pharmacy));
                return json(out);
            }
            default:
                throw new Status(404, "No such resource");
        }
    }

    private JsonObject offers(JsonObject pharmacy) {
        JsonArray offers = new JsonArray();
        for (JsonElement oe : pharmacy.getAsJsonArray("offers")) {
            JsonObject o = oe.getAsJsonObject().deepCopy();
            boolean image = o.remove("image").getAsBoolean();
            o.addProperty("imageUrl", image ? abs("/images/offer-" + o.get("id").getAsInt() + ".jpg?w=300&h=300") : null);
            offers.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("customerNumber", str(pharmacy, "customerNumber"));
        out.addProperty("results", offers.size());
        out.add("offers", offers);
        return out;
    }

    /** The imprint or privacy text, filled in with the pharmacy's data (or the app's own text). */
    private String simpleContent(String service, JsonObject pharmacy) {
        if (!"imprint".equals(service) && !"privacy".equals(service)) {
            throw new Status(404, "No content " + service);
        }
        JsonObject texts = data.object("simpleContent");
        if (pharmacy == null) {
            return str(texts, service + "Default");
        }
        String html = str(texts, service);
        for (Map.Entry<String, JsonElement> e : pharmacy.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                html = html.replace("{" + e.getKey() + "}", esc(e.getValue().getAsString()));
            }
        }
        List<String> names = new ArrayList<>();
        pharmacy.getAsJsonArray("pharmacistNames").forEach(n -> names.add(n.getAsString()));
        return html.replace("{pharmacistNames}", esc(String.join(", ", names)))
                .replaceAll("\\{[a-zA-Z]+\\}", "");
    }

    // --- v3 (JSON): pharmacy search, details, style, streamed texts, interest

    private Reply v3(Request r) {
        if ("emergencyPharmacies".equals(r.seg(2)) && r.path.size() == 3) {
            method(r, "GET");
            Double lat = r.param("latitude") == null ? null : doubleParam(r, "latitude");
            Double lon = r.param("longitude") == null ? null : doubleParam(r, "longitude");
            if ((lat == null) != (lon == null)) {
                throw new Status(400, "latitude and longitude go together");
            }
            List<Duty> duties = onDuty(date(r, "date"), lat, lon, intParam(r, "radius", 100000));
            JsonObject out = new JsonObject();
            out.addProperty("results", duties.size());
            out.add("emergencyPharmacies", dutiesJson(duties));
            return json(out);
        }
        if (!"pharmacies".equals(r.seg(2))) {
            throw new Status(404, "No such resource");
        }
        if (r.path.size() == 3) {
            method(r, "GET");
            return pharmacySearch(r);
        }
        JsonObject pharmacy = knownPharmacy(r.seg(3));
        if (r.path.size() == 4) {
            method(r, "GET");
            JsonObject out = new JsonObject();
            out.add("pharmacy", details(pharmacy));
            return json(out);
        }
        if (r.path.size() != 5) {
            throw new Status(404, "No such resource");
        }
        String cn = str(pharmacy, "customerNumber");
        switch (r.seg(4)) {
            case "appStyle":
                method(r, "GET", "HEAD");
                return appStyle(r, pharmacy);
            case "imprint":
            case "privacy": {
                method(r, "GET");
                JsonObject out = new JsonObject();
                out.addProperty("content", simpleContent(r.seg(4), pharmacy));
                return json(out);
            }
            case "offers":
                method(r, "GET");
                return json(offers(pharmacy));
            case "printMagazines":
            case "printMagazineVersions": {
                method(r, "GET");
                boolean full = "printMagazines".equals(r.seg(4));
                JsonArray list = new JsonArray();
                for (JsonObject m : magazinesOf(pharmacy)) {
                    JsonObject o = new JsonObject();
                    o.add("id", m.get("id"));
                    o.add("version", m.get("version"));
                    if (full) {
                        o.add("title", m.get("title"));
                        o.addProperty("image", abs("/images/magazine-" + str(m, "id") + ".jpg?w=400&h=533"));
                        o.add("articleId", m.get("articleId"));
                    }
                    list.add(o);
                }
                JsonObject out = new JsonObject();
                out.addProperty("customerNumber", cn);
                out.addProperty("results", list.size());
                out.add(full ? "magazines" : "versions", list);
                return json(out);
            }
            case "serviceCatalogItems": {
                method(r, "GET");
                JsonArray items = pharmacy.getAsJsonArray("serviceCatalogItems").deepCopy();
                JsonObject out = new JsonObject();
                out.addProperty("customerNumber", cn);
                out.addProperty("results", items.size());
                out.add("serviceCatalogItems", items);
                return json(out);
            }
            case "interest":
                method(r, "POST");
                interests.add(cn);
                return new Reply(204, "text/plain", new byte[0]);
            default:
                throw new Status(404, "No such resource");
        }
    }

    private boolean isSubscribed(JsonObject pharmacy) {
        return subscribed.contains(str(pharmacy, "customerNumber"));
    }

    /** The data's subscriberInfo with its third character set from the subscription state. */
    private String subscriberInfo(JsonObject pharmacy) {
        StringBuilder info = new StringBuilder(str(pharmacy, "subscriberInfo"));
        while (info.length() < 3) {
            info.append('0');
        }
        info.setCharAt(2, isSubscribed(pharmacy) ? '1' : '0');
        return info.toString();
    }

    private static JsonObject location(JsonObject pharmacy) {
        JsonObject l = new JsonObject();
        l.add("latitude", pharmacy.get("latitude"));
        l.add("longitude", pharmacy.get("longitude"));
        return l;
    }

    private JsonObject details(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"customerNumber", "name", "street", "postalCode", "city", "country", "profession",
                "phone", "fax", "email", "homepage"}) {
            o.addProperty(f, str(p, f));
        }
        o.addProperty("subscriberInfo", subscriberInfo(p));
        o.addProperty("serviceInfo", str(p, "serviceInfo"));
        o.add("location", location(p));
        o.add("pharmacistNames", p.get("pharmacistNames").deepCopy());
        o.add("openingHours", p.get("openingHours").deepCopy());
        o.add("appConfig", appConfig(p));
        o.add("cooperation", JsonNull.INSTANCE);
        return o;
    }

    /** The default configuration with the pharmacy's own sections in place of the defaults. */
    private JsonObject appConfig(JsonObject p) {
        JsonObject config = data.object("defaultAppConfig").deepCopy();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("appConfig").entrySet()) {
            config.add(e.getKey(), e.getValue().deepCopy());
        }
        features.forEach((key, enabled) -> {
            if (key.startsWith(str(p, "customerNumber") + "/")) {
                config.getAsJsonObject(key.substring(key.indexOf('/') + 1)).addProperty("enabled", enabled);
            }
        });
        JsonObject photo = config.getAsJsonObject("pharmacyPhoto");
        photo.addProperty("url", abs(str(photo, "url")));
        for (JsonElement s : config.getAsJsonObject("splashScreen").getAsJsonArray("screens")) {
            JsonObject screen = s.getAsJsonObject();
            screen.addProperty("url", abs(str(screen, "url")));
        }
        return config;
    }

    private JsonObject searchEntry(JsonObject p, Integer distance) {
        JsonObject o = new JsonObject();
        o.add("individualApp", JsonNull.INSTANCE);
        for (String f : new String[]{"fax", "email", "homepage", "phone", "name", "city", "street", "postalCode", "customerNumber", "country"}) {
            o.addProperty(f, str(p, f));
        }
        o.add("pharmacistNames", p.get("pharmacistNames").deepCopy());
        o.addProperty("distance", distance);
        o.addProperty("subscriberInfo", subscriberInfo(p));
        o.add("location", location(p));
        o.add("cooperation", JsonNull.INSTANCE);
        return o;
    }

    private Reply pharmacySearch(Request r) {
        String name = r.param("name");
        String postalCode = r.param("postalCode");
        String code = r.param("code");
        boolean byLocation = r.param("latitude") != null || r.param("longitude") != null;
        int given = (name != null ? 1 : 0) + (postalCode != null ? 1 : 0) + (code != null ? 1 : 0) + (byLocation ? 1 : 0);
        if (given != 1) {
            throw new Status(400, "Search by exactly one of name, postalCode, code or latitude/longitude");
        }
        int page = Math.max(1, intParam(r, "page", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 50));
        Double lat = byLocation ? doubleParam(r, "latitude") : null;
        Double lon = byLocation ? doubleParam(r, "longitude") : null;
        int radius = intParam(r, "radius", 100000);

        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Integer> distances = new LinkedHashMap<>();
        for (JsonObject p : data.list("pharmacies")) {
            boolean match;
            if (name != null) {
                match = StandInData.fold(str(p, "name")).contains(StandInData.fold(name.trim()));
            } else if (postalCode != null) {
                match = str(p, "postalCode").startsWith(postalCode.trim());
            } else if (code != null) {
                match = str(p, "keyCode").equalsIgnoreCase(code.trim());
            } else {
                int d = (int) Math.round(metres(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()));
                distances.put(p, d);
                match = d <= radius;
            }
            if (match) {
                hits.add(p);
            }
        }
        if (byLocation) {
            hits.sort(Comparator.comparingInt(distances::get));
        } else {
            hits.sort(Comparator.comparing((JsonObject p) -> StandInData.fold(str(p, "name"))));
        }
        int from = Math.min(hits.size(), (page - 1) * pageSize);
        List<JsonObject> slice = hits.subList(from, Math.min(hits.size(), from + pageSize));
        JsonArray list = new JsonArray();
        int agp = 0;
        for (JsonObject p : slice) {
            list.add(searchEntry(p, distances.get(p)));
            agp += isSubscribed(p) ? 1 : 0;
        }
        int totalAgp = 0;
        for (JsonObject p : hits) {
            totalAgp += isSubscribed(p) ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("results", slice.size());
        out.addProperty("totalResults", hits.size());
        out.addProperty("pageSize", pageSize);
        out.addProperty("page", page);
        out.addProperty("agpNumber", agp);
        out.addProperty("nonAgpNumber", slice.size() - agp);
        out.addProperty("totalAgpNumber", totalAgp);
        out.addProperty("totalNonAgpNumber", hits.size() - totalAgp);
        out.add("pharmacies", list);
        return json(out);
    }

    /**
     * HEAD tells the style's version and time stamp in headers; GET sends the zip with
     * homescreen.json (made for this pharmacy) and its images. A style newer than the app supports
     * is not offered.
     */
    private Reply appStyle(Request r, JsonObject pharmacy) {
        JsonObject style = data.object("appStyle");
        String version = str(style, "layoutZipVersion");
        String supported = r.param("supportedLayoutZipVersion");
        if (supported != null && !fitsVersion(version, supported)) {
            throw new Status(404, "No style for layout zip version " + supported);
        }
        Reply reply;
        if (r.is("HEAD")) {
            reply = new Reply(200, "application/zip", new byte[0]);
        } else {
            reply = new Reply(200, "application/zip", styleZip(style, pharmacy));
        }
        return reply.header("lastModifiedTimeStamp", str(style, "lastModified")).header("layoutZipVersion", version);
    }

    /** Same major and minor version, and a patch level no newer than the supported one. */
    private static boolean fitsVersion(String version, String supported) {
        String[] v = version.split("\\.");
        String[] s = supported.split("\\.");
        try {
            return v.length == 3 && s.length == 3 && v[0].equals(s[0]) && v[1].equals(s[1])
                    && Integer.parseInt(v[2]) <= Integer.parseInt(s[2]);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private byte[] styleZip(JsonObject style, JsonObject pharmacy) {
        JsonObject home = JsonParser.parseString(StandInData.text(str(style, "file"))).getAsJsonObject();
        home.remove("_about");
        String cn = str(pharmacy, "customerNumber");
        JsonObject colors = style.getAsJsonObject("pharmacyColors");
        home.addProperty("customerNumber", cn);
        home.addProperty("pharmacyColor", str(colors, colors.has(cn) ? cn : "default"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("homescreen.json"));
            zip.write(home.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (JsonElement ie : style.getAsJsonArray("images")) {
                JsonObject i = ie.getAsJsonObject();
                zip.putNextEntry(new ZipEntry(str(i, "path")));
                zip.write(picture("style-" + cn + "-" + str(i, "path"), i.get("w").getAsInt(), i.get("h").getAsInt(), "png").body);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // Drug database: /drug/...

    private Reply drug(Request r) {
        method(r, "GET");
        String what = r.seg(1) == null ? "" : r.seg(1);
        switch (what) {
            case "texts":
                return json(data.object("texts"));
            case "interactions":
                return interactions(r);
            case "drugs":
                if (r.path.size() == 3) {
                    JsonObject family = data.familyOf(r.seg(2));
                    if (family == null) {
                        throw new Status(404, "No drug with PZN " + r.seg(2));
                    }
                    return json(drugJson(family, StandInData.packageOf(family, r.seg(2)), true));
                }
                return drugSearch(r);
            default:
                throw new Status(404, "No such resource");
        }
    }

    /**
     * Name search (a PZN also finds its package). With isCanonicalFam=true each family comes once,
     * as its first package; distributionStateId keeps only drugs in that state. Paged by page
     * (from 1) and pageSize.
     */
    private Reply drugSearch(Request r) {
        String name = required(r, "name").trim();
        boolean canonical = "true".equals(r.param("isCanonicalFam"));
        boolean extended = "extended".equals(r.param("format"));
        String state = r.param("distributionStateId");
        int page = Math.max(1, intParam(r, "page", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 20));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject family : data.list("drugFamilies")) {
            if (state != null && !state.equals(family.getAsJsonObject("distributionState").get("id").getAsString())) {
                continue;
            }
            boolean nameMatches = StandInData.fold(str(family, "name")).contains(StandInData.fold(name));
            for (JsonElement pe : family.getAsJsonArray("packages")) {
                JsonObject pack = pe.getAsJsonObject();
                if (nameMatches || StandInData.samePzn(str(pack, "pzn"), name)) {
                    hits.add(drugJson(family, pack, extended));
                    if (canonical && nameMatches) {
                        break;
                    }
                }
            }
        }
        int from = Math.min(hits.size(), (page - 1) * pageSize);
        JsonArray results = new JsonArray();
        hits.subList(from, Math.min(hits.size(), from + pageSize)).forEach(results::add);
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("pageSize", pageSize);
        out.addProperty("totalResults", hits.size());
        out.add("results", results);
        return json(out);
    }

    private JsonObject drugJson(JsonObject family, JsonObject pack, boolean extended) {
        JsonObject o = new JsonObject();
        o.addProperty("pzn", str(pack, "pzn"));
        o.addProperty("name", str(family, "name"));
        o.addProperty("packageSize", str(pack, "packageSize"));
        o.addProperty("packageUnit", str(pack, "packageUnit"));
        o.addProperty("vendorName", str(family, "vendorName"));
        if (!extended) {
            return o;
        }
        JsonArray vendor = new JsonArray();
        vendor.add(str(family, "vendorName"));
        o.add("vendor", vendor);
        JsonArray fams = new JsonArray();
        for (JsonElement pe : family.getAsJsonArray("packages")) {
            JsonObject p = pe.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("pzn", str(p, "pzn"));
            f.addProperty("packaging", str(p, "packageSize") + " " + str(p, "packageUnit"));
            fams.add(f);
        }
        o.add("productFams", fams);
        o.add("sellingState", family.get("sellingState").deepCopy());
        o.add("distributionState", family.get("distributionState").deepCopy());
        JsonObject form = new JsonObject();
        form.addProperty("name", str(family, "dosageForm"));
        o.add("dosageForm", form);
        o.add("activeIngredients", family.get("activeIngredients").deepCopy());
        o.add("otherIngredients", family.get("otherIngredients").deepCopy());
        o.add("productLeaflet", family.get("leaflet").deepCopy());
        o.add("dosageInfo", family.get("dosageInfo").deepCopy());
        return o;
    }

    /**
     * The interaction pairs among the PZNs asked (a pair holds for every package of the two
     * families), by severity, and the double treatments: asked drugs sharing an active ingredient.
     */
    private Reply interactions(Request r) {
        List<String> asked = new ArrayList<>();
        for (String v : r.query.getOrDefault("pzn", Collections.emptyList())) {
            for (String p : v.split(",")) {
                if (!p.trim().isEmpty()) {
                    asked.add(p.trim());
                }
            }
        }
        if (asked.isEmpty()) {
            throw new Status(400, "Missing parameter pzn");
        }
        // Known drugs asked for: PZN -> family, each package once
        Map<String, JsonObject> drugs = new LinkedHashMap<>();
        for (String pzn : asked) {
            JsonObject family = data.familyOf(pzn);
            if (family != null) {
                drugs.putIfAbsent(str(StandInData.packageOf(family, pzn), "pzn"), family);
            }
        }
        JsonArray severity1 = new JsonArray();
        JsonArray severity2 = new JsonArray();
        for (JsonObject pair : data.list("interactions")) {
            JsonArray pzns = pair.getAsJsonArray("pzns");
            JsonObject famA = data.familyOf(pzns.get(0).getAsString());
            JsonObject famB = data.familyOf(pzns.get(1).getAsString());
            for (Map.Entry<String, JsonObject> a : drugs.entrySet()) {
                for (Map.Entry<String, JsonObject> b : drugs.entrySet()) {
                    if (a.getValue() == famA && b.getValue() == famB && !a.getKey().equals(b.getKey())) {
                        JsonArray pairDrugs = new JsonArray();
                        pairDrugs.add(basicDrug(a.getKey(), a.getValue()));
                        pairDrugs.add(basicDrug(b.getKey(), b.getValue()));
                        JsonObject interaction = new JsonObject();
                        interaction.add("drugs", pairDrugs);
                        interaction.addProperty("descriptionText", str(pair, "text"));
                        (pair.get("severity").getAsInt() == 1 ? severity1 : severity2).add(interaction);
                    }
                }
            }
        }
        JsonArray duplicates = new JsonArray();
        List<String> pzns = new ArrayList<>(drugs.keySet());
        for (int i = 0; i < pzns.size(); i++) {
            for (int j = i + 1; j < pzns.size(); j++) {
                Set<String> shared = ingredients(drugs.get(pzns.get(i)));
                shared.retainAll(ingredients(drugs.get(pzns.get(j))));
                if (shared.isEmpty()) {
                    continue;
                }
                JsonArray pairDrugs = new JsonArray();
                for (String pzn : new String[]{pzns.get(i), pzns.get(j)}) {
                    JsonObject d = basicDrug(pzn, drugs.get(pzn));
                    JsonArray names = new JsonArray();
                    shared.forEach(names::add);
                    d.add("duplicateIngredients", names);
                    pairDrugs.add(d);
                }
                JsonObject duplicate = new JsonObject();
                duplicate.add("drugs", pairDrugs);
                duplicates.add(duplicate);
            }
        }
        JsonObject out = new JsonObject();
        out.add("severity1", severity1);
        out.add("severity2", severity2);
        out.add("duplicateTreatments", duplicates);
        return json(out);
    }

    private static JsonObject basicDrug(String pzn, JsonObject family) {
        JsonObject d = new JsonObject();
        d.addProperty("pzn", pzn);
        d.addProperty("name", str(family, "name"));
        return d;
    }

    private static Set<String> ingredients(JsonObject family) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : family.getAsJsonArray("activeIngredients")) {
            out.add(str(e.getAsJsonObject(), "name"));
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // Order mail API: POST /mail-api/order?apiKey=..&version=2

    private Reply order(Request r) {
        if (!"order".equals(r.seg(1)) || r.path.size() != 2) {
            throw new Status(404, "No such resource");
        }
        method(r, "POST");
        apiKeyParam(r);
        required(r, "version");
        JsonObject order;
        try {
            order = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Status(400, "The order is not a JSON object");
        }
        knownPharmacy(order.has("number_pharmacy") ? str(order, "number_pharmacy") : null);
        int items = 0;
        for (String list : new String[]{"positions", "photos", "freetexts"}) {
            if (order.has(list) && order.get(list).isJsonArray()) {
                items += order.getAsJsonArray(list).size();
            }
        }
        if (items == 0) {
            throw new Status(400, "The order holds no items");
        }
        orders.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orders.size());
        return json(out);
    }

    // ---------------------------------------------------------------------------------------------
    // Speech gateway: multipart POST .../Gateway2Speech/Recognize

    /**
     * A plain stand-in for speech recognition: the recording's bytes are read as text, and every
     * drug (first word of a family name) named in it is a result with confidence 100. Nothing
     * named gives the single zero-confidence result the app treats as "not understood".
     */
    private Reply recognize(Request r) {
        method(r, "POST");
        Map<String, byte[]> parts = multipart(r);
        byte[] file = parts.get("File");
        if (file == null) {
            throw new Status(400, "Part File missing");
        }
        String max = parts.containsKey("MAX_FILE_SIZE") ? new String(parts.get("MAX_FILE_SIZE"), StandardCharsets.UTF_8).trim() : null;
        if (max != null && !max.isEmpty() && file.length > Long.parseLong(max)) {
            throw new Status(413, "File larger than MAX_FILE_SIZE");
        }
        // Unlike a speech recogniser, nothing here decodes audio, so an upload is understood only
        // when its bytes spell a family's first word as text. Any other upload gets the
        // zero-confidence answer.
        String heard = StandInData.fold(new String(file, StandardCharsets.UTF_8));
        Set<String> keys = new LinkedHashSet<>();
        for (JsonObject family : data.list("drugFamilies")) {
            String word = str(family, "name").split(" ")[0];
            if (heard.contains(StandInData.fold(word))) {
                keys.add(word);
            }
        }
        StringBuilder sb = new StringBuilder("<responses>");
        if (keys.isEmpty()) {
            sb.append("<response><key></key><conf>0</conf></response>");
        }
        for (String key : keys) {
            sb.append("<response>");
            el(sb, "key", key);
            el(sb, "conf", "100");
            sb.append("</response>");
        }
        sb.append("</responses>");
        return xml(sb);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Request r) {
        String type = r.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Status(400, "Not a multipart request");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps every byte to one char, so positions in the string are byte positions.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int pos = body.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (body.startsWith("--", start)) {
                break;
            }
            int next = body.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = body.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    String content = part.substring(headEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            pos = next;
        }
        return parts;
    }

    // ---------------------------------------------------------------------------------------------
    // Images (drawn from the name, sized by the request), marker images, AR config

    private Reply ar(Request r) {
        method(r, "GET");
        if (!"markers".equals(r.seg(1))) {
            throw new Status(404, "No such resource");
        }
        JsonObject config = data.object("arMarkers");
        if (r.path.size() == 2) {
            JsonArray markers = new JsonArray();
            for (JsonElement me : config.getAsJsonArray("markers")) {
                JsonObject m = me.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.add("name", m.get("name"));
                o.add("action", m.get("action").deepCopy());
                JsonArray jpegs = new JsonArray();
                for (JsonElement se : m.getAsJsonArray("sizes")) {
                    int w = se.getAsJsonArray().get(0).getAsInt();
                    int h = se.getAsJsonArray().get(1).getAsInt();
                    JsonObject j = new JsonObject();
                    j.addProperty("id", str(m, "id") + "_" + h);
                    j.addProperty("url", abs("/ar/markers/" + str(m, "id") + "/" + h + ".jpg"));
                    j.addProperty("width", w);
                    j.addProperty("height", h);
                    jpegs.add(j);
                }
                o.add("jpegs", jpegs);
                markers.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("lastModified", config.get("lastModified"));
            out.add("markers", markers);
            return json(out);
        }
        // /ar/markers/{id}/{height}.jpg
        if (r.path.size() == 4 && r.seg(3).endsWith(".jpg")) {
            String height = r.seg(3).substring(0, r.seg(3).length() - 4);
            for (JsonElement me : config.getAsJsonArray("markers")) {
                JsonObject m = me.getAsJsonObject();
                if (!str(m, "id").equals(r.seg(2))) {
                    continue;
                }
                for (JsonElement se : m.getAsJsonArray("sizes")) {
                    if (se.getAsJsonArray().get(1).getAsString().equals(height)) {
                        // A printed page: many small shapes, so that it has corners to be recognised by.
                        return picture("marker-" + r.seg(2), se.getAsJsonArray().get(0).getAsInt(), Integer.parseInt(height), "jpg", 120, 6);
                    }
                }
            }
        }
        throw new Status(404, "No such marker image");
    }

    /** GET /images/{name}.jpg|png?w=..&h=.. */
    private Reply image(Request r) {
        method(r, "GET", "HEAD");
        String name = r.seg(1);
        if (r.path.size() != 2 || !(name.endsWith(".jpg") || name.endsWith(".png"))) {
            throw new Status(404, "No such image");
        }
        int w = Math.min(4096, Math.max(1, intParam(r, "w", 320)));
        int h = Math.min(4096, Math.max(1, intParam(r, "h", 240)));
        return picture(name, w, h, name.endsWith(".png") ? "png" : "jpg");
    }

    /** GET /400/web_schraeg/110/{pzn}.jpg: the picture of a drug the data holds, 400 pixels wide. */
    private Reply drugImage(Request r) {
        method(r, "GET", "HEAD");
        String name = r.seg(3);
        if (r.path.size() != 4 || !name.endsWith(".jpg") || data.familyOf(name.substring(0, name.length() - 4)) == null) {
            throw new Status(404, "No such drug picture");
        }
        return picture("drug-" + name, 400, 300, "jpg");
    }

    /**
     * A picture of w x h: one solid shape on a plain ground, both light so that dark text over them stays
     * readable, their hues and the shape following from the seed.
     */
    private static Reply picture(String seed, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random random = new Random(seed.hashCode());
        g.setColor(Color.getHSBColor(random.nextFloat(), 0.12f, 1f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(random.nextFloat(), 0.35f, 0.95f));
        if (random.nextBoolean()) {
            g.fillRect(w / 4, h / 4, w / 2, h / 2);
        } else {
            g.fillOval(w / 4, h / 4, w / 2, h / 2);
        }
        g.dispose();
        return encode(img, format);
    }

    /** A printed page of w x h: the given number of shapes in any colours, each at most 1/fraction of its sides. */
    private static Reply picture(String seed, int w, int h, String format, int shapes, int fraction) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random random = new Random(seed.hashCode());
        g.setColor(new Color(random.nextInt(0xFFFFFF)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < shapes; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            int x = random.nextInt(w);
            int y = random.nextInt(h);
            int sw = 1 + random.nextInt(Math.max(1, w / fraction));
            int sh = 1 + random.nextInt(Math.max(1, h / fraction));
            if (i % 2 == 0) {
                g.fillRect(x, y, sw, sh);
            } else {
                g.fillOval(x, y, sw, sh);
            }
        }
        g.dispose();
        return encode(img, format);
    }

    private static Reply encode(BufferedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "jpg".equals(format) ? "image/jpeg" : "image/png", out.toByteArray());
    }

    /** A WAV file of silence (8 kHz, 8 bit, mono). */
    private static byte[] silence(int seconds) {
        int samples = 8000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Small helpers

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void el(StringBuilder sb, String name, String value) {
        if (value != null) {
            sb.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
        }
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
