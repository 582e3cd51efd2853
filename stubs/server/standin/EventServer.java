/*
 * Stand-in for the event's server, which cannot be reached here. It answers the app's calls under
 * api/npdc_new.php/ (POST, a JSON body, a JSON answer with "status" "success", or a refusal with a
 * "msg") and serves pictures under images/. Its state starts from stubs/server/data.json and every
 * write changes it; nothing is kept when it stops. It listens on 127.0.0.1 only.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.EventServer -Dexec.args=8080
 * then point the app at it with -Dbelnolio.server=http://127.0.0.1:8080/
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventServer {

    static final String DATA = "stubs/server/data.json";
    static final String IMAGES = "stubs/server/images/";

    private final HttpServer http;
    private JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId;

    public EventServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        EventServer server = new EventServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving on http://127.0.0.1:" + server.port() + "/ ; start the app with -Dbelnolio.server=http://127.0.0.1:" + server.port() + "/");
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Sets the state back to what the data file holds. */
    public synchronized void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads.clear();
        nextId = 1000;
    }

    private synchronized void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/images/")) {
            String name = path.substring("/images/".length());
            File file = new File(IMAGES + name);
            body = uploads.containsKey(name) ? uploads.get(name) : !name.contains("..") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            type = "image/jpeg";
            if (body == null) {
                code = 404;
                body = new byte[0];
            }
        } else {
            JsonObject answer;
            try {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
            } catch (RuntimeException e) {
                answer = refuse("Bad request: " + e.getMessage());
            }
            if (answer == null) {
                code = 404;
                answer = refuse("Unknown call " + path);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String call, JsonObject request) {
        String user = text(request, "user_id");
        if (call.equals("attendeeLogin")) {
            JsonObject attendee = find("attendees", "mobile", text(request, "mobile"));
            if (attendee == null || text(request, "mobile").isEmpty()) {
                return refuse("This mobile number is not registered");
            }
            return success().addProperty("id", text(attendee, "id"), "firstname", text(attendee, "firstname")).json;
        }
        JsonObject me = find("attendees", "id", user);
        if (me == null) {
            return refuse("Please sign in");
        }
        switch (call) {
            case "attendeeType":
                return list(copy(rows("attendee_types"), "id", "name"));
            case "all_attendee": {
                JsonArray attendees = copy(where(rows("attendees"), "type", text(request, "user_type")), "firstname", "designation", "mobile", "email", "image");
                return attendees.size() == 0 ? refuse("No attendee found") : success().put("attendees", attendees);
            }
            case "get_all_attendee":
                return success().put("attendees", copy(rows("attendees"), "id", "firstname", "image"));
            case "allChats":
                return success().put("allChats", posts("chat", user));
            case "allImageChats":
                return success().put("allChats", posts("image", user));
            case "addChat":
                return addPost("chat", request, text(request, "image"));
            case "addImageChat":
                return addPost("image", request, text(request, "image"));
            case "sessionList": {
                JsonObject sessions = list(copy(rows("sessions"), "id", "name"));
                sessions.add("allChats", posts("session" + text(request, "session_id"), user));
                return sessions;
            }
            case "addQuestionSession":
                if (find("sessions", "id", text(request, "session_id")) == null) {
                    return refuse("No such session");
                }
                return addPost("session" + text(request, "session_id"), request, "");
            case "add_wallpost_likes":
            case "add_wallpost_image_likes":
                return like("post_likes", "post_id", text(request, "wallpost_id"), "posts", user);
            case "show_wallpost_likes":
            case "show_wallpost_image_likes": {
                JsonArray likers = new JsonArray();
                for (JsonObject like : where(rows("post_likes"), "post_id", text(request, "wallpost_id"))) {
                    likers.add(row("name", name(text(like, "user_id")), "added_date", text(like, "added_date")));
                }
                return list(likers);
            }
            case "show_wallpost_comments":
            case "show_wallpost_image_comments": {
                JsonArray comments = new JsonArray();
                for (JsonObject comment : where(rows("comments"), "post_id", text(request, "wallpost_id"))) {
                    String id = text(comment, "id");
                    comments.add(row("id", id, "name", name(text(comment, "user_id")), "added_date", text(comment, "added_date"),
                            "comment", text(comment, "comment"), "image", text(comment, "image"),
                            "total_likes", "" + where(rows("comment_likes"), "comment_id", id).size(),
                            "total_comments", "" + where(rows("replies"), "comment_id", id).size(),
                            "uid", liked("comment_likes", "comment_id", id, user) ? user : ""));
                }
                return list(comments);
            }
            case "add_wallpost_comments":
            case "add_wallpost_image_comments":
                if (find("posts", "id", text(request, "wallpost_id")) == null) {
                    return refuse("No such post");
                }
                return add("comments", request, "post_id", text(request, "wallpost_id"));
            case "add_wallpost_comments_replies":
            case "add_wallpost_image_comments_replies":
                if (find("comments", "id", text(request, "comment_id")) == null) {
                    return refuse("No such comment");
                }
                return add("replies", request, "comment_id", text(request, "comment_id"));
            case "show_wallpost_comments_replies1":
            case "show_wallpost_image_comments_replies": {
                JsonArray replies = new JsonArray();
                for (JsonObject reply : where(rows("replies"), "comment_id", text(request, "comment_id"))) {
                    replies.add(row("comment_by", name(text(reply, "user_id")), "comment", text(reply, "comment"),
                            "added_date", text(reply, "added_date"), "image", text(reply, "image"), "total_likes", "0"));
                }
                return list(replies);
            }
            case "add_wallpost_comments_likes":
            case "add_wallpost_image_comments_likes":
                return like("comment_likes", "comment_id", text(request, "comment_id"), "comments", user);
            case "album":
                return list(copy(rows("albums"), "id", "title", "image"));
            case "gallery":
                return list(copy(where(rows("gallery"), "album_id", text(request, "album_id")), "id", "title", "image"));
            case "show_album_likes":
                return success().addProperty("total_likes", "" + where(rows("image_likes"), "image_id", text(request, "image_id")).size()).json;
            case "add_album_image_likes":
                return like("image_likes", "image_id", text(request, "image_id"), "gallery", user);
            case "show_album_image_comments": {
                JsonArray comments = new JsonArray();
                for (JsonObject comment : where(rows("image_comments"), "image_id", text(request, "image_id"))) {
                    comments.add(row("id", text(comment, "id"), "comment_by", name(text(comment, "user_id")),
                            "image", image(text(comment, "user_id")), "added_date", text(comment, "added_date"), "comment", text(comment, "comment")));
                }
                return success().addProperty("total_comments", "" + comments.size()).put("list", comments);
            }
            case "add_album_image_comments":
                if (find("gallery", "id", text(request, "image_id")) == null) {
                    return refuse("No such image");
                }
                return add("image_comments", request, "image_id", text(request, "image_id"));
            case "allChatImages": {
                JsonArray pictures = new JsonArray();
                for (JsonObject post : where(rows("posts"), "wall", "image")) {
                    pictures.add(row("id", text(post, "id"), "title", name(text(post, "user_id")), "image", text(post, "chat_image")));
                }
                return list(pictures);
            }
            case "contactus":
                return list(copy(rows("contacts"), "name", "image", "mobile"));
            case "all_emergency_contacts":
                return list(copy(rows("emergency_contacts"), "name", "image", "mobile"));
            case "userNotifications": {
                JsonArray waiting = new JsonArray();
                for (JsonObject notification : notifications(user)) {
                    if (!liked("delivered", "notification_id", text(notification, "id"), user)) {
                        waiting.add(row("id", text(notification, "id"), "notification_text", text(notification, "notification_text"),
                                "added_date", text(notification, "added_date"), "notification_image", text(notification, "notification_image")));
                        rows("delivered").add(row("notification_id", text(notification, "id"), "user_id", user));
                    }
                }
                return success().put("teacherNotifications", waiting);
            }
            case "viewAllNotifications": {
                JsonArray all = new JsonArray();
                for (JsonObject notification : notifications(user)) {
                    all.add(row("title", text(notification, "title"), "notification_text", text(notification, "notification_text"),
                            "sending_date", text(notification, "added_date")));
                }
                return list(all);
            }
            case "GetUserSelectedAttraction": {
                JsonArray selected = new JsonArray();
                for (JsonObject choice : where(rows("selected_attractions"), "user_id", user)) {
                    selected.add(copy(find("attractions", "id", text(choice, "attraction_id")), "name", "image"));
                }
                return list(selected);
            }
            case "programmeTabs":
                return list(copy(rows("agenda_days"), "id", "agenda", "day"));
            case "getagenda":
                return list(copy(where(where(rows("agenda_items"), "day_id", text(request, "date")), "agenda", text(request, "user_type")), "time", "title"));
            default:
                return null;
        }
    }

    // ---- writes

    private JsonObject addPost(String wall, JsonObject request, String picture) {
        if (text(request, "message").isEmpty() && picture.isEmpty()) {
            return refuse("Please enter message");
        }
        String chatImage = "";
        if (!picture.isEmpty()) {
            chatImage = "chat" + nextId + ".jpg";
            uploads.put("comments/" + chatImage, Base64.getDecoder().decode(picture));
        }
        JsonObject post = row("id", "" + nextId++, "wall", wall, "user_id", text(request, "user_id"),
                "message", text(request, "message"), "chat_image", chatImage, "datetime", now());
        rows("posts").add(post);
        return success().addProperty("id", text(post, "id")).json;
    }

    private JsonObject add(String table, JsonObject request, String key, String value) {
        if (text(request, "comment").isEmpty()) {
            return refuse("Please enter comment");
        }
        rows(table).add(row("id", "" + nextId++, key, value, "user_id", text(request, "user_id"),
                "comment", text(request, "comment"), "added_date", now()));
        return success().addProperty("msg", "Comment added").json;
    }

    /** One like per user and thing; a second is refused. */
    private JsonObject like(String table, String key, String value, String things, String user) {
        if (find(things, "id", value) == null) {
            return refuse("Nothing to like");
        }
        if (liked(table, key, value, user)) {
            return refuse("You already liked this");
        }
        rows(table).add(row(key, value, "user_id", user, "added_date", now()));
        return success().addProperty("msg", "Liked").json;
    }

    // ---- reads

    private JsonArray posts(String wall, String user) {
        JsonArray posts = new JsonArray();
        for (JsonObject post : where(rows("posts"), "wall", wall)) {
            String id = text(post, "id");
            String datetime = text(post, "datetime");
            posts.add(row("id", id, "user_id", text(post, "user_id"), "conference_id", "1", "message", text(post, "message"),
                    "datetime", datetime, "date", datetime.substring(0, 10), "time", datetime.substring(11, 16),
                    "name", name(text(post, "user_id")), "image", image(text(post, "user_id")),
                    "total_likes", "" + where(rows("post_likes"), "post_id", id).size(),
                    "total_comments", "" + where(rows("comments"), "post_id", id).size(),
                    "uid", liked("post_likes", "post_id", id, user) ? user : "", "chat_image", text(post, "chat_image")));
        }
        return posts;
    }

    private List<JsonObject> notifications(String user) {
        List<JsonObject> mine = where(rows("notifications"), "user_id", "all");
        mine.addAll(where(rows("notifications"), "user_id", user));
        return mine;
    }

    private boolean liked(String table, String key, String value, String user) {
        for (JsonObject like : where(rows(table), key, value)) {
            if (text(like, "user_id").equals(user)) {
                return true;
            }
        }
        return false;
    }

    private String name(String user) {
        JsonObject attendee = find("attendees", "id", user);
        return attendee == null ? "" : text(attendee, "firstname");
    }

    private String image(String user) {
        JsonObject attendee = find("attendees", "id", user);
        return attendee == null ? "" : text(attendee, "image");
    }

    // ---- the state's tables

    private JsonArray rows(String table) {
        if (!data.has(table)) {
            data.add(table, new JsonArray());
        }
        return data.getAsJsonArray(table);
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(rows(table), key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> where(Iterable<? extends JsonElement> rows, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : rows) {
            if (text(row.getAsJsonObject(), key).equals(value)) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonArray copy(Iterable<? extends JsonElement> rows, String... keys) {
        JsonArray copies = new JsonArray();
        for (JsonElement row : rows) {
            copies.add(copy(row.getAsJsonObject(), keys));
        }
        return copies;
    }

    private static JsonObject copy(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, text(row, key));
        }
        return copy;
    }

    private static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- answers

    private static JsonObject list(JsonArray rows) {
        return success().put("list", rows);
    }

    private static JsonObject refuse(String msg) {
        return row("status", "failed", "msg", msg);
    }

    private static Answer success() {
        return new Answer();
    }

    private static class Answer {
        final JsonObject json = row("status", "success");

        Answer addProperty(String... pairs) {
            for (int i = 0; i < pairs.length; i += 2) {
                json.addProperty(pairs[i], pairs[i + 1]);
            }
            return this;
        }

        JsonObject put(String key, JsonArray rows) {
            json.add(key, rows);
            return json;
        }
    }
}
