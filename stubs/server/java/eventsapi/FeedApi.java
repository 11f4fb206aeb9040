// Part of the events API stand-in: the event feed (posts with an image or a link preview, likes,
// reports, deletes), the link preview reader and the public profile of an attendee.
package eventsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FeedApi {

    /** One post; the newest has the highest id. */
    private static class Post {
        String id, userId, message, image = "", fileType = "", url = "", urlStatus = "", urlTitle = "",
                urlImage = "", urlDescription = "", createDate;
        final Set<String> likes = new HashSet<>();
        final Set<String> reporters = new HashSet<>();
    }

    private final EventsServer server;
    private final List<Post> posts = new ArrayList<>();
    private final int pageSize;

    FeedApi(EventsServer server) {
        this.server = server;
        JsonObject start = Store.load("feeds.json").getAsJsonObject();
        pageSize = start.get("page_size").getAsInt();
        for (JsonElement e : start.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = String.valueOf(server.store.nextId());
            p.userId = Store.str(o, "user_id");
            p.message = Store.str(o, "message");
            p.createDate = Store.str(o, "create_date");
            posts.add(p);
        }
    }

    void register() {
        server.route("userbio/get_feeds", this::feeds);
        server.route("userbio/add_feed", this::addFeed);
        server.route("userbio/like_feed", r -> like(r, true));
        server.route("userbio/unlike_feed", r -> like(r, false));
        server.route("userbio/report_afeed", this::report);
        server.route("userbio/delete_feed", this::delete);
        server.route("bio/geturlinfo", this::urlInfo);
        server.route("userbio/get_userinfo/", this::userInfo);
    }

    /** The posts the user may see, newest first, a page at a time; "more" is "1" while pages remain. */
    private Object feeds(Request r) {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such event");
        }
        String userId = r.text("user_id");
        List<Map<String, Object>> visible = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (!posts.get(i).reporters.contains(userId)) {
                visible.add(row(posts.get(i), userId));
            }
        }
        int page = r.param("pageno") == null ? 1 : Integer.parseInt(r.param("pageno"));
        int from = Math.min((page - 1) * pageSize, visible.size());
        int to = Math.min(from + pageSize, visible.size());
        Map<String, Object> reply = AuthApi.result(from < to ? "1" : "0", from < to ? "Feeds" : "No posts yet");
        reply.put("more", to < visible.size() ? "1" : "0");
        reply.put("data", visible.subList(from, to));
        return reply;
    }

    private Map<String, Object> row(Post p, String userId) {
        JsonObject author = server.store.user(p.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("post_id", p.id);
        row.put("user_id", p.userId);
        row.put("name", author == null ? "" : Store.str(author, "displayname"));
        row.put("user_photo", author == null ? "" : Store.str(author, "photo"));
        row.put("message", p.message);
        row.put("image", p.image);
        row.put("file_type", p.fileType);
        row.put("url", p.url);
        row.put("url_status", p.urlStatus);
        row.put("url_title", p.urlTitle);
        row.put("url_image", p.urlImage);
        row.put("url_description", p.urlDescription);
        row.put("like_count", String.valueOf(p.likes.size()));
        row.put("is_liked", p.likes.contains(userId) ? "1" : "0");
        row.put("create_date", p.createDate);
        return row;
    }

    /** Multipart: the text, an optional "photo" file, and the link preview the app read before. */
    private Object addFeed(Request r) {
        if (server.store.user(r.text("user_id")) == null) {
            return AuthApi.result("0", "Sign in to post");
        }
        Post p = new Post();
        p.id = String.valueOf(server.store.nextId());
        p.userId = r.text("user_id");
        p.message = r.text("message");
        byte[] photo = r.file("photo");
        if (photo != null && photo.length > 0) {
            p.image = server.saveFile("feed_" + p.id, photo);
            p.fileType = r.text("file_type");
        }
        if (r.text("url_status").equals("1")) {
            p.urlStatus = "1";
            p.url = r.text("url");
            p.urlTitle = r.text("url_title");
            // The app sends the text "null" when the page had no image.
            p.urlImage = r.text("url_image").equals("null") ? "" : r.text("url_image");
            p.urlDescription = r.text("url_description");
        }
        p.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        posts.add(p);
        Map<String, Object> reply = AuthApi.result("1", "Posted");
        reply.put("post_id", p.id);
        return reply;
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Object like(Request r, boolean like) {
        Post p = post(r.text("post_id"));
        if (p == null || server.store.user(r.text("user_id")) == null) {
            return AuthApi.result("0", p == null ? "No such post" : "Sign in to like");
        }
        if (like) {
            p.likes.add(r.text("user_id"));
        } else {
            p.likes.remove(r.text("user_id"));
        }
        Map<String, Object> reply = AuthApi.result("1", like ? "Liked" : "Unliked");
        reply.put("like_count", String.valueOf(p.likes.size()));
        return reply;
    }

    /** A reported post leaves the reporter's feed. */
    private Object report(Request r) {
        Post p = post(r.text("post_id"));
        if (p == null || server.store.user(r.text("user_id")) == null) {
            return AuthApi.result("0", p == null ? "No such post" : "Sign in to report");
        }
        p.reporters.add(r.text("user_id"));
        return AuthApi.result("1", "Reported");
    }

    /** Only the poster may delete a post. */
    private Object delete(Request r) {
        Post p = post(r.text("post_id"));
        if (p == null || !p.userId.equals(r.text("user_id"))) {
            return AuthApi.result("0", p == null ? "No such post" : "Only the poster can delete a post");
        }
        posts.remove(p);
        return AuthApi.result("1", "Deleted");
    }

    /**
     * Reads the page at the URL and returns its title, image and description (Open Graph tags
     * first). The stand-in reads pages on this machine only.
     */
    private Object urlInfo(Request r) throws Exception {
        String url = r.text("url");
        URL page;
        try {
            page = new URL(url);
        } catch (Exception e) {
            return AuthApi.result("0", "Not a link");
        }
        if (!page.getProtocol().startsWith("http") || !InetAddress.getByName(page.getHost()).isLoopbackAddress()) {
            return AuthApi.result("0", "This stand-in reads pages on this machine only");
        }
        String html;
        HttpURLConnection connection = (HttpURLConnection) page.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            html = out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return AuthApi.result("0", "Cannot read the page");
        } finally {
            connection.disconnect();
        }
        String title = meta(html, "og:title");
        if (title.isEmpty()) {
            Matcher m = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
            title = m.find() ? m.group(1).trim() : "";
        }
        String description = meta(html, "og:description");
        Map<String, Object> reply = AuthApi.result(title.isEmpty() ? "0" : "1", title.isEmpty() ? "The page has no title" : "Found");
        reply.put("url", url);
        reply.put("title", title);
        reply.put("image", meta(html, "og:image"));
        reply.put("description", description.isEmpty() ? meta(html, "description") : description);
        return reply;
    }

    /** The content of the meta tag whose property or name is the key, or "". */
    private static String meta(String html, String key) {
        Matcher tag = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (tag.find()) {
            String t = tag.group();
            if (Pattern.compile("(property|name)\\s*=\\s*[\"']" + Pattern.quote(key) + "[\"']", Pattern.CASE_INSENSITIVE).matcher(t).find()) {
                Matcher content = Pattern.compile("content\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(t);
                return content.find() ? content.group(1).trim() : "";
            }
        }
        return "";
    }

    /** The public part of an attendee's profile. */
    private Object userInfo(Request r) {
        JsonObject user = server.store.user(r.text("user_id"));
        if (user == null) {
            return AuthApi.result("0", "No such user");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"id", "displayname", "firstname", "lastname", "business_company", "business_designation", "photo"}) {
            data.put(key, Store.str(user, key));
        }
        Map<String, Object> reply = AuthApi.result("1", "User");
        reply.put("data", data);
        return reply;
    }
}
