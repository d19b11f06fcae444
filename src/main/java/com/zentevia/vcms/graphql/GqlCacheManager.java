package com.zentevia.vcms.graphql;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class GqlCacheManager {


    public static GqlCacheManager instance;

    /**
     * Lazy creation is unsynchronized, so first calls from two threads can make two instances.
     */
    public static GqlCacheManager getInstance() {
        if (instance == null) {
            instance = new GqlCacheManager();
        }
        return instance;
    }

    public HashMap<String, String> cache = new HashMap<>();

    /**
     * Caches by path and file name, so equal names in different folders get separate entries; a
     * failed read caches the empty text too.
     */
    public final String getCachedOrLoad(final Context context, final String path, final String fileName) {
        final String result;
        final String key = path + "/" + fileName;
        if (cache.containsKey(key)) {
            result = cache.get(key);
        } else {
            result = readAsset(context, key);
            cache.put(key, result);
        }
        return result;
    }

    /**
     * Load query from asset, and append the fragment .graphql files it references.
     * @param context : Android Context
     * @param endPoint : end point whose asset folder holds the query
     * @param fileName : query file name
     * @return query text followed by its fragments
     */
    public String buildQuery(Context context, final GqlEndPoint endPoint, final String fileName) {
        // Each fragment referenced as "...Name" is appended once, however often referenced, from the "fragment"
        // subfolder as Name.graphql; missing or empty fragments are skipped.
        final String query = getCachedOrLoad(context, endPoint.path, fileName);
        final StringBuilder sb = new StringBuilder();
        sb.append(query);
        // An empty or unreadable query skips the fragment scan and returns "".
        if (!TextUtils.isEmpty(query)) {
            final ArrayList<String> fragmentNames = GqlQueryFilterUtils.findAll(query, GqlQueryFilterUtils.fragmentPattern);
            for (final String fragmentName : new LinkedHashSet<>(fragmentNames)) {
                String fragmentQuery = getCachedOrLoad(context, endPoint.path + "/fragment", fragmentName + ".graphql");
                if (!TextUtils.isEmpty(fragmentQuery)) {
                    sb.append("\n");
                    sb.append(fragmentQuery);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Drops "#" comments and blank lines; on IOException whatever was read so far is returned
     * instead of throwing.
     */
    public final String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bf.readLine()) != null) {
                final String lineText = GqlQueryFilterUtils.stripComments(line);
                if (!TextUtils.isEmpty(lineText.trim())) {
                    sb.append(lineText);
                    sb.append('\n');
                }
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
