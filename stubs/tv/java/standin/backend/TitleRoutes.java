/*
 * Backend stand-in: the routes of the title page as ItemPageFragment, ChannelPlayerFragment,
 * GenericItemPageHelper and the series selector call them: the program by id (GetMainProgram,
 * GetItemMainProgramBaseInfo, GetProgram), what the account may do with it (GetPlayScenario: the
 * episode to play, a series resuming where the account got to, the next episode, the parental PIN), the
 * account's my list (FilterOutDrawer, CreateDrawers, DeleteDrawers, GetDrawers), coming-soon
 * notices, and a series' continue-watch record. Programs
 * are built from the catalogue's "programs" (movies, series with seasons and episodes, live
 * channels with their schedule) and "titlePage.details" (countries, audios, editor's notes,
 * awards); related titles are the other programs that share a genre or a person. The field names
 * follow the app's GraphQL models (cloud/model3 GqlProgram and its parts) and
 * cloud/model2 ContinueWatchOfSeries.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static standin.backend.Backend.SERVICE;

final class TitleRoutes {
    private final Backend backend;
    private final Catalogue catalogue;

    TitleRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // GqlProgramRepository.loadMainProgram / getMainProgram: the whole title, the selected child
        // being the season (or episode's season) asked for, else the first season; a movie selects
        // itself.
        backend.graphql("GetMainProgram", "program", (r, v) -> program(id(v), true));
        // GqlProgramRepository.fetchMainProgramBaseInfo (GenericItemPageHelper): type and selected child.
        backend.graphql("GetItemMainProgramBaseInfo", "program", (r, v) -> program(id(v), false));
        // GqlProgramRepository.loadProgram (ChannelProgramViewModel): the channel with its schedule.
        backend.graphql("GetProgram", "program", (r, v) -> program(id(v), false));

        // GqlMembershipProgramRepository: the account's my list, per account.
        backend.graphql("FilterOutDrawer", "filterOutDrawer", (r, v) -> notIn(listOf("myList", account(r)), ids(v)));
        backend.graphql("CreateDrawers", "createDrawers", (r, v) -> add("myList", requireAccount(r), ids(v)));
        backend.graphql("DeleteDrawers", "deleteDrawers", (r, v) -> new JsonPrimitive(remove("myList", requireAccount(r), ids(v))));
        backend.graphql("GetDrawers", "drawers", (r, v) -> drawers(account(r), v));
        // ... and the coming-soon notices it asks for.
        backend.graphql("FilterOutComingSoonNotice", "filterOutComingSoonNotice",
                (r, v) -> notIn(listOf("comingSoonNotices", account(r)), ids(v)));
        backend.graphql("CreateComingSoonNotices", "createComingSoonNotices",
                (r, v) -> add("comingSoonNotices", requireAccount(r), ids(v)));
        backend.graphql("DeleteComingSoonNotices", "deleteComingSoonNotices",
                (r, v) -> new JsonPrimitive(remove("comingSoonNotices", requireAccount(r), ids(v))));

        // GqlMembershipProgramRepository.getPlayScenario(WithPrevious): what the account may do with a
        // title (the title page's watch button, the series selector): the program to play (a
        // series' or season's first episode, else the title itself) and whether it plays, as the
        // catalogue decides (free, or an order in force for one of its plans); a guest is asked to
        // log in for the rest, an account to pay.
        backend.graphql("GetPlayScenario", "playScenario", (r, v) -> playScenario(account(r), v));

        // ProgramRepository.getContinueWatchOfSeries: ApiResponse<ContinueWatchOfSeries>, from the
        // account's "continueWatch" records ({accountId, episodeId, timeElapsed, playFinished}).
        backend.route("GET", SERVICE, "/mylist/continueWatch/Series/{programId}", r -> {
            JsonObject series = find(r.pathVar("programId"));
            if (series == null || !"series".equals(str(series, "type"))) {
                return Reply.apiError(404, "404", "No such series");
            }
            return Reply.api(continueWatch(series, account(r)));
        });
    }

    // ---- programs ----

    /**
     * The program of an id as GqlProgram: a movie, series or channel, or for a season or episode
     * id the series that holds it with that season (and episode) selected.
     */
    private JsonElement program(String id, boolean full) throws Backend.GqlError {
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject p = e.getAsJsonObject();
            String pid = str(p, "id");
            if (id.equals(pid)) {
                return build(p, null, null, full);
            }
            for (JsonElement s : arr(p, "seasons")) {
                JsonObject season = s.getAsJsonObject();
                if (id.equals(str(season, "id"))) {
                    return build(p, season, null, full);
                }
                for (JsonElement ep : arr(season, "episodes")) {
                    if (id.equals(str(ep.getAsJsonObject(), "id"))) {
                        return build(p, season, ep.getAsJsonObject(), full);
                    }
                }
            }
        }
        throw new Backend.GqlError(404, "NOT_FOUND", "No program " + id);
    }

    private JsonObject build(JsonObject p, JsonObject season, JsonObject episode, boolean full) {
        String type = str(p, "type");
        JsonObject o = node(p, gqlType(type));
        if (full) {
            details(o, p);
        }
        if ("series".equals(type)) {
            JsonArray seasons = arr(p, "seasons");
            o.addProperty("totalChildren", seasons.size());
            JsonObject selectedSeason = season != null ? season : seasons.size() > 0 ? seasons.get(0).getAsJsonObject() : null;
            if (full) {
                JsonArray children = new JsonArray();
                for (JsonElement s : seasons) {
                    children.add(season(p, s.getAsJsonObject(), null));
                }
                o.add("children", children);
            }
            if (selectedSeason != null) {
                JsonObject selected = season(p, selectedSeason, episode);
                if (full) {
                    // The page renders the selected season: the series' details and related titles.
                    details(selected, p);
                    recommendations(selected, p);
                }
                o.add("selected", selected);
            }
        } else if ("live".equals(type)) {
            o.add("selected", channelNow(p));
        } else {
            // A movie is its own selected child: the page renders and plays it from there.
            JsonObject self = node(p, gqlType(type));
            if (full) {
                details(self, p);
                recommendations(self, p);
            }
            o.add("selected", self);
        }
        if (full && !"live".equals(type)) {
            recommendations(o, p);
        }
        return o;
    }

    private void recommendations(JsonObject o, JsonObject p) {
        o.add("genreRecommendations", related(p, true));
        o.add("castAndCrewRecommendations", related(p, false));
    }

    /** The fields every program node has: id, type, title, synopsis, rating, year, poster, duration. */
    private JsonObject node(JsonObject p, String gqlType) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        o.addProperty("type", gqlType);
        o.addProperty("status", "PUBLISHED");
        JsonObject title = new JsonObject();
        title.addProperty("local", str(p, "title"));
        title.addProperty("eng", str(p, "title"));
        title.addProperty("type", "SERIES".equals(gqlType) ? "01" : null);
        o.add("title", title);
        o.addProperty("synopsis", str(p, "synopsis"));
        if (p.has("year")) {
            o.addProperty("releaseYear", p.get("year").getAsInt());
            o.addProperty("releaseDate", p.get("year").getAsInt() + "-01-01");
        }
        if (p.has("rating")) {
            JsonObject rating = new JsonObject();
            rating.addProperty("type", str(p, "rating"));
            rating.addProperty("message", str(p, "rating"));
            o.add("rating", rating);
        }
        o.add("posters", posters(str(p, "image")));
        if (p.has("durationSeconds")) {
            o.add("playerInfo", playerInfo(p, str(p, "id")));
        }
        return o;
    }

    /** What only the page itself shows: countries, editor's note, cast and crew, genres, trailers, awards. */
    private void details(JsonObject o, JsonObject p) {
        JsonObject extra = catalogue.object("titlePage.details." + str(p, "id"));
        o.add("countryCodes", extra.has("countries") ? extra.get("countries") : new JsonArray());
        if (extra.has("editorsNote")) {
            o.addProperty("editorPickNote", str(extra, "editorsNote"));
        }
        if (o.has("playerInfo") && extra.has("audios")) {
            o.getAsJsonObject("playerInfo").add("audios", extra.get("audios"));
        }
        JsonObject castAndCrew = new JsonObject();
        castAndCrew.addProperty("displayType", "CIRCLEIMAGE_VIEW");
        JsonArray directors = new JsonArray();
        if (p.has("director")) {
            directors.add(person(str(p, "director")));
        }
        castAndCrew.add("directors", directors);
        JsonArray cast = new JsonArray();
        for (JsonElement name : arr(p, "cast")) {
            cast.add(person(name.getAsString()));
        }
        castAndCrew.add("cast", cast);
        o.add("castAndCrew", castAndCrew);

        JsonArray genres = new JsonArray();
        for (JsonElement g : arr(p, "genres")) {
            JsonObject genre = catalogue.find("genres", "id", g.getAsString());
            if (genre != null) {
                JsonObject gql = new JsonObject();
                gql.addProperty("id", str(genre, "id"));
                JsonObject title = new JsonObject();
                title.addProperty("local", str(genre, "name"));
                title.addProperty("eng", str(genre, "name"));
                gql.add("title", title);
                genres.add(gql);
            }
        }
        o.add("genres", genres);

        JsonArray trailers = new JsonArray();
        JsonObject media = p.has("media") ? p.getAsJsonObject("media") : new JsonObject();
        if (media.has("trailer")) {
            JsonObject trailer = new JsonObject();
            trailer.addProperty("id", str(p, "id") + "-trailer");
            trailer.addProperty("type", "TRAILER");
            trailer.addProperty("title", str(p, "title") + " (Trailer)");
            // The player fetches it itself, past the app's setting: the stand-in's own CDN address.
            trailer.addProperty("videoUrl", backend.localUrl(str(media, "trailer")));
            trailer.add("posters", posters(str(p, "image")));
            trailers.add(trailer);
        }
        o.add("trailers", trailers);

        JsonArray awards = new JsonArray();
        for (JsonElement a : arr(extra, "awards")) {
            JsonObject award = a.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement i : arr(award, "items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                JsonArray persons = new JsonArray();
                for (JsonElement name : arr(item, "persons")) {
                    persons.add(person(name.getAsString()));
                }
                item.add("persons", persons);
                items.add(item);
            }
            award.add("items", items);
            awards.add(award);
        }
        o.add("awards", awards);
    }

    /** A season with its episodes; the episode asked for, if any, is its selected child. */
    private JsonObject season(JsonObject series, JsonObject season, JsonObject selectedEpisode) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(season, "id"));
        o.addProperty("type", "SEASON");
        o.addProperty("status", "PUBLISHED");
        JsonObject title = new JsonObject();
        title.addProperty("local", str(season, "title"));
        title.addProperty("eng", str(season, "title"));
        title.addProperty("short", String.valueOf(season.get("number").getAsInt()));
        title.addProperty("type", "01");
        o.add("title", title);
        o.addProperty("synopsis", str(series, "synopsis"));
        o.addProperty("sequenceNumber", season.get("number").getAsInt());
        if (series.has("year")) {
            o.addProperty("releaseYear", series.get("year").getAsInt());
        }
        if (series.has("rating")) {
            JsonObject rating = new JsonObject();
            rating.addProperty("type", str(series, "rating"));
            rating.addProperty("message", str(series, "rating"));
            o.add("rating", rating);
        }
        o.add("posters", posters(str(series, "image")));
        JsonArray episodes = arr(season, "episodes");
        o.addProperty("totalChildren", episodes.size());
        JsonArray children = new JsonArray();
        for (JsonElement e : episodes) {
            children.add(episode(series, season, e.getAsJsonObject()));
        }
        o.add("children", children);
        if (selectedEpisode != null) {
            o.add("selected", episode(series, season, selectedEpisode));
        }
        return o;
    }

    private JsonObject episode(JsonObject series, JsonObject season, JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(e, "id"));
        o.addProperty("type", "EPISODE");
        o.addProperty("status", "PUBLISHED");
        JsonObject title = new JsonObject();
        title.addProperty("local", str(e, "title"));
        title.addProperty("eng", str(e, "title"));
        title.addProperty("playing", String.format(Locale.ROOT, "S%d E%d",
                season.get("number").getAsInt(), e.get("number").getAsInt()));
        o.add("title", title);
        o.addProperty("sequenceNumber", e.get("number").getAsInt());
        o.add("posters", posters(str(series, "image")));
        o.add("playerInfo", playerInfo(e, str(e, "id")));
        return o;
    }

    /**
     * A channel's selected child: what is on now, with the schedule from the programme on now (the
     * app shows the first entry as the current one): today's entries that have not ended, or
     * tomorrow's when all of today's have.
     */
    private JsonObject channelNow(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        o.addProperty("type", "CHANNEL");
        o.addProperty("status", "PUBLISHED");
        JsonObject title = new JsonObject();
        title.addProperty("local", str(p, "title"));
        title.addProperty("eng", str(p, "title"));
        o.add("title", title);
        o.addProperty("synopsis", str(p, "synopsis"));
        o.addProperty("epgStyle", "EPG_ITEM");
        o.add("posters", posters(str(p, "image")));
        JsonArray epg = new JsonArray();
        LocalTime now = LocalTime.now();
        LocalDate today = LocalDate.now();
        boolean anyLeft = false;
        for (JsonElement s : arr(p, "schedule")) {
            anyLeft |= LocalTime.parse(str(s.getAsJsonObject(), "end")).isAfter(now);
        }
        if (!anyLeft) {
            today = today.plusDays(1);
        }
        for (JsonElement s : arr(p, "schedule")) {
            JsonObject item = s.getAsJsonObject();
            LocalTime start = LocalTime.parse(str(item, "start"));
            LocalTime end = LocalTime.parse(str(item, "end"));
            if (anyLeft && !end.isAfter(now)) {
                continue;
            }
            JsonObject gql = new JsonObject();
            JsonObject title2 = new JsonObject();
            title2.addProperty("local", str(item, "title"));
            title2.addProperty("eng", str(item, "title"));
            gql.add("title", title2);
            gql.addProperty("duration", java.time.Duration.between(start, end).toString());
            gql.addProperty("startDate", utc(today, start));
            gql.addProperty("endDate", utc(today, end));
            if (p.has("rating")) {
                JsonObject rating = new JsonObject();
                rating.addProperty("type", str(p, "rating"));
                rating.addProperty("message", str(p, "rating"));
                gql.add("rating", rating);
            }
            epg.add(gql);
        }
        o.add("epg", epg);
        return o;
    }

    /** Other films and series sharing a genre (byGenre) or a person (else) with p. */
    private JsonArray related(JsonObject p, boolean byGenre) {
        JsonArray out = new JsonArray();
        java.util.Set<String> mine = new java.util.HashSet<>();
        if (byGenre) {
            for (JsonElement g : arr(p, "genres")) {
                mine.add(g.getAsString());
            }
        } else {
            mine.addAll(people(p));
        }
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject other = e.getAsJsonObject();
            if (str(other, "id").equals(str(p, "id")) || "live".equals(str(other, "type"))) {
                continue;
            }
            java.util.Set<String> theirs = new java.util.HashSet<>();
            if (byGenre) {
                for (JsonElement g : arr(other, "genres")) {
                    theirs.add(g.getAsString());
                }
            } else {
                theirs.addAll(people(other));
            }
            theirs.retainAll(mine);
            if (!theirs.isEmpty()) {
                out.add(node(other, gqlType(str(other, "type"))));
            }
        }
        return out;
    }

    private static java.util.Set<String> people(JsonObject p) {
        java.util.Set<String> names = new java.util.HashSet<>();
        if (p.has("director")) {
            names.add(p.get("director").getAsString());
        }
        for (JsonElement n : arr(p, "cast")) {
            names.add(n.getAsString());
        }
        return names;
    }

    private static JsonObject person(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "p-" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
        o.addProperty("name", name);
        o.add("photoUrl", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject posters(String url) {
        JsonObject posters = new JsonObject();
        for (String size : new String[]{"keyVisual", "large", "medium", "homeKeyVisual"}) {
            JsonObject poster = new JsonObject();
            poster.addProperty("photoUrl", url);
            posters.add(size, poster);
        }
        return posters;
    }

    private static JsonObject playerInfo(JsonObject p, String id) {
        JsonObject info = new JsonObject();
        info.addProperty("duration", java.time.Duration.ofSeconds(p.get("durationSeconds").getAsLong()).toString());
        info.addProperty("videoCode", id);
        info.addProperty("videoId", id);
        info.add("audios", new JsonArray());
        return info;
    }

    private static String gqlType(String type) {
        switch (type) {
            case "series":
                return "SERIES";
            case "live":
                return "CHANNEL";
            default:
                return "MOVIE";
        }
    }

    private static String utc(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    // ---- play scenario ----

    private JsonObject playScenario(String account, JsonObject v) throws Backend.GqlError {
        JsonObject input = v.has("input") && v.get("input").isJsonObject() ? v.getAsJsonObject("input") : new JsonObject();
        String id = str(input, "programId");
        String previous = str(input, "previousProgramId");
        if (id == null && previous != null) {
            // The player's next episode: the one after the previous program (itself when it is the last).
            Catalogue.Title next = catalogue.nextEpisode(catalogue.title(previous));
            id = next != null ? next.id() : previous;
        } else if (id != null && account != null && find(id) != null && "series".equals(str(find(id), "type"))) {
            // A series resumes where the account got to: its latest episode, or the next one when that was watched to the end.
            for (JsonObject record : catalogue.watchRecords(account)) {
                if (id.equals(str(record, "seriesId"))) {
                    Catalogue.Title last = catalogue.title(str(record, "programId"));
                    Catalogue.Title next = record.get("playFinished").getAsBoolean() ? catalogue.nextEpisode(last) : last;
                    id = next != null ? next.id() : id;
                    break;
                }
            }
        }
        if (id == null) {
            throw new Backend.GqlError(400, "BAD_REQUEST", "programId is required");
        }
        JsonObject program = program(id, false).getAsJsonObject();
        JsonObject play = program;
        // A series or season plays an episode: the one asked for, else the selected season's first.
        if (program.has("selected") && !"MOVIE".equals(str(program, "type")) && !"CHANNEL".equals(str(program, "type"))) {
            JsonObject season = program.getAsJsonObject("selected");
            play = season.has("selected") ? season.getAsJsonObject("selected")
                    : arr(season, "children").size() > 0 ? arr(season, "children").get(0).getAsJsonObject() : season;
        }
        String playId = str(play, "id");
        String behavior = catalogue.playable(account, playId) ? "PLAYABLE" : account == null ? "LOGIN_REQUIRED" : "PAY_REQUIRED";
        JsonObject o = new JsonObject();
        o.addProperty("behaviorType", behavior);
        String title = "EPISODE".equals(str(play, "type")) ? play.getAsJsonObject("title").get("playing").getAsString() : null;
        switch (behavior) {
            case "PLAYABLE":
                o.addProperty("description", title != null ? "Watch " + title : "Watch Now");
                break;
            case "LOGIN_REQUIRED":
                o.addProperty("description", "Log in to watch");
                break;
            default:
                o.addProperty("description", "Subscribe to watch");
                break;
        }
        o.addProperty("upgrade", false);
        o.addProperty("rent", false);
        // The account's parental control asks for its PIN for the ratings the policy names.
        JsonObject parental = new JsonObject();
        String rating = program.has("rating") ? str(program.getAsJsonObject("rating"), "type") : null;
        boolean pin = catalogue.pinRequired(account, rating);
        parental.addProperty("behaviorType", pin ? "PIN_CODE_REQUIRED" : "NONE");
        if (pin) {
            parental.addProperty("title", "Parental control");
            parental.addProperty("message", "Enter your PIN to watch this " + rating + " title");
        }
        o.add("parentalControl", parental);
        JsonObject playProgram = new JsonObject();
        playProgram.addProperty("id", playId);
        playProgram.addProperty("type", str(play, "type"));
        playProgram.add("title", play.get("title"));
        if (play.has("playerInfo")) {
            playProgram.add("playerInfo", play.get("playerInfo"));
        }
        o.add("playProgram", playProgram);
        return o;
    }

    // ---- per-account lists (my list, coming-soon notices) ----

    /** The account of the request's bearer token, or null for a guest or no token. */
    private String account(Request r) {
        Catalogue.Session s = catalogue.session(r.bearerToken());
        return s == null ? null : s.accountId;
    }

    private String requireAccount(Request r) throws Backend.GqlError {
        String account = account(r);
        if (account == null) {
            throw new Backend.GqlError(401, "UNAUTHORIZED", "Log in first");
        }
        return account;
    }

    private java.util.List<String> listOf(String list, String account) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (account != null) {
            for (JsonElement e : catalogue.array(list + "." + account)) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static JsonArray notIn(java.util.List<String> list, java.util.List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            if (!list.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /** Adds the known program ids to the account's list (latest first); answers the ids added. */
    private JsonArray add(String list, String account, java.util.List<String> ids) throws Backend.GqlError {
        synchronized (catalogue) {
            java.util.List<String> current = listOf(list, account);
            JsonArray added = new JsonArray();
            for (String id : ids) {
                program(id, false);
                current.remove(id);
                current.add(0, id);
                added.add(id);
            }
            catalogue.set(list + "." + account, Reply.GSON.toJson(current));
            return added;
        }
    }

    private boolean remove(String list, String account, java.util.List<String> ids) {
        synchronized (catalogue) {
            java.util.List<String> current = listOf(list, account);
            boolean removed = current.removeAll(ids);
            catalogue.set(list + "." + account, Reply.GSON.toJson(current));
            return removed;
        }
    }

    /** GqlMyListConnection: one page of the account's my list. */
    private JsonObject drawers(String account, JsonObject v) throws Backend.GqlError {
        java.util.List<String> ids = listOf("myList", account);
        int offset = v.has("offset") && !v.get("offset").isJsonNull() ? v.get("offset").getAsInt() : 0;
        int limit = v.has("limit") && !v.get("limit").isJsonNull() ? v.get("limit").getAsInt() : ids.size();
        JsonArray records = new JsonArray();
        for (int i = Math.max(0, offset); i < ids.size() && i < offset + limit; i++) {
            JsonObject p = find(ids.get(i));
            if (p != null) {
                records.add(node(p, gqlType(str(p, "type"))));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", ids.size());
        o.add("records", records);
        return o;
    }

    // ---- continue watching ----

    private JsonObject continueWatch(JsonObject series, String account) {
        JsonObject o = new JsonObject();
        o.addProperty("seriesId", str(series, "id"));
        o.addProperty("programType", "SERIES");
        o.addProperty("lastSeason", "");
        o.addProperty("lastEpisode", "");
        JsonArray seasons = new JsonArray();
        for (JsonElement s : arr(series, "seasons")) {
            JsonObject season = s.getAsJsonObject();
            JsonArray episodes = new JsonArray();
            for (JsonElement e : arr(season, "episodes")) {
                String episodeId = str(e.getAsJsonObject(), "id");
                for (JsonElement c : catalogue.array("continueWatch")) {
                    JsonObject record = c.getAsJsonObject();
                    if (account != null && account.equals(str(record, "accountId")) && episodeId.equals(str(record, "episodeId"))) {
                        JsonObject episode = new JsonObject();
                        episode.addProperty("episodeId", episodeId);
                        episode.add("timeElapsed", record.get("timeElapsed"));
                        episode.add("playFinished", record.get("playFinished"));
                        episodes.add(episode);
                        o.addProperty("lastSeason", str(season, "id"));
                        o.addProperty("lastEpisode", episodeId);
                    }
                }
            }
            if (episodes.size() > 0) {
                JsonObject seasonRecord = new JsonObject();
                seasonRecord.addProperty("seasonId", str(season, "id"));
                seasonRecord.addProperty("seasonNumber", season.get("number").getAsInt());
                seasonRecord.add("episodeList", episodes);
                seasons.add(seasonRecord);
            }
        }
        o.add("seansonList", seasons);
        return o;
    }

    // ---- helpers ----

    private JsonObject find(String id) {
        return catalogue.find("programs", "id", id);
    }

    private static String id(JsonObject variables) throws Backend.GqlError {
        if (!variables.has("id") || variables.get("id").isJsonNull()) {
            throw new Backend.GqlError(400, "BAD_REQUEST", "id is required");
        }
        return variables.get("id").getAsString();
    }

    private static java.util.List<String> ids(JsonObject variables) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (JsonElement e : arr(variables, "programIds")) {
            if (!e.isJsonNull()) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
