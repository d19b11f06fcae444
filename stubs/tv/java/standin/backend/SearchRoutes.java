/*
 * Backend stand-in: the routes of search as SearchRepository (the search page's keyword
 * suggestions, SearchKeywordSuggestions) and SearchContentProvider (the launcher's global search,
 * SearchProgramSummaries; ProgramListRepository sends the same operation with a personId or an
 * award instead of a keyword) call them. A catalogue program matches when its title holds the
 * typed text, ignoring case, when the person is in its cast or directs it, or when it holds the
 * award (titlePage.details.<id>.awards: by id, or by name and year); a person matches when their
 * name (a program's cast or director) holds the typed text.
 * Person ids follow TitleRoutes ("p-" and the name in lower case, dashes between words). The field
 * names follow the app's models (cloud/model3 GqlSearchKeywordSuggestions, GqlSearchSuggestion,
 * GqlSearchPrograms and GqlProgram).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class SearchRoutes {
    private final Backend backend;
    private final Catalogue catalogue;

    SearchRoutes(Backend backend) {
        this.backend = backend;
        this.catalogue = backend.catalogue();
    }

    void install() {
        backend.graphql("SearchKeywordSuggestions", "searchKeywordSuggestions",
                (r, v) -> suggestions(text(v, "keyword")));
        backend.graphql("SearchProgramSummaries", "searchProgramSummaries",
                (r, v) -> summaries(v.has("input") && v.get("input").isJsonObject() ? v.getAsJsonObject("input") : new JsonObject(),
                        v.has("offset") && !v.get("offset").isJsonNull() ? v.get("offset").getAsInt() : 0,
                        v.has("limit") && !v.get("limit").isJsonNull() ? v.get("limit").getAsInt() : Integer.MAX_VALUE));
    }

    private JsonObject suggestions(String keyword) {
        JsonArray programs = new JsonArray();
        Set<String> people = new LinkedHashSet<>();
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject p = e.getAsJsonObject();
            if (matches(str(p, "title"), keyword)) {
                programs.add(suggestion(str(p, "id"), str(p, "title"), str(p, "image")));
            }
            for (String name : names(p)) {
                if (matches(name, keyword)) {
                    people.add(name);
                }
            }
        }
        JsonArray persons = new JsonArray();
        for (String name : people) {
            persons.add(suggestion(personId(name), name, null));
        }
        JsonObject o = new JsonObject();
        o.add("programs", programs);
        o.add("persons", persons);
        return o;
    }

    private JsonObject summaries(JsonObject input, int offset, int limit) {
        String keyword = text(input, "keyword");
        String personId = text(input, "personId");
        String awardId = text(input, "awardId");
        String awardName = text(input, "awardName");
        String awardYear = text(input, "awardYear");
        String related = keyword;
        JsonArray matched = new JsonArray();
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject p = e.getAsJsonObject();
            boolean match;
            if (!personId.isEmpty()) {
                match = false;
                for (String name : names(p)) {
                    if (personId.equals(personId(name))) {
                        match = true;
                        related = name;
                    }
                }
            } else if (!awardId.isEmpty() || !awardName.isEmpty()) {
                JsonObject award = award(str(p, "id"), awardId, awardName, awardYear);
                match = award != null;
                if (match) {
                    related = str(award, "name");
                }
            } else {
                match = matches(str(p, "title"), keyword);
            }
            if (match) {
                matched.add(record(p));
            }
        }
        JsonArray records = new JsonArray();
        for (int i = Math.max(offset, 0); i < matched.size() && records.size() < limit; i++) {
            records.add(matched.get(i));
        }
        JsonObject relatedObj = new JsonObject();
        relatedObj.addProperty("title", related);
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", matched.size());
        o.add("related", relatedObj);
        o.add("records", records);
        return o;
    }

    /** The program's award with the given id, or the given name (and year, when one is given). */
    private JsonObject award(String programId, String awardId, String awardName, String awardYear) {
        JsonElement details = catalogue.get("titlePage.details." + programId);
        if (details == null || !details.isJsonObject() || !details.getAsJsonObject().has("awards")) {
            return null;
        }
        for (JsonElement a : details.getAsJsonObject().getAsJsonArray("awards")) {
            JsonObject award = a.getAsJsonObject();
            boolean byId = !awardId.isEmpty() && awardId.equals(str(award, "id"));
            boolean byName = awardId.isEmpty() && awardName.equalsIgnoreCase(str(award, "name"))
                    && (awardYear.isEmpty() || awardYear.equals(str(award, "year")));
            if (byId || byName) {
                return award;
            }
        }
        return null;
    }

    private static JsonObject record(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        String type = str(p, "type");
        o.addProperty("type", "series".equals(type) ? "SERIES" : "live".equals(type) ? "CHANNEL" : "MOVIE");
        JsonObject title = new JsonObject();
        title.addProperty("local", str(p, "title"));
        title.addProperty("eng", str(p, "title"));
        o.add("title", title);
        o.addProperty("synopsis", str(p, "synopsis"));
        if (p.has("year")) {
            o.addProperty("releaseYear", p.get("year").getAsInt());
        }
        o.add("tags", new JsonArray());
        o.addProperty("editorPickNote", str(p, "synopsis"));
        JsonObject medium = new JsonObject();
        medium.addProperty("photoUrl", str(p, "image"));
        JsonObject posters = new JsonObject();
        posters.add("medium", medium);
        posters.add("large", medium);
        o.add("posters", posters);
        JsonObject playerInfo = new JsonObject();
        playerInfo.addProperty("duration", p.has("durationSeconds") ? p.get("durationSeconds").getAsInt() : 0);
        o.add("playerInfo", playerInfo);
        return o;
    }

    private static JsonObject suggestion(String id, String name, String photoUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        if (photoUrl != null) {
            o.addProperty("photoUrl", photoUrl);
        } else {
            o.add("photoUrl", JsonNull.INSTANCE);
        }
        return o;
    }

    private static Set<String> names(JsonObject p) {
        Set<String> names = new LinkedHashSet<>();
        if (p.has("cast") && p.get("cast").isJsonArray()) {
            for (JsonElement n : p.getAsJsonArray("cast")) {
                names.add(n.getAsString());
            }
        }
        String director = str(p, "director");
        if (director != null) {
            names.add(director);
        }
        return names;
    }

    private static String personId(String name) {
        return "p-" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static boolean matches(String name, String keyword) {
        return name != null && !keyword.isEmpty()
                && name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static String text(JsonObject v, String key) {
        return v != null && v.has(key) && !v.get(key).isJsonNull() ? v.get(key).getAsString().trim() : "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
