// Stand-in for the app's backend (every path of RetrofitService): a small HTTP server on this machine over the in-memory Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.crypto.Cipher;

import static backend.Store.i;
import static backend.Store.id;
import static backend.Store.s;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class BackendServer {
    private static final List<String> OPEN = List.of("users/register", "users/login", "users/checkemail",
            "users/forgotpassword", "interests/getallinterests");
    private static final String[] USER_SETTINGS = {"user_full_name", "user_dob", "user_sex", "maritalstatus", "ethnicity",
            "user_state", "user_city", "user_country", "get_notifications", "get_emails", "send_notifications"};
    private static final String[] CONNECT_SETTINGS = {"cn_radius_scale", "cn_profession", "cn_mind_status", "facebook", "twitter",
            "linkdein", "instagram", "show_profile", "show_interest", "show_avatar", "show_relationship", "show_profession"};
    private static final String[] CARD = {"user_id", "user_email", "user_full_name", "user_sex", "user_dob", "maritalstatus",
            "cn_profession", "cn_mind_status", "cn_radius_scale", "show_profession", "show_profile", "show_interest", "show_avatar",
            "show_relationship", "facebook", "twitter", "linkdein", "instagram", "user_latlong", "profile_pic", "cover_pic"};
    private static final String[] BRIEF = {"user_id", "user_full_name", "user_email", "user_sex", "profile_pic"};
    private static final String NOT_REGISTERED = "It seems that you are not registered with Go Connect. Please sign up first.";

    public final Store store = new Store();
    private final PrivateKey key;
    private final HttpServer http;
    private final String base;
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + server.base + "/well.php/");
    }

    public static BackendServer start(int port) throws Exception { return new BackendServer(port); }

    private BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/private_key.pem")) {
            String pem = new String(in.readAllBytes(), ISO_8859_1).replaceAll("(?m)^[#-].*$", "");
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://" + loopback.getHostAddress() + ":" + port();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/(well\\.php/)?", "");
        byte[] in = x.getRequestBody().readAllBytes(), out = null;
        String type = "application/json; charset=utf-8";
        synchronized (store) {
            if (!"GET".equals(x.getRequestMethod())) {
                JsonObject res = api(path, in, x.getRequestHeaders().getFirst("Content-Type"));
                if (res != null) out = res.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("media/")) {
                out = store.media.get(path.substring(6));
                type = URLConnection.guessContentTypeFromName(path);
            } else {
                type = "text/html; charset=utf-8";
                String html = path.startsWith("album/") ? album(path.split("/")) : s(store.data.getAsJsonObject("pages"), path);
                if (html != null) out = html.getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out == null) {
            x.sendResponseHeaders(404, -1);
        } else {
            x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        }
        x.close();
    }

    /** Parses the request (JSON, or multipart with a "mediauploadata" JSON part and a file part) and answers it. */
    private JsonObject api(String path, byte[] body, String contentType) {
        try {
            String json = new String(body, StandardCharsets.UTF_8);
            byte[] file = null;
            String fileName = null;
            if (contentType != null && contentType.startsWith("multipart/")) {
                String all = new String(body, ISO_8859_1);
                json = null;
                for (String part : all.split(Pattern.quote("--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                    if (!name.find()) continue;
                    String content = part.substring(h + 4, part.length() - 2);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                    if (f.find()) { fileName = f.group(1); file = content.getBytes(ISO_8859_1); }
                    else if (name.group(1).equals("mediauploadata")) json = new String(content.getBytes(ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
            JsonElement parsed = json == null || json.isBlank() ? null : snake(new Gson().fromJson(json, JsonElement.class));
            JsonObject d = new JsonObject();
            if (parsed != null) for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet())
                if (e.getValue().isJsonObject()) { d = e.getValue().getAsJsonObject(); break; }
            String token = s(d, "server_token");
            JsonObject me = store.users.stream().filter(u -> u.get("server_token").getAsString().equals(token)).findFirst().orElse(null);
            if (me == null && !OPEN.contains(path) && path.matches("(users|connect|payment)/.*"))
                return r("E005", "Your session has expired. Please log in again.");
            return answer(path, d, me, file, fileName);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return r("E001", e instanceof IllegalArgumentException ? e.getMessage() : "Server error: " + e);
        }
    }

    private JsonObject answer(String path, JsonObject d, JsonObject me, byte[] file, String fileName) {
        JsonObject res, u;
        List<JsonObject> list;
        int my = id(me);
        switch (path) {
            case "users/register":
                if (store.find("user_email", s(d, "user_email")) != null || store.find("fb_id", s(d, "fb_id")) != null
                        || store.find("google_id", s(d, "google_id")) != null)
                    return r("E003", "This email is already registered.");
                if (s(d, "user_email") == null || s(d, "user_email").isBlank()) return r("E001", "Please enter your email.");
                u = new Gson().fromJson("{profile_pic:NA,cover_pic:NA,user_dob:'',user_sex:'',maritalstatus:'',ethnicity:0,"
                        + "user_latlong:NA,user_state:NA,user_city:NA,user_country:NA,get_notifications:Y,get_emails:Y,"
                        + "send_notifications:Y,cn_radius_scale:1609,cn_profession:'',cn_mind_status:'',facebook:'',twitter:'',"
                        + "linkdein:'',instagram:'',show_profile:Y,show_interest:Y,show_avatar:Y,show_relationship:Y,"
                        + "show_profession:Y,pro:false}", JsonObject.class);
                u.addProperty("user_id", store.next());
                u.addProperty("server_token", UUID.randomUUID().toString());
                copy(d, u, "user_email", "user_full_name", "profile_pic", "user_dob", "user_sex", "maritalstatus", "ethnicity",
                        "user_latlong", "fb_id", "google_id", "connect_token");
                u.addProperty("password", password(s(d, "user_password")));
                JsonArray interests = new JsonArray();
                if (d.has("interests")) for (JsonElement e : d.getAsJsonArray("interests")) interests.add(i(e.getAsJsonObject(), "interest_id"));
                u.add("interests", interests);
                if (u.get("profile_pic").getAsString().isEmpty()) u.addProperty("profile_pic", "NA");
                store.users.add(u);
                res = r("E100", "Registration successful.");
                res.add("user_id", u.get("user_id"));
                res.add("server_token", u.get("server_token"));
                return res;
            case "users/checkemail":
                res = r("E100", "");
                res.addProperty("result", store.find("user_email", s(d, "user_email")) != null ? "failure" : "success");
                return res;
            case "users/login":
                boolean social = s(d, "fb_id") != null || s(d, "google_id") != null;
                u = s(d, "fb_id") != null ? store.find("fb_id", s(d, "fb_id"))
                        : s(d, "google_id") != null ? store.find("google_id", s(d, "google_id")) : store.find("user_email", s(d, "user_email"));
                if (u == null) return r("E002", NOT_REGISTERED);
                if (!social && (u.get("password").getAsString().isEmpty() || !u.get("password").getAsString().equals(password(s(d, "user_password")))))
                    return r("E004", "The password you entered is incorrect.");
                copy(d, u, "connect_token");
                res = r("E100", "Login successful.");
                res.add("userdata", pick(u, "user_id", "server_token", "user_full_name", "user_email", "profile_pic"));
                return res;
            case "users/forgotpassword":
                if (store.find("user_email", s(d, "user_email")) == null) return r("E002", NOT_REGISTERED);
                return r("E100", "Password reset requested for " + s(d, "user_email") + ". This server sends no e-mail.");
            case "users/usersettings":
                boolean changed = copy(d, me, USER_SETTINGS);
                if (s(d, "user_password") != null) { me.addProperty("password", password(s(d, "user_password"))); changed = true; }
                res = r("E100", changed ? "Settings saved successfully." : "User settings.");
                res.add("usersettingsdata", pick(me, USER_SETTINGS));
                for (String k : new String[]{"user_id", "user_email", "profile_pic", "cover_pic"}) res.getAsJsonObject("usersettingsdata").add(k, me.get(k));
                return res;
            case "users/searchuser":
                String term = (s(d, "user_full_name") != null ? s(d, "user_full_name") : String.valueOf(s(d, "user_email"))).toLowerCase();
                res = r("E100", "Search results.");
                res.add("userdatalist", array(store.users.stream().filter(x -> x != me && (s(x, "user_full_name") + " " + s(x, "user_email"))
                        .toLowerCase().contains(term)).map(x -> pick(x, BRIEF)).collect(Collectors.toList())));
                return res;
            case "users/getusergroups":
                res = r("E100", "Your groups.");
                res.add("mygroups", array(store.groups.stream().filter(g -> i(g, "user_id") == my).collect(Collectors.toList())));
                res.add("receivedlist", array(store.groups.stream().filter(g -> i(g, "user_id") != my && members(g).contains(my)).collect(Collectors.toList())));
                res.add("sentlist", new JsonArray());
                return res;
            case "users/getmyconnectfriends":
                res = r("E100", "Your connections.");
                res.add("myfriends", brief(store.friends(my)));
                return res;
            case "users/removefriend":
                int other = i(d, "requestee_user") == my ? i(d, "requestor_user") : i(d, "requestee_user");
                if (!store.connected(my, other)) return r("EC404", "This user is not in your connections.");
                store.connect(my, other, false);
                res = r("E100", "Connection removed.");
                res.add("myfriends", brief(store.friends(my)));
                return res;
            case "users/media_upload":
                String type = String.valueOf(s(d, "type")), url = null;
                if (file != null) {
                    String name = store.next() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    store.media.put(name, file);
                    url = base + "/media/" + name;
                }
                if (type.equals("hotnotes")) {
                    JsonObject note = new JsonObject();
                    note.addProperty("h_n_id", store.next());
                    note.addProperty("user_id", my);
                    note.addProperty("media_type", String.valueOf(s(d, "notetype")));
                    note.addProperty("media_url", url == null ? "" : url);
                    note.addProperty("text", s(d, "hottext") == null ? "" : s(d, "hottext"));
                    note.addProperty("added_on", millis(s(d, "added_on")));
                    note.addProperty("latlong", s(d, "latitude") != null ? s(d, "latitude") + "," + s(d, "longitude") : s(me, "user_latlong"));
                    store.notes.add(note);
                    return r("E100", "Hot note posted.");
                }
                if (url == null) return r("E006", "No file was received.");
                if (type.equals("book")) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("slm_id", store.next());
                    photo.addProperty("user_id", my);
                    photo.addProperty("media_url", url);
                    photo.addProperty("media_type", String.valueOf(URLConnection.guessContentTypeFromName(fileName)).startsWith("video") ? "V" : "I");
                    photo.addProperty("media_caption", s(d, "caption") == null ? "" : s(d, "caption"));
                    photo.addProperty("added_on", millis(s(d, "added_on")));
                    store.selfies.add(photo);
                } else if (type.equals("profile_pic") || type.equals("cover_pic")) {
                    me.addProperty(type, url);
                } else return r("E006", "Unknown upload type " + type + ".");
                res = r("E100", "Uploaded successfully.");
                res.addProperty("uploadedpath", url);
                if (type.equals("book")) res.add("selfiedata", book(my));
                return res;
            case "connect/getconfig":
                res = r("E100", "Configuration.");
                res.add("configdata", store.data.getAsJsonObject("configdata").deepCopy());
                res.getAsJsonObject("configdata").addProperty("weburl", base + "/faq");
                res.getAsJsonObject("configdata").addProperty("termsurl", base + "/terms");
                return res;
            case "connect/connectlist":
                if (latlng(s(d, "user_latlong")) != null) me.addProperty("user_latlong", s(d, "user_latlong").replace(" ", ""));
                double[] at = latlng(s(me, "user_latlong"));
                if (at == null) return r("EC002", "Your location is not known yet.");
                int radius = i(d, "radius") > 0 ? i(d, "radius") : i(me, "cn_radius_scale");
                list = store.users.stream().filter(x -> x != me && latlng(s(x, "user_latlong")) != null
                        && distance(at, latlng(s(x, "user_latlong"))) <= radius).map(x -> card(me, x))
                        .sorted(Comparator.comparingDouble(c -> c.get("distance").getAsDouble())).collect(Collectors.toList());
                res = r("E100", list.isEmpty() ? "No connections found." : list.size() + " connections found within " + radius + " m.");
                if (!list.isEmpty()) res.add("connectionlist", array(list));
                return res;
            case "connect/filterconnections":
                if (latlng(s(d, "user_latlong")) != null) me.addProperty("user_latlong", s(d, "user_latlong").replace(" ", ""));
                res = r("E100", "Filtered users.");
                res.add("connectionlist", array(filter(me, d)));
                return res;
            case "connect/updateloc":
                if (latlng(s(d, "user_latlong")) == null) return r("E007", "Invalid location.");
                me.addProperty("user_latlong", s(d, "user_latlong").replace(" ", ""));
                return r("E100", "Location updated.");
            case "connect/connectsettings":
                res = r("E100", copy(d, me, CONNECT_SETTINGS) ? "Connect settings saved." : "Connect settings.");
                res.add("connectsettingsdata", pick(me, CONNECT_SETTINGS));
                res.getAsJsonObject("connectsettingsdata").addProperty("user_id", my);
                return res;
            case "connect/get_connectgrouplist":
                res = r("E100", "Your groups.");
                res.add("connectgroups", array(store.groups.stream().filter(g -> group(i(g, "gp_id"), my) != null).map(g -> {
                    JsonObject c = g.deepCopy();
                    c.addProperty("owner", yn(i(g, "user_id") == my));
                    return c;
                }).collect(Collectors.toList())));
                return res;
            case "connect/add_connectgroup":
                if (s(d, "group_name") == null || s(d, "group_name").isBlank()) return r("EC400", "Please enter group name");
                JsonObject g = new JsonObject();
                g.addProperty("gp_id", store.next());
                g.addProperty("user_id", my);
                g.addProperty("group_type", s(d, "group_type") == null ? "O" : s(d, "group_type"));
                g.addProperty("group_members", String.valueOf(my));
                group(g, d);
                store.groups.add(g);
                return r("E100", "Group " + s(g, "group_name") + " created successfully.");
            case "connect/update_connectgroup":
                if ((g = group(i(d, "gp_id"), my)) == null) return r("EC404", "Group not found.");
                if ("Y".equals(s(d, "owner")) && i(g, "user_id") != my) return r("EC403", "Only the group owner can change this group.");
                if ("Y".equals(s(d, "owner"))) group(g, d);
                else g.addProperty("group_members", join(union(members(g), ints(d.get("group_members")))));
                return r("EC100", "Group info updated successfully.");
            case "connect/delete_connectgroup":
                if ((g = group(i(d, "gp_id"), my)) == null) return r("EC404", "Group not found.");
                if (i(g, "user_id") == my) store.groups.remove(g);
                else g.addProperty("group_members", join(members(g).stream().filter(m -> m != my).collect(Collectors.toList())));
                return r("E100", i(g, "user_id") == my ? "Group deleted successfully." : "You left the group.");
            case "connect/connectgrp_members":
                if ((g = group(i(d, "gp_id"), my)) == null) return r("EC404", "Group not found.");
                list = "F".equals(s(g, "group_type")) ? filter(me, g) : members(g).stream().filter(m -> m != my)
                        .map(store::user).filter(x -> x != null).map(x -> card(me, x)).collect(Collectors.toList());
                res = r("E100", list.isEmpty() ? "No members found." : "Group members.");
                if (!list.isEmpty()) res.add("connectionlist", array(list));
                return res;
            case "connect/get_hotnotes":
                double[] where = s(d, "latitude") != null ? latlng(s(d, "latitude") + "," + s(d, "longitude")) : latlng(s(me, "user_latlong"));
                if (where == null) return r("EC100", "Your location is not known yet.");
                list = new ArrayList<>();
                for (JsonObject n : store.notes) {
                    double[] p = latlng(s(n, "latlong"));
                    if (p == null || distance(where, p) > i(me, "cn_radius_scale")) continue;
                    JsonObject c = n.deepCopy();
                    c.remove("latlong");
                    c.add("profile_pic", store.user(i(n, "user_id")).get("profile_pic"));
                    c.add("user_full_name", store.user(i(n, "user_id")).get("user_full_name"));
                    c.addProperty("is_read", yn(store.reads.contains(i(n, "h_n_id") + ":" + my)));
                    list.add(0, c);
                }
                res = r("EC100", list.isEmpty() ? "No hot notes near you." : "Hot notes near you.");
                if (!list.isEmpty()) res.add("hotnotedata", array(list));
                return res;
            case "connect/read_hotnote":
                for (int n : ints(d.get("note_id"))) store.reads.add(n + ":" + my);
                return r("E100", "Hot notes marked as read.");
            case "connect/get_selfiebook":
                int owner = i(d, "profile_id") > 0 ? i(d, "profile_id") : my;
                if (store.user(owner) == null) return r("EC404", "User not found.");
                JsonArray albums = book(owner);
                res = r(owner == my && albums.size() == 0 ? "EC10011" : "EC100", albums.size() == 0 ? "The selfie book is empty." : "Selfie book.");
                res.add("selfiedata", albums);
                return res;
            case "connect/update_album":
                JsonObject photo = selfie(i(d, "slm_id"), my);
                if (photo == null) return r("EC404", "Photo not found.");
                photo.addProperty("media_caption", s(d, "text") == null ? "" : s(d, "text"));
                return r("E100", "Caption updated.");
            case "connect/delete_selfiepic":
                if ((photo = selfie(i(d, "slm_id"), my)) == null) return r("EC404", "Photo not found.");
                store.selfies.remove(photo);
                store.media.remove(s(photo, "media_url").substring(s(photo, "media_url").lastIndexOf('/') + 1));
                return r("E100", "Photo deleted.");
            case "connect/get_taglist":
                res = r("EC100", "Your tags.");
                res.add("taglist", array(store.tags.stream().filter(t -> i(t, "user_id") == my).map(t -> pick(t, "tag_id", "tag_name")).collect(Collectors.toList())));
                return res;
            case "connect/add_tag":
                String tagName = s(d, "tag_name") == null ? "" : s(d, "tag_name").trim();
                if (tagName.isEmpty() || store.user(i(d, "profile_id")) == null) return r("EC400", "Please enter a tag for a known user.");
                JsonObject tag = store.tags.stream().filter(t -> i(t, "user_id") == my && tagName.equalsIgnoreCase(s(t, "tag_name"))).findFirst().orElse(null);
                if (tag == null) {
                    store.tags.add(tag = new JsonObject());
                    tag.addProperty("tag_id", store.next());
                    tag.addProperty("user_id", my);
                    tag.addProperty("tag_name", tagName);
                }
                store.tagged.add(i(tag, "tag_id") + ":" + i(d, "profile_id"));
                return r("E100", "Tag added.");
            case "connect/remove_tag":
                if (!store.tags.stream().anyMatch(t -> i(t, "user_id") == my && i(t, "tag_id") == i(d, "tag_id"))
                        || !store.tagged.remove(i(d, "tag_id") + ":" + i(d, "profile_id"))) return r("EC404", "Tag not found.");
                if (store.tagged.stream().noneMatch(k -> k.startsWith(i(d, "tag_id") + ":"))) store.tags.removeIf(t -> i(t, "tag_id") == i(d, "tag_id"));
                return r("E100", "Tag removed.");
            case "connect/get_profilecard":
                if ((u = store.user(i(d, "requested_user"))) == null) return r("EC404", "User not found.");
                res = r("E100", "Profile card.");
                res.add("userdata", card(me, u));
                res.getAsJsonObject("userdata").addProperty("connected", yn(store.connected(my, id(u))));
                return res;
            case "connect/like_unlike":
            case "connect/make_favourite":
                if (store.user(i(d, "profile_id")) == null) return r("EC404", "User not found.");
                Set<String> set = path.endsWith("like_unlike") ? store.likes : store.favourites;
                String pair = my + ":" + i(d, "profile_id");
                boolean on = set.add(pair) || !set.remove(pair);
                res = r("E100", path.endsWith("like_unlike") ? (on ? "Liked." : "Unliked.") : (on ? "Added to favourites." : "Removed from favourites."));
                res.addProperty(path.endsWith("like_unlike") ? "likestatus" : "favourite", on ? 1 : 0);
                return res;
            case "connect/get_favouritelist":
                res = r("E100", "Your favourites.");
                res.add("favouritelist", array(store.users.stream().filter(x -> store.favourites.contains(my + ":" + id(x))).map(x -> pick(x, BRIEF)).collect(Collectors.toList())));
                return res;
            case "connect/remove_connection":
                if (!store.connected(my, i(d, "requester_id"))) return r("EC404", "You are not connected with this user.");
                store.connect(my, i(d, "requester_id"), false);
                return r("E100", "Connection removed.");
            case "connect/reportuser":
                if (store.user(i(d, "report_user_id")) == null) return r("EC404", "User not found.");
                if (store.reports.stream().anyMatch(x -> i(x, "user_id") == my && i(x, "report_user_id") == i(d, "report_user_id")))
                    return r("EC101", "You have already reported this user.");
                store.reports.add(pick(d, "report_user_id", "report_reason"));
                store.reports.get(store.reports.size() - 1).addProperty("user_id", my);
                return r("EC100", "User reported.");
            case "connect/mutualfriends":
                Set<Integer> mutual = mutual(my, i(d, "profile_id"));
                if (mutual.isEmpty()) return r("EC3211", "No mutual friends found.");
                res = r("E100", "Mutual friends.");
                res.add("mutualfriends", brief(mutual));
                return res;
            case "connect/generatecode":
                store.codes.values().removeIf(c -> c[0] == my || c[1] < System.currentTimeMillis());
                String code;
                do code = String.format("%06d", random.nextInt(1000000)); while (store.codes.containsKey(code));
                store.codes.put(code, new long[]{my, System.currentTimeMillis() + 1000L * i(store.data.getAsJsonObject("configdata"), "connect_code_interval")});
                res = r("E100", "Your connect code.");
                res.add("codedata", new JsonObject());
                res.getAsJsonObject("codedata").addProperty("generatedcode", code);
                res.getAsJsonObject("codedata").addProperty("user_id", my);
                res.getAsJsonObject("codedata").addProperty("dt_created", date(System.currentTimeMillis()));
                return res;
            case "connect/validatecode":
                long[] c = store.codes.get(String.valueOf(s(d, "connect_code")).trim());
                if (c == null || c[1] < System.currentTimeMillis()) return r("EC201", "Invalid or expired code.");
                if (c[0] == my) return r("EC202", "This is your own code.");
                store.codes.values().remove(c);
                store.connect(my, (int) c[0], true);
                u = store.user((int) c[0]);
                res = r("E100", "You are now connected with " + s(u, "user_full_name") + ".");
                res.add("codedata", pick(u, "user_id", "user_full_name", "profile_pic"));
                res.getAsJsonObject("codedata").add("mutualfriends", brief(mutual(my, id(u))));
                return res;
            case "connect/checkpayment":
                boolean pro = me.get("pro").getAsBoolean();
                res = r(pro ? "E100" : "EC04120", pro ? "You are a pro member." : "You are not a pro member.");
                res.addProperty("promember", yn(pro));
                res.add("minradius", store.data.getAsJsonObject("configdata").get(pro ? "max_radius" : "free_radius"));
                return res;
            case "connect/updatepayment":
                if (!store.charged.remove(String.valueOf(s(d, "pay_token")))) return r("EC9001", "Payments are not taken by this server.");
                me.addProperty("pro", true);
                me.addProperty("pro_since", System.currentTimeMillis());
                me.addProperty("payment_channel", "stripe");
                me.remove("canceled_on");
                return r("E100", "Payment updated successfully.");
            case "payment/makepayment":
                return r("EC9001", "Payments are not taken by this server.");
            case "connect/getpaymentinfo":
                if (!me.has("pro_since")) return r("EC8985", "No subscription found.");
                long since = me.get("pro_since").getAsLong();
                Calendar expiry = Calendar.getInstance();
                expiry.setTimeInMillis(since);
                expiry.add(Calendar.MONTH, 1);
                JsonObject info = new JsonObject();
                info.addProperty("promember", yn(me.get("pro").getAsBoolean()));
                info.addProperty("payment_status", me.has("canceled_on") ? "cancelled" : "active");
                info.addProperty("joiningdate", date(since));
                info.addProperty("paymentdate", date(since));
                info.addProperty("expirydate", date(expiry.getTimeInMillis()));
                if (me.has("canceled_on")) info.addProperty("canceleddate", date(me.get("canceled_on").getAsLong()));
                info.addProperty("payment_channel", me.has("payment_channel") ? s(me, "payment_channel") : "Google");
                res = r("EC100", "Subscription details.");
                res.add("paymentinfo", info);
                return res;
            case "connect/cancelpayment":
                if (!me.get("pro").getAsBoolean()) return r("EC8985", "No active subscription found.");
                me.addProperty("pro", false);
                me.addProperty("canceled_on", System.currentTimeMillis());
                return r("E100", "Your subscription has been cancelled.");
            case "interests/getallinterests":
                res = r("E100", "Interests and ethnicities.");
                res.add("interestsdata", store.data.get("interestsdata").deepCopy());
                res.add("ethnicitydata", store.data.get("ethnicitydata").deepCopy());
                return res;
            default:
                return null;
        }
    }

    /** What the list, map, markers and profile card read about user u, as seen by me. */
    private JsonObject card(JsonObject me, JsonObject u) {
        int my = id(me), uid = id(u);
        JsonObject c = pick(u, CARD);
        c.addProperty("age", age(s(u, "user_dob")));
        c.addProperty("ethnicity", objects(store.data.getAsJsonArray("ethnicitydata"))
                .filter(e -> i(e, "eth_id") == i(u, "ethnicity")).map(e -> s(e, "name")).findFirst().orElse(""));
        c.addProperty("interests", objects(store.data.getAsJsonArray("interestsdata"))
                .filter(e -> u.getAsJsonArray("interests").contains(e.get("interest_id"))).map(e -> s(e, "interest_text")).collect(Collectors.joining(", ")));
        int mutual = mutual(my, uid).size();
        c.addProperty("mutualfriends", mutual);
        c.addProperty("hasmutualfriends", yn(mutual > 0));
        c.addProperty("is_connect", yn(store.connected(my, uid)));
        c.addProperty("is_friend", yn(store.connected(my, uid)));
        c.addProperty("is_liked", yn(store.likes.contains(my + ":" + uid)));
        c.addProperty("is_favourite", yn(store.favourites.contains(my + ":" + uid)));
        c.addProperty("isuseralredayreported", yn(store.reports.stream().anyMatch(x -> i(x, "user_id") == my && i(x, "report_user_id") == uid)));
        c.addProperty("totalconnections", store.friends(uid).size());
        c.addProperty("totallikes", store.likes.stream().filter(k -> k.endsWith(":" + uid)).count());
        double[] a = latlng(s(me, "user_latlong")), b = latlng(s(u, "user_latlong"));
        if (a != null && b != null) c.addProperty("distance", Math.round(distance(a, b) * 100) / 100.0);
        c.add("taglist", array(store.tags.stream().filter(t -> i(t, "user_id") == my && store.tagged.contains(i(t, "tag_id") + ":" + uid))
                .map(t -> pick(t, "tag_id", "tag_name")).collect(Collectors.toList())));
        if (!"NA".equals(s(u, "profile_pic"))) c.add("thumb_profile_pic", u.get("profile_pic"));
        return c;
    }

    /**
     * Other users within my radius of my position matching a filter (request or "F" group): age range, sex, marital
     * status, ethnicity, any of my tags.
     */
    private List<JsonObject> filter(JsonObject me, JsonObject f) {
        List<Integer> tagIds = ints(f.get("tags"));
        String sex = s(f, "usersex"), marital = s(f, "marital");
        double[] at = latlng(s(me, "user_latlong"));
        return store.users.stream().filter(u -> u != me && at != null && latlng(s(u, "user_latlong")) != null
                && distance(at, latlng(s(u, "user_latlong"))) <= i(me, "cn_radius_scale")).filter(u -> {
            Integer age = age(s(u, "user_dob"));
            return (i(f, "minage") <= 0 || age != null && age >= i(f, "minage")) && (i(f, "maxage") <= 0 || age != null && age <= i(f, "maxage"))
                    && (sex == null || sex.isEmpty() || sex.equals(s(u, "user_sex")))
                    && (marital == null || marital.isEmpty() || marital.equals(s(u, "maritalstatus")))
                    && (i(f, "ethnicity") <= 0 || i(f, "ethnicity") == i(u, "ethnicity"))
                    && (tagIds.isEmpty() || tagIds.stream().anyMatch(t -> store.tags.stream().anyMatch(x -> i(x, "tag_id") == t && i(x, "user_id") == id(me))
                    && store.tagged.contains(t + ":" + id(u))));
        }).map(u -> card(me, u)).collect(Collectors.toList());
    }

    /** Sets a group's name and, for a filter group, its whole filter from the request. */
    private void group(JsonObject g, JsonObject d) {
        if (s(d, "group_name") != null && !s(d, "group_name").isBlank()) g.addProperty("group_name", s(d, "group_name"));
        if (!"F".equals(s(g, "group_type"))) {
            g.addProperty("group_members", join(union(members(g), ints(d.get("group_members")))));
            d = new JsonObject();
        }
        g.addProperty("minage", i(d, "minage"));
        g.addProperty("maxage", i(d, "maxage"));
        g.addProperty("usersex", s(d, "usersex") == null ? "" : s(d, "usersex"));
        g.addProperty("marital", s(d, "marital") == null ? "" : s(d, "marital"));
        g.addProperty("ethnicity", String.valueOf(Math.max(0, i(d, "ethnicity"))));
        g.addProperty("tags", join(ints(d.get("tags"))));
    }

    /** A group the user belongs to, or an open one (anyone may see and join it). */
    private JsonObject group(int gpId, int member) {
        return store.groups.stream().filter(g -> i(g, "gp_id") == gpId && (members(g).contains(member) || "O".equals(s(g, "group_type")))).findFirst().orElse(null);
    }

    private JsonObject selfie(int slmId, int owner) {
        return store.selfies.stream().filter(p -> i(p, "slm_id") == slmId && i(p, "user_id") == owner).findFirst().orElse(null);
    }

    /** A user's selfies as month albums, newest first. */
    private JsonArray book(int owner) {
        Map<Integer, JsonObject> albums = new LinkedHashMap<>();
        store.selfies.stream().filter(p -> i(p, "user_id") == owner).sorted(Comparator.comparingLong(p -> -p.get("added_on").getAsLong())).forEach(p -> {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(p.get("added_on").getAsLong());
            int albumId = cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH) + 1;
            JsonObject album = albums.computeIfAbsent(albumId, k -> {
                JsonObject a = new JsonObject();
                a.addProperty("monthname", new SimpleDateFormat("MMMM").format(cal.getTime()));
                a.addProperty("year", cal.get(Calendar.YEAR));
                a.add("photos", new JsonArray());
                a.addProperty("sharable_link", base + "/album/" + owner + "/" + albumId);
                return a;
            });
            JsonObject photo = pick(p, "slm_id", "media_url", "media_type", "media_caption", "added_on");
            photo.addProperty("album_id", albumId);
            album.getAsJsonArray("photos").add(photo);
            album.addProperty("photo_count", album.getAsJsonArray("photos").size());
        });
        return array(new ArrayList<>(albums.values()));
    }

    /** GET album/{user}/{album}: the page a shared album link opens. */
    private String album(String[] p) {
        if (p.length < 3) return null;
        StringBuilder html = new StringBuilder("<html><body>");
        for (JsonElement a : book(Integer.parseInt(p[1]))) if (s(a.getAsJsonObject(), "sharable_link").endsWith("/" + p[1] + "/" + p[2]))
            for (JsonElement photo : a.getAsJsonObject().getAsJsonArray("photos"))
                html.append("<p><img src=\"").append(s(photo.getAsJsonObject(), "media_url")).append("\"><br>").append(s(photo.getAsJsonObject(), "media_caption")).append("</p>");
        return html.append("</body></html>").toString();
    }

    /** Decrypts an app password (RSA, Base64) and removes the 13-digit time inserted after the third character. */
    private String password(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String p = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            return p.matches("(?s).{3}\\d{13}.*") ? p.substring(0, 3) + p.substring(16) : p;
        } catch (Exception e) {
            throw new IllegalArgumentException("The password could not be decrypted.", e);
        }
    }

    private Set<Integer> mutual(int a, int b) {
        Set<Integer> m = store.friends(a);
        m.retainAll(store.friends(b));
        return m;
    }

    private JsonArray brief(Set<Integer> ids) {
        return array(ids.stream().map(store::user).map(u -> pick(u, BRIEF)).collect(Collectors.toList()));
    }

    private static List<Integer> members(JsonObject g) { return ints(g.get("group_members")); }

    /** Ints from a JSON array or a comma-separated string. */
    private static List<Integer> ints(JsonElement e) {
        List<Integer> r = new ArrayList<>();
        if (e == null || e.isJsonNull()) return r;
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : List.of(e))
            for (String t : x.getAsString().split(",")) if (!t.isBlank()) r.add(Integer.parseInt(t.trim()));
        return r;
    }

    private static Stream<JsonObject> objects(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static List<Integer> union(List<Integer> a, List<Integer> b) {
        return Stream.concat(a.stream(), b.stream()).distinct().collect(Collectors.toList());
    }

    private static String join(List<Integer> ids) { return ids.stream().map(String::valueOf).collect(Collectors.joining(",")); }

    /** Copies the given keys present in from (camelCase keys were made snake_case already); true if any was copied. */
    private static boolean copy(JsonObject from, JsonObject to, String... keys) {
        boolean any = false;
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) { to.add(k, from.get(k)); any = true; }
        if (to.has("user_latlong")) to.addProperty("user_latlong", latlng(s(to, "user_latlong")) == null ? "NA" : s(to, "user_latlong").replace(" ", ""));
        String m = s(to, "maritalstatus");
        if (m != null && m.length() > 1) to.addProperty("maritalstatus", m.startsWith("S") ? "S" : m.startsWith("M") ? "M" : "R");
        return any;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
        return r;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Request keys in snake_case, so camelCase request fields (userId, tagName) read like the app's snake_case ones. */
    private static JsonElement snake(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(snake(x)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(), snake(x.getValue())));
        return o;
    }

    private static JsonObject r(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("err_code", code);
        r.addProperty("err_message", message);
        return r;
    }

    private static String yn(boolean b) { return b ? "Y" : "N"; }

    private static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** Times come and go in epoch ms; none sent means now. */
    private static long millis(String t) {
        return t == null || t.isBlank() ? System.currentTimeMillis() : Long.parseLong(t.trim());
    }

    private static Integer age(String dob) {
        try {
            String[] p = dob.split("-");
            return Period.between(LocalDate.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim())), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] latlng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres between two lat,lng points (haversine). */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
