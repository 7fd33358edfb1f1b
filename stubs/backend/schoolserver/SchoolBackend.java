/*
 * Stand-in for the school's backend, which can't be had here: a small HTTP server on this machine
 * (loopback, the address of the app's api_url) that answers the app's calls from the data file it
 * loads at start, stubs/backend/data.json or the path given as its first argument, and keeps what
 * the calls change in memory. Reports sent to Error are kept in `errors` and printed to its log,
 * and so is each OTP, as the SMS that would carry it, kept in `otps`.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolBackend {

    public static final int PORT = 8765;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("y/M/d");

    private final Path photo;
    /** The OTP last texted to each school id/contact; the reply never holds it. */
    public final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    public final List<Map<String, String>> errors = new ArrayList<>();
    public JsonObject data;
    private HttpServer server;

    public SchoolBackend(Path dataFile) throws IOException {
        photo = dataFile.resolveSibling("photo.png");
        load(dataFile);
    }

    public static void main(String[] args) throws IOException {
        SchoolBackend backend = new SchoolBackend(Paths.get(args.length > 0 ? args[0] : "stubs/backend/data.json"));
        backend.start();
        System.out.println("School backend stand-in on http://127.0.0.1:" + PORT + "/api/");
    }

    public synchronized void load(Path dataFile) throws IOException {
        data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
        otps.clear();
        errors.clear();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/photo.png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(photo));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply;
        int status = 200;
        synchronized (this) {
            if (form.containsKey("api_key") && !form.get("api_key").equals(data.get("api_key").getAsString())) {
                status = 403;
                reply = reply("Failure", "The api_key is not the app's", null);
            } else if (name.equals("ApiAll")) {
                JsonObject call = new JsonParser().parse(decode(exchange.getRequestURI().getRawQuery()).get("Data"))
                        .getAsJsonArray().get(0).getAsJsonObject();
                reply = apiAll(call, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photo.png");
            } else {
                reply = form(name, form);
                if (reply == null) {
                    status = 404;
                    reply = reply("Failure", "No such call: " + name, null);
                }
            }
        }
        send(exchange, status, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The Retrofit calls: the object's apiname chooses. */
    private JsonObject apiAll(JsonObject call, String photoUrl) {
        String schoolId = text(call, "schoolid");
        String contact = text(call, "contact");
        String studentId = text(call, "studentid");
        JsonArray rows = new JsonArray();
        switch (text(call, "apiname")) {
            case "sendotp": {
                JsonObject school = find("schools", "SchoolCode", text(call, "schoolcode"));
                if (school == null) {
                    return reply("Failure", "Unknown school code", null);
                }
                schoolId = text(school, "SchoolId");
                if (parent(schoolId, contact) == null) {
                    return reply("Failure", "This contact is not registered with the school", null);
                }
                String otp = String.valueOf(1000 + random.nextInt(9000));
                otps.put(schoolId + "/" + contact, otp);
                System.out.println("SMS to " + contact + ": your OTP is " + otp);
                JsonObject row = new JsonObject();
                row.addProperty("schoolid", school.get("SchoolId").getAsInt());
                rows.add(row);
                return reply("Success", "OTP sent", rows);
            }
            case "loginafterotpverified": {
                JsonObject parent = parent(schoolId, contact);
                if (parent == null || !text(call, "otp").equals(otps.get(schoolId + "/" + contact))) {
                    return reply("Failure", "Invalid OTP", null);
                }
                JsonObject row = copy(parent, "ID", "Name", "ContactNo", "SchoolId");
                row.addProperty("Photo", photoUrl);
                rows.add(row);
                return reply("Success", "Login successful", rows);
            }
            case "inserttoken": {
                JsonObject parent = parent(schoolId, contact);
                if (parent == null) {
                    return reply("Failure", "Unknown parent", null);
                }
                parent.addProperty("token", text(call, "token"));
                return reply("Success", "Token saved", rows);
            }
            case "studentdetailsafterparentlogin":
                for (JsonObject student : table("students")) {
                    if (text(student, "SchoolId").equals(schoolId) && text(student, "ParentContact").equals(contact)) {
                        JsonObject row = copy(student, "ID", "Name", "FatherName", "StudentClass");
                        row.addProperty("StudentPhoto", photoUrl);
                        rows.add(row);
                    }
                }
                return rows.size() > 0 ? reply("Success", "", rows) : reply("Failure", "No student found", null);
            case "studentschoolentry": {
                String from = text(call, "fromdate");
                String to = text(call, "todate");
                for (JsonObject entry : table("attendance")) {
                    LocalDate date = LocalDate.parse(text(entry, "Date"), DATE);
                    if (text(entry, "StudentId").equals(studentId)
                            && (from.isEmpty() || !date.isBefore(LocalDate.parse(from, DATE)))
                            && (to.isEmpty() || !date.isAfter(LocalDate.parse(to, DATE)))) {
                        rows.add(copy(entry, "Date", "Day", "Status"));
                    }
                }
                return rows.size() > 0 ? reply("Success", "", rows) : reply("Failure", "No attendance found", null);
            }
            case "getconductorlocation":
                for (JsonObject point : table("buspoints")) {
                    if (text(point, "StudentId").equals(studentId)) {
                        rows.add(copy(point, "Latitude", "Longitude", "Address"));
                    }
                }
                return reply("Success", "", rows);
            case "cardsissuedtostudent":
                for (JsonObject card : openCards(schoolId, studentId)) {
                    rows.add(copy(card, "CardNo", "cardissuedto", "cardId", "studentId"));
                }
                return rows.size() > 0 ? reply("Success", "", rows) : reply("Failure", "No card found", null);
            case "blockcard":
                for (JsonObject card : openCards(schoolId, studentId)) {
                    if (text(card, "cardId").equals(text(call, "cardid"))) {
                        card.addProperty("blocked", true);
                        card.addProperty("blockedBy", text(call, "createuser"));
                        return reply("Success", "Card " + text(card, "CardNo") + " is blocked", rows);
                    }
                }
                return reply("Failure", "No such card to block", null);
            default:
                return reply("Failure", "Unknown apiname", null);
        }
    }

    /** The Volley form posts; null for a name that is none of them. */
    private JsonObject form(String name, Map<String, String> form) {
        JsonObject reply = new JsonObject();
        JsonArray rows = new JsonArray();
        switch (name) {
            case "Get_Notification":
                for (JsonObject notification : table("notifications")) {
                    if (text(notification, "ParentContact").equals(form.get("studentid"))) {
                        rows.add(copy(notification, "Id", "messagedata", "empid"));
                    }
                }
                reply.add("Data", rows);
                return reply;
            case "Get_Notificationupdate":
            case "Get_Notification_UPDATE": {
                String contact = name.equals("Get_Notificationupdate") ? form.get("mobileno") : form.get("Father_ContactNo");
                List<JsonObject> unread = unread(contact);
                for (JsonObject notification : unread) {
                    notification.addProperty("read", true);
                }
                return reply("Success", unread.size() + " marked read", null);
            }
            case "Get_Notification_count": {
                JsonObject row = new JsonObject();
                row.addProperty("CNT", String.valueOf(unread(form.get("Father_ContactNo")).size()));
                rows.add(row);
                reply.add("Data", rows);
                return reply;
            }
            case "Insert_Notification":
                if (find("notifications", "Id", form.get("Notificationid")) == null) {
                    return reply("Failure", "Unknown notification", null);
                }
                JsonObject sent = new JsonObject();
                sent.addProperty("Notificationid", form.get("Notificationid"));
                sent.addProperty("studentid", form.get("studentid"));
                data.getAsJsonArray("sent").add(sent);
                return reply("Success", "Notification recorded", null);
            case "Error":
                errors.add(form);
                System.out.println("Error report: " + form);
                return reply("Success", "Report kept", null);
            default:
                return null;
        }
    }

    /** That child's cards at that school that are not blocked. */
    private List<JsonObject> openCards(String schoolId, String studentId) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : table("cards")) {
            if (text(card, "studentId").equals(studentId) && text(card, "SchoolId").equals(schoolId)
                    && !card.get("blocked").getAsBoolean()) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** That parent's notifications not yet marked read. */
    private List<JsonObject> unread(String contact) {
        List<JsonObject> notifications = new ArrayList<>();
        for (JsonObject notification : table("notifications")) {
            if (text(notification, "ParentContact").equals(contact) && !notification.get("read").getAsBoolean()) {
                notifications.add(notification);
            }
        }
        return notifications;
    }

    private JsonObject parent(String schoolId, String contact) {
        for (JsonObject parent : table("parents")) {
            if (text(parent, "SchoolId").equals(schoolId) && text(parent, "ContactNo").equals(contact)) {
                return parent;
            }
        }
        return null;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (text(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.add(key, from.get(key));
        }
        return row;
    }

    private static JsonObject reply(String status, String message, JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        reply.add("Data", rows != null ? rows : new JsonArray());
        return reply;
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
