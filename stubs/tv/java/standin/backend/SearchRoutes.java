/*
 * Backend stand-in: the routes of search (job 4) as SearchRepository (the search page's keyword
 * suggestions, SearchKeywordSuggestions) and SearchContentProvider (the launcher's global search,
 * SearchProgramSummaries) call them. A catalogue program matches when its title holds the typed
 * text, ignoring case; a person matches when their name (a program's cast or director) holds it.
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
                (r, v) -> summaries(v.has("input") && v.get("input").isJsonObject() ? text(v.getAsJsonObject("input"), "keyword") : ""));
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
            persons.add(suggestion("p-" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), name, null));
        }
        JsonObject o = new JsonObject();
        o.add("programs", programs);
        o.add("persons", persons);
        return o;
    }

    private JsonObject summaries(String keyword) {
        JsonArray records = new JsonArray();
        for (JsonElement e : catalogue.array("programs")) {
            JsonObject p = e.getAsJsonObject();
            if (matches(str(p, "title"), keyword)) {
                records.add(record(p));
            }
        }
        JsonObject related = new JsonObject();
        related.addProperty("title", keyword);
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", records.size());
        o.add("related", related);
        o.add("records", records);
        return o;
    }

    private static JsonObject record(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        o.addProperty("type", str(p, "type"));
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
