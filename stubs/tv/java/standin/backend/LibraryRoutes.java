/*
 * Backend stand-in: the account's own lists as the my-list presenters
 * (GridContentProgramViewModel: continue watching, watched history, purchased), HomeChannelManager
 * (the watch-next entry), NotificationRepository and NotificationUpdateService (the inbox) call
 * them. Continue watching and the history come from the watch records the play path keeps
 * (Catalogue.recordWatch): one entry per title, the latest first; an episode watched to the end
 * leads on to the next one. Purchased videos are those the account's orders in force name.
 * Notifications are the catalogue's "notifications", read or not per account (notificationReads).
 * Field names follow the app's REST models (cloud/model2 UserContinueWatchListElement and
 * Program, cloud/model Video, ArtWorks and VideoListResponse) and cloud/model3 GqlNotifications.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.backend.Backend.SERVICE;

/**
 * Registers the account's list routes on the backend: continue watching, watched-film history and
 * purchased films over REST, and the notification inbox and its mark-read step over GraphQL. Every
 * route first turns the bearer token into a session; no session gives 401, and a guest session
 * gives 403 on REST or a GraphQL 401. Watch records become one entry per program, in the order
 * catalogue.watchRecords returns them, and a finished episode is swapped for catalogue.nextEpisode
 * with elapsed time reset to 0. REST pages follow the offset and limit query parameters, and a
 * missing or non-numeric value falls back to 0 and the whole list. Read notifications are kept per
 * account as a JSON array of ids under "notificationReads.<account>", rewritten while the
 * catalogue's lock is held.
 */
final class LibraryRoutes {
    private final Backend backend;
    private final Catalogue catalogue;

    LibraryRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // ProgramApiService.getContinueWatchProgramListByCurrentUser: ApiResponse<List<UserContinueWatchListElement>>.
        backend.route("GET", SERVICE, "/mylist/continueWatch", r -> {
            Catalogue.Session s = catalogue.session(r.bearerToken());
            if (s == null || s.isGuest()) {
                return unauthorized(s);
            }
            return Reply.api(page(continueWatching(s.accountId), r));
        });

        // VideoApiService.getMyListHistory: ApiResponse<List<Video>>, the films the account watched.
        backend.route("GET", SERVICE, "/me/videos/history", r -> {
            Catalogue.Session s = catalogue.session(r.bearerToken());
            if (s == null || s.isGuest()) {
                return unauthorized(s);
            }
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject record : catalogue.watchRecords(s.accountId)) {
                Catalogue.Title title = catalogue.title(record.get("programId").getAsString());
                if (title != null && "movie".equals(title.kind())) {
                    videos.add(video(title, record));
                }
            }
            return Reply.api(page(videos, r));
        });

        // VideoApiService.getMyListPurchased(WithSummary): the films the account's orders in force name.
        backend.route("GET", SERVICE, "/me/videos/purchased", r -> {
            Catalogue.Session s = catalogue.session(r.bearerToken());
            if (s == null || s.isGuest()) {
                return unauthorized(s);
            }
            List<JsonObject> videos = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JsonObject order : catalogue.currentOrders(s.accountId)) {
                Catalogue.Title title = order.has("videoId") ? catalogue.title(order.get("videoId").getAsString()) : null;
                if (title != null && "movie".equals(title.kind()) && seen.add(title.id())) {
                    videos.add(video(title, catalogue.watchRecord(s.accountId, title.id())));
                }
            }
            JsonArray page = page(videos, r);
            if (!"true".equals(r.param("withSummary"))) {
                return Reply.api(page);
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("offset", intParam(r, "offset", 0));
            summary.addProperty("limit", intParam(r, "limit", videos.size()));
            summary.addProperty("totalCount", videos.size());
            summary.add("videos", page);
            return Reply.api(summary);
        });

        // NotificationRepository / NotificationUpdateService: the account's inbox and marking it read.
        backend.graphql("GetNotifications", "notifications", (r, v) -> notifications(requireAccount(r)));
        backend.graphql("UpdateNotification", "updateNotification", (r, v) -> {
            String account = requireAccount(r);
            JsonObject o = new JsonObject();
            o.addProperty("unreadCount", markRead(account, v.has("ids") && v.get("ids").isJsonArray() ? v.getAsJsonArray("ids") : null));
            return o;
        });
    }

    // ---- continue watching ----

    /** One entry per title from the account's watch records, the latest first. */
    private List<JsonObject> continueWatching(String account) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> titles = new HashSet<>();
        for (JsonObject record : catalogue.watchRecords(account)) {
            Catalogue.Title title = catalogue.title(record.get("programId").getAsString());
            if (title == null || !titles.add(title.program.get("id").getAsString())) {
                continue;
            }
            int elapsed = record.get("timeElapsed").getAsInt();
            if (record.get("playFinished").getAsBoolean()) {
                // A film watched to the end leaves the list; a finished episode leads to the next one.
                title = catalogue.nextEpisode(title);
                elapsed = 0;
                if (title == null) {
                    continue;
                }
            }
            JsonObject element = new JsonObject();
            element.addProperty("continueWatchListId", "cw-" + account + "-" + title.id());
            element.add(title.episode != null ? "episodeBO" : "videoBO", program(title));
            element.addProperty("timeElapsed", elapsed);
            element.addProperty("logDate", record.get("logDate").getAsString());
            element.addProperty("playFinished", false);
            element.add("purchasedOrderList", new JsonArray());
            list.add(element);
        }
        return list;
    }

    /** A movie or episode as the REST Program model ("Video" or "Episode" with its season and series). */
    private JsonObject program(Catalogue.Title title) {
        JsonObject p = title.program;
        JsonObject o;
        if (title.episode != null) {
            JsonObject series = node(p, "Series");
            series.addProperty("seriesId", p.get("id").getAsString());
            JsonObject season = new JsonObject();
            season.addProperty("programType", "Season");
            season.addProperty("seasonId", title.season.get("id").getAsString());
            season.addProperty("seasonNumber", title.season.get("number").getAsInt());
            season.addProperty("title", title.season.get("title").getAsString());
            season.addProperty("titleEng", title.season.get("title").getAsString());
            season.addProperty("status", "PUBLISHED");
            season.add("artWorksList", artWorks(p));
            season.add("series", series);
            o = node(p, "Episode");
            o.addProperty("episodeId", title.id());
            o.addProperty("title", title.episode.get("title").getAsString());
            o.addProperty("titleEng", title.episode.get("title").getAsString());
            o.addProperty("episodeNumber", title.episode.get("number").getAsInt());
            o.addProperty("episodeCode", title.id());
            o.addProperty("seasonId", title.season.get("id").getAsString());
            o.addProperty("seriesId", p.get("id").getAsString());
            o.add("season", season);
            o.add("series", series);
        } else {
            o = node(p, "Video");
            o.addProperty("videoId", title.id());
            o.addProperty("videoCode", title.id());
        }
        o.addProperty("zenteviaVideoId", title.id());
        o.addProperty("duration", title.durationSeconds() / 60f);
        return o;
    }

    /** The fields a REST program node shares: type, titles, synopsis, rating, dates, artworks. */
    private JsonObject node(JsonObject p, String programType) {
        JsonObject o = new JsonObject();
        o.addProperty("programType", programType);
        o.addProperty("title", p.get("title").getAsString());
        o.addProperty("titleEng", p.get("title").getAsString());
        o.addProperty("synopsis", p.has("synopsis") ? p.get("synopsis").getAsString() : "");
        if (p.has("rating")) {
            o.addProperty("rating", p.get("rating").getAsString());
            o.addProperty("ratingMessage", p.get("rating").getAsString());
        }
        if (p.has("year")) {
            o.addProperty("imdbYear", p.get("year").getAsInt());
            o.addProperty("releaseDate", p.get("year").getAsInt() + "-01-01");
        }
        o.addProperty("status", "PUBLISHED");
        o.addProperty("publishedDate", catalogue.string("shelf.publishedDate"));
        o.addProperty("unpublishedDate", catalogue.string("shelf.unpublishedDate"));
        o.add("artWorksList", artWorks(p));
        return o;
    }

    /** The program's image as posters of the sizes the app picks from, and as its key visual. */
    private static JsonArray artWorks(JsonObject p) {
        JsonArray list = new JsonArray();
        String image = p.has("image") ? p.get("image").getAsString() : null;
        if (image == null) {
            return list;
        }
        int[][] sizes = {{544, 816}, {1200, 1800}};
        for (int[] size : sizes) {
            JsonObject art = new JsonObject();
            art.addProperty("type", "Post");
            art.addProperty("width", size[0]);
            art.addProperty("height", size[1]);
            art.addProperty("fileURL", image);
            art.addProperty("name", "poster-" + size[0]);
            list.add(art);
        }
        JsonObject key = new JsonObject();
        key.addProperty("type", "KeyVisual");
        key.addProperty("width", 1920);
        key.addProperty("height", 1080);
        key.addProperty("fileURL", image);
        key.addProperty("name", "keyvisual-1920");
        list.add(key);
        return list;
    }

    /** A film as the REST Video model, with where the account got to in it (record, or null). */
    private JsonObject video(Catalogue.Title title, JsonObject record) {
        JsonObject p = title.program;
        JsonObject o = new JsonObject();
        o.addProperty("videoId", title.id());
        o.addProperty("zenteviaVideoId", title.id());
        o.addProperty("videoCode", title.id());
        o.addProperty("videoTitleEng", p.get("title").getAsString());
        o.addProperty("videoTitleLocal", p.get("title").getAsString());
        String synopsis = p.has("synopsis") ? p.get("synopsis").getAsString() : "";
        o.addProperty("synopsisEng", synopsis);
        o.addProperty("synopsisLocal", synopsis);
        if (p.has("rating")) {
            o.addProperty("rating", p.get("rating").getAsString());
            o.addProperty("ratingMessageEng", p.get("rating").getAsString());
            o.addProperty("ratingMessageLocal", p.get("rating").getAsString());
        }
        if (p.has("year")) {
            o.addProperty("imdbYear", String.valueOf(p.get("year").getAsInt()));
            o.addProperty("releaseDate", p.get("year").getAsInt() + "-01-01");
        }
        o.addProperty("duration", title.durationSeconds() / 60.0);
        o.addProperty("status", "PUBLISHED");
        o.addProperty("publishedDate", catalogue.string("shelf.publishedDate"));
        o.addProperty("unpublishedDate", catalogue.string("shelf.unpublishedDate"));
        o.add("artWorksList", artWorks(p));
        if (record != null) {
            JsonObject watch = new JsonObject();
            watch.addProperty("videoId", title.id());
            watch.add("timeElapsed", record.get("timeElapsed"));
            watch.add("updatedDate", record.get("logDate"));
            o.add("continueWatch", watch);
            o.add("watchingCompleted", record.get("playFinished"));
        }
        return o;
    }

    // ---- notifications ----

    private JsonObject notifications(String account) {
        JsonArray read = catalogue.array("notificationReads." + account);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.array("notifications")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get("createdDate").getAsString().compareTo(a.get("createdDate").getAsString()));
        JsonArray records = new JsonArray();
        for (JsonObject n : all) {
            JsonObject record = new JsonObject();
            for (String field : new String[]{"id", "title", "body", "labels", "createdDate"}) {
                record.add(field, n.get(field));
            }
            record.addProperty("status", read.contains(n.get("id")) ? "READ" : "UNREAD");
            records.add(record);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", records.size());
        o.add("records", records);
        return o;
    }

    /** Marks the notifications of the ids (all of them for null) read; answers how many stay unread. */
    private int markRead(String account, JsonArray ids) {
        synchronized (catalogue) {
            JsonArray read = catalogue.array("notificationReads." + account);
            int unread = 0;
            for (JsonElement e : catalogue.array("notifications")) {
                JsonElement id = e.getAsJsonObject().get("id");
                if ((ids == null || ids.contains(id)) && !read.contains(id)) {
                    read.add(id);
                }
                if (!read.contains(id)) {
                    unread++;
                }
            }
            catalogue.set("notificationReads." + account, Reply.GSON.toJson(read));
            return unread;
        }
    }

    // ---- helpers ----

    /** One page (offset, limit query parameters) of a list. */
    private static JsonArray page(List<JsonObject> list, Request r) {
        int offset = Math.max(0, intParam(r, "offset", 0));
        int limit = intParam(r, "limit", list.size());
        JsonArray out = new JsonArray();
        for (int i = offset; i < list.size() && out.size() < limit; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Reply unauthorized(Catalogue.Session s) {
        return s == null ? Reply.oauthError(401, "invalid_token", "Invalid access token")
                : Reply.apiError(403, "core-0403", "A guest token has no lists");
    }

    private String requireAccount(Request r) throws Backend.GqlError {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        if (s == null || s.isGuest()) {
            throw new Backend.GqlError(401, "UNAUTHORIZED", "Log in first");
        }
        return s.accountId;
    }
}
