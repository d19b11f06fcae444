package com.zentevia.asiaplay.cloud.graphql;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Load Gql files, and cache their content.
 */
public class GqlCacheManager {

    public HashMap<String, String> cache = new HashMap<>();

    public static GqlCacheManager instance;

    public static GqlCacheManager getInstance() {
        if (instance == null)
            instance = new GqlCacheManager();
        return instance;
    }

    /**
     * Returns the asset text cached under its path and fileName, reading and caching it on first
     * use, so two paths holding the same file name get separate entries.
     */
    public final String loadCachedFile(Context context, String filePath, String fileName) {
        String query;
        String key = filePath + "/" + fileName;
        if (cache.containsKey(key)) {
            query = cache.get(key);
        } else {
            // A failed read yields an empty string, and that empty string is cached too, so the
            // file is not retried on later calls.
            query = readAssetFile(context, key);
            cache.put(key, query);
        }
        return query;
    }

    /**
     * Builds the query text followed by every fragment it spreads, each fragment read from the
     * "fragment" folder under the endpoint path.
     */
    public String buildQueryWithFragments(Context context, GqlEndPoint endPoint, String fileName) {
        String query = loadCachedFile(context, endPoint.path, fileName);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(query);

        // Find related fragment name and append them to the end of query string.
        if (!TextUtils.isEmpty(query)) {
            // Only fragments spread directly in the query are appended; fragments spread inside a
            // fragment are not followed. A fragment spread twice is appended once.
            ArrayList<String> fragmentList = GqlQueryFilterUtils.findGroupTwoMatches(query, GqlQueryFilterUtils.fragmentSpreadPattern);
            String fragment = "";
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.indexOf(fragmentList.get(i)) < i) continue;
                fragment = loadCachedFile(context, endPoint.path + "/fragment", fragmentList.get(i) + ".graphql");
                if (!TextUtils.isEmpty(fragment)) {
                    stringBuilder.append("\n");
                    stringBuilder.append(fragment);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reads an asset line by line, dropping "#" comments and blank lines, and ends each kept line
     * with a newline. On IOException it returns whatever was read so far.
     */
    public final String readAssetFile(Context context, String fileName) {
        StringBuilder returnString = new StringBuilder();
        try {
            InputStream fIn;
            AssetManager mAssetManager;
            BufferedReader reader;
            String st;
            mAssetManager = context.getAssets();
            fIn = mAssetManager.open(fileName);
            reader = new BufferedReader(new InputStreamReader(fIn));
            while ((st = reader.readLine()) != null) {
                // Any "#" onward is removed, including a "#" inside a string literal.
                st = GqlQueryFilterUtils.removeComments(st);
                if (!TextUtils.isEmpty(st.trim())) {
                    returnString.append(st).append('\n');
                }
            }
            // Not reached when a read throws, so the reader stays open in that case.
            reader.close();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }
        return returnString.toString();
    }

}
