/*
 * Backend stand-in: the routes of home browsing, the GraphQL operations the home page,
 * the side menu, the see-all and sub-genre pages and the thematic pages call. Answers are built
 * from the catalogue's "home" section (curations as lists of catalogue program ids, the tabs and
 * their rows, thematic pages) and its genres and programs. Field names follow the app's models
 * (cloud/model3 Gql*) and its queries (assets api/program).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * On install, registers with the shared Backend an image route and GraphQL handlers that build
 * Gson answers from the catalogue's home section, genres and programs, raising a 404 NOT_FOUND
 * GqlError for an unknown genre, curation or thematic page. Program lists expand each requested id
 * through programIds (channel keys, curation lists, genres, or "main+other" sub genres meaning
 * programs with every listed genre), drop repeats in first-seen order and page by offset and
 * limit, with totalCount the full count. Sub genres are the other genres found on the main genre's
 * programs. Versions, languages, banners and ads are fixed values, and images are one-colour PNGs
 * whose hue comes from the path's hash.
 */
final class HomeRoutes {
    private final Backend backend;
    private final Catalogue catalogue;

    HomeRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        // The image service: each address the answers hand out (tab title images, posters, thematic
        // art) is a small PNG of one colour taken from the address, so cards and a tab's focused and
        // unfocused images tell apart.
        backend.route("GET", "images\\.service\\.example", "/.+", r -> new Reply(200, "image/png", image(r.path)));

        // CurationPackageRepository (package and its update dates) and GenreContentHelper (the
        // main genres): one package answers all three queries, each reads the fields it asks for.
        backend.graphql("GetCurationPackage", "curationPackage", (r, variables) -> curationPackage());
        backend.graphql("GetCurationPackageUpdateDate", "curationPackage", (r, variables) -> curationPackage());
        backend.graphql("GetCurationPackageGenres", "curationPackage", (r, variables) -> curationPackage());

        // GenreContentHelper.renderSubGenres: a main genre with its sub genres.
        backend.graphql("GetMainGenre", "genre", (r, variables) -> {
            String id = string(variables, "id");
            JsonObject genre = genre(id);
            if (genre == null) {
                throw new Backend.GqlError(404, "NOT_FOUND", "No genre " + id);
            }
            JsonObject out = genreJson(id, genre.get("name").getAsString());
            JsonArray children = new JsonArray();
            for (JsonObject child : subGenres(id)) {
                children.add(child);
            }
            out.add("children", children);
            return out;
        });

        // GqlProgramRepository.loadCurationDetail: a curation or genre with its children.
        backend.graphql("GetCurationDetail", "curationDetail", (r, variables) -> {
            JsonArray ids = variables.has("ids") ? variables.getAsJsonArray("ids") : new JsonArray();
            String id = ids.size() > 0 ? ids.get(0).getAsString() : "";
            JsonObject detail = curationDetail(id);
            if (detail == null) {
                throw new Backend.GqlError(404, "NOT_FOUND", "No curation " + id);
            }
            return detail;
        });

        // GqlProgramRepository (rows, hot picks, grids) and the thematic curation widgets: the
        // programs of curations, genres or sub genres, in their order, or programs by their ids.
        backend.graphql("GetProgramSummaries", "programs", (r, variables) -> {
            JsonArray ids = variables.has("ids") ? variables.getAsJsonArray("ids") : new JsonArray();
            List<JsonObject> programs = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement id : ids) {
                for (String programId : programIds(id.getAsString())) {
                    if (seen.add(programId)) {
                        JsonObject program = programJson(programId);
                        if (program != null) {
                            programs.add(program);
                        }
                    }
                }
            }
            return page(programs, variables);
        });

        // GqlMembershipProgramRepository.getRecommendedPrograms: the catalogue's recommended list,
        // whatever behaviour the viewer's input carries (picking is the real server's business).
        backend.graphql("GetRecommendedPrograms", "recommendedPrograms", (r, variables) -> {
            List<JsonObject> programs = new ArrayList<>();
            JsonObject home = catalogue.object("home");
            if (home.has("recommended")) {
                for (JsonElement id : home.getAsJsonArray("recommended")) {
                    JsonObject program = programJson(id.getAsString());
                    if (program != null) {
                        programs.add(program);
                    }
                }
            }
            return page(programs, variables);
        });

        // GqlThematicRepository: a thematic page and its widgets.
        backend.graphql("GetThematicPackage", "thematicPackage", (r, variables) -> {
            String id = string(variables, "id");
            JsonObject thematic = catalogue.find("home.thematics", "id", id);
            if (thematic == null) {
                throw new Backend.GqlError(404, "NOT_FOUND", "No thematic page " + id);
            }
            return thematicPackage(thematic);
        });

        // HomePageFragment.trackHomeAnalytics: the events to log when the viewer enters home.
        backend.graphql("GetFirebaseEvents", "firebaseEvents", (r, variables) -> {
            JsonArray events = new JsonArray();
            for (JsonElement name : catalogue.object("home").getAsJsonArray("firebaseEvents")) {
                JsonObject event = new JsonObject();
                event.add("eventName", name);
                events.add(event);
            }
            return events;
        });
    }

    /** One page (offset, limit from the variables) of a program list, with its total count. */
    private static JsonObject page(List<JsonObject> programs, JsonObject variables) {
        int offset = variables.has("offset") ? Math.max(0, variables.get("offset").getAsInt()) : 0;
        int limit = variables.has("limit") ? variables.get("limit").getAsInt() : programs.size();
        JsonArray records = new JsonArray();
        for (int i = offset; i < programs.size() && records.size() < limit; i++) {
            records.add(programs.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", programs.size());
        out.add("records", records);
        return out;
    }

    private JsonObject curationPackage() {
        JsonObject home = catalogue.object("home");
        JsonObject pkg = new JsonObject();
        pkg.addProperty("name", "home");
        pkg.addProperty("type", "TV");
        pkg.addProperty("version", 1);
        pkg.addProperty("country", catalogue.string("region.territory"));
        JsonArray languages = new JsonArray();
        languages.add("en");
        pkg.add("languages", languages);
        pkg.addProperty("publishedDate", home.get("publishedDate").getAsString());
        pkg.addProperty("updatedDate", home.get("updatedDate").getAsString());

        JsonArray curations = new JsonArray();
        curations.add(curation(home.getAsJsonObject("hotPicks")));
        pkg.add("curations", curations);

        JsonArray tabs = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("name", tab.get("name").getAsString());
            out.addProperty("type", tab.get("type").getAsString());
            out.addProperty("version", 1);
            out.addProperty("title", tab.get("title").getAsString());
            out.addProperty("description", tab.get("description").getAsString());
            out.addProperty("split", false);
            out.add("banners", new JsonArray());
            // The tab's title images (the filter row shows the tab's title when they can't load).
            JsonObject posters = new JsonObject();
            for (String state : new String[]{"Focused", "Unfocused"}) {
                JsonObject poster = new JsonObject();
                poster.addProperty("photoUrl", "https://images.service.example/tabs/" + tab.get("name").getAsString()
                        + "-" + state.toLowerCase(Locale.ROOT) + ".png");
                posters.add("tv" + state, poster);
            }
            out.add("titlePosters", posters);
            JsonArray rows = new JsonArray();
            for (JsonElement row : tab.getAsJsonArray("rows")) {
                rows.add(curation(row.getAsJsonObject()));
            }
            out.add("curations", rows);
            tabs.add(out);
        }
        pkg.add("tabs", tabs);

        JsonObject genres = new JsonObject();
        JsonArray main = new JsonArray();
        for (JsonElement e : catalogue.array("genres")) {
            JsonObject genre = e.getAsJsonObject();
            JsonObject out = genreJson(genre.get("id").getAsString(), genre.get("name").getAsString());
            out.addProperty("path", "/genres/" + genre.get("id").getAsString());
            out.add("arguments", new JsonArray());
            main.add(out);
        }
        genres.add("main", main);
        pkg.add("genres", genres);
        return pkg;
    }

    /** A row (or the hot picks): its curation id is the one argument value. */
    private JsonObject curation(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("type", "CURATION");
        out.addProperty("keyName", row.get("keyName").getAsString());
        out.addProperty("contentType", row.get("contentType").getAsString());
        out.addProperty("style", row.get("style").getAsString());
        out.addProperty("title", row.get("title").getAsString());
        out.addProperty("subtitle", row.has("subtitle") ? row.get("subtitle").getAsString() : "");
        out.addProperty("showSeeAll", row.has("showSeeAll") && row.get("showSeeAll").getAsBoolean());
        JsonArray arguments = new JsonArray();
        JsonObject argument = new JsonObject();
        argument.addProperty("name", "curationId");
        argument.addProperty("value", row.get("curation").getAsString());
        arguments.add(argument);
        out.add("arguments", arguments);
        out.add("ads", new JsonArray());
        return out;
    }

    private JsonObject genre(String id) {
        return catalogue.find("genres", "id", id);
    }

    private JsonObject genreJson(String id, String name) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("description", "");
        JsonObject title = new JsonObject();
        title.addProperty("local", name);
        title.addProperty("eng", name);
        out.add("title", title);
        return out;
    }

    /**
     * The sub genres of a main genre: the other genres its programs also have, each as
     * "main+other" (programs of both genres).
     */
    private List<JsonObject> subGenres(String id) {
        Set<String> others = new LinkedHashSet<>();
        for (JsonElement e : catalogue.array("programs")) {
            List<String> genres = genresOf(e.getAsJsonObject());
            if (genres.contains(id)) {
                others.addAll(genres);
            }
        }
        others.remove(id);
        List<JsonObject> out = new ArrayList<>();
        for (String other : others) {
            JsonObject genre = genre(other);
            if (genre != null) {
                out.add(genreJson(id + "+" + other, genre.get("name").getAsString()));
            }
        }
        return out;
    }

    /**
     * A curation's children are the curation itself; a genre's are "all" the genre and its sub
     * genres; a sub genre answers as its main genre's detail, so its menu lists its siblings.
     */
    private JsonObject curationDetail(String id) {
        JsonObject home = catalogue.object("home");
        JsonArray children = new JsonArray();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        if (home.getAsJsonObject("curations").has(id)) {
            String title = home.getAsJsonObject("curations").getAsJsonObject(id).get("title").getAsString();
            out.addProperty("title", title);
            children.add(detailChild(id, title));
        } else {
            String main = id.contains("+") ? id.substring(0, id.indexOf('+')) : id;
            JsonObject genre = genre(main);
            if (genre == null) {
                return null;
            }
            String name = genre.get("name").getAsString();
            out.addProperty("title", name);
            children.add(detailChild(main, String.format(Locale.ROOT, "All %s", name)));
            for (JsonObject sub : subGenres(main)) {
                children.add(detailChild(sub.get("id").getAsString(),
                        sub.getAsJsonObject("title").get("local").getAsString()));
            }
        }
        out.add("children", children);
        out.add("filter", new JsonArray());
        return out;
    }

    private JsonObject detailChild(String id, String title) {
        JsonObject child = new JsonObject();
        child.addProperty("id", id);
        child.addProperty("title", title);
        return child;
    }

    /**
     * The program ids an id stands for: a channel list key of the TV home screen
     * (HomeChannelManager: HOT_PICKS, MOST_POPULAR, UNLIMITED), a curation's list, a (sub) genre's
     * programs, or itself.
     */
    private List<String> programIds(String id) {
        List<String> ids = new ArrayList<>();
        switch (id) {
            case "HOT_PICKS":
                return programIds(catalogue.string("home.hotPicks.curation"));
            case "MOST_POPULAR":
                return mostWatched();
            case "UNLIMITED":
                // What a plan holds: the films and series that are not free.
                for (JsonElement e : catalogue.array("programs")) {
                    JsonObject program = e.getAsJsonObject();
                    if (!program.get("free").getAsBoolean() && program.has("plans") && program.getAsJsonArray("plans").size() > 0) {
                        ids.add(program.get("id").getAsString());
                    }
                }
                return ids;
            default:
                break;
        }
        JsonObject curations = catalogue.object("home").getAsJsonObject("curations");
        if (curations.has(id)) {
            for (JsonElement e : curations.getAsJsonObject(id).getAsJsonArray("programs")) {
                ids.add(e.getAsString());
            }
            return ids;
        }
        String[] genres = id.split("\\+");
        if (genre(genres[0]) != null) {
            for (JsonElement e : catalogue.array("programs")) {
                JsonObject program = e.getAsJsonObject();
                boolean all = true;
                for (String genre : genres) {
                    all &= genresOf(program).contains(genre);
                }
                if (all) {
                    ids.add(program.get("id").getAsString());
                }
            }
            return ids;
        }
        ids.add(id);
        return ids;
    }

    /** Films and series, the ones most accounts have watched first (catalogue order among equals). */
    private List<String> mostWatched() {
        List<String> ids = new ArrayList<>();
        java.util.Map<String, Set<String>> viewers = new java.util.HashMap<>();
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject program = e.getAsJsonObject();
            if (!"live".equals(program.get("type").getAsString())) {
                ids.add(program.get("id").getAsString());
            }
        }
        for (JsonElement e : catalogue.array("continueWatch")) {
            JsonObject record = e.getAsJsonObject();
            String id = record.has("seriesId") ? record.get("seriesId").getAsString() : record.get("programId").getAsString();
            viewers.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(record.get("accountId").getAsString());
        }
        ids.sort((a, b) -> Integer.compare(viewers.getOrDefault(b, Set.of()).size(), viewers.getOrDefault(a, Set.of()).size()));
        return ids;
    }

    private List<String> genresOf(JsonObject program) {
        List<String> genres = new ArrayList<>();
        if (program.has("genres")) {
            for (JsonElement g : program.getAsJsonArray("genres")) {
                genres.add(g.getAsString());
            }
        }
        return genres;
    }

    /** A catalogue program (or thematic page) as a GqlProgram summary, or null. */
    private JsonObject programJson(String id) {
        JsonObject program = catalogue.find("programs", "id", id);
        if (program != null) {
            JsonObject out = summary(id, type(program.get("type").getAsString()), program.get("title").getAsString(),
                    program.has("synopsis") ? program.get("synopsis").getAsString() : "",
                    program.has("image") ? program.get("image").getAsString() : "");
            if (program.has("year")) {
                out.addProperty("releaseDate", program.get("year").getAsInt() + "-01-01T00:00:00Z");
            }
            if (program.has("durationSeconds")) {
                JsonObject playerInfo = new JsonObject();
                playerInfo.addProperty("duration", program.get("durationSeconds").getAsLong());
                playerInfo.addProperty("videoCode", id);
                out.add("playerInfo", playerInfo);
            }
            return out;
        }
        JsonObject thematic = catalogue.find("home.thematics", "id", id);
        if (thematic != null) {
            return summary(id, "THEMATIC", thematic.get("title").getAsString(),
                    thematic.get("synopsis").getAsString(), thematic.get("image").getAsString());
        }
        return null;
    }

    private static String type(String catalogueType) {
        switch (catalogueType) {
            case "series":
                return "SERIES";
            case "live":
                return "CHANNEL";
            default:
                return "MOVIE";
        }
    }

    private static JsonObject summary(String id, String type, String title, String synopsis, String image) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("type", type);
        JsonObject titles = new JsonObject();
        titles.addProperty("local", title);
        titles.addProperty("eng", title);
        out.add("title", titles);
        out.addProperty("synopsis", synopsis);
        out.add("tags", new JsonArray());
        JsonObject posters = new JsonObject();
        for (String size : new String[]{"large", "medium", "homeKeyVisual"}) {
            JsonObject poster = new JsonObject();
            poster.addProperty("photoUrl", image);
            posters.add(size, poster);
        }
        out.add("posters", posters);
        return out;
    }

    private JsonObject thematicPackage(JsonObject thematic) {
        JsonObject out = new JsonObject();
        out.addProperty("id", thematic.get("id").getAsString());
        out.addProperty("type", "THEMATIC");
        out.addProperty("status", "PUBLISHED");
        out.addProperty("backgroundColor", thematic.get("backgroundColor").getAsString());
        out.addProperty("textButtonsStyle", thematic.get("textButtonsStyle").getAsString());
        out.addProperty("curationTitleColor", thematic.get("curationTitleColor").getAsString());
        JsonArray children = new JsonArray();
        for (JsonElement e : thematic.getAsJsonArray("widgets")) {
            JsonObject widget = e.getAsJsonObject();
            JsonObject child = new JsonObject();
            child.addProperty("id", widget.get("id").getAsString());
            child.addProperty("title", widget.get("title").getAsString());
            child.addProperty("biTitle", widget.get("title").getAsString());
            child.addProperty("synopsis", widget.has("synopsis") ? widget.get("synopsis").getAsString() : "");
            child.addProperty("widgetStyle", widget.get("widgetStyle").getAsString());
            child.addProperty("showSeeAll", false);
            child.addProperty("contentType", "CURATIONS");
            if (widget.has("image")) {
                JsonObject bannerImage = new JsonObject();
                JsonObject bigScreen = new JsonObject();
                bigScreen.addProperty("photoUrl", widget.get("image").getAsString());
                bannerImage.add("bigScreen", bigScreen);
                child.add("bannerImage", bannerImage);
            }
            JsonArray buttons = new JsonArray();
            if (widget.has("buttons")) {
                for (JsonElement b : widget.getAsJsonArray("buttons")) {
                    JsonObject button = b.getAsJsonObject().deepCopy();
                    button.addProperty("status", true);
                    buttons.add(button);
                }
            }
            child.add("textButtons", buttons);
            JsonObject spacing = new JsonObject();
            spacing.addProperty("top", 2);
            spacing.addProperty("bottom", 2);
            child.add("spacing", spacing);
            children.add(child);
        }
        out.add("children", children);
        return out;
    }

    private static byte[] image(String path) throws java.io.IOException {
        boolean tab = path.startsWith("/tabs/");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(tab ? 192 : 160, tab ? 48 : 90,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String string(JsonObject variables, String name) {
        return variables.has(name) && !variables.get(name).isJsonNull() ? variables.get(name).getAsString() : "";
    }
}
