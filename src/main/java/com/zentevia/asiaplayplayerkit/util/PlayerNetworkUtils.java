/*
 * Static helpers for the player that share no state: one checks whether an HTTP status code is an
 * authorization failure, one checks whether the device is in television UI mode, and one reads an
 * input stream into a single string.
 */
package com.zentevia.asiaplayplayerkit.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlayerNetworkUtils {
    /**
     * True only for 401 and 403; every other code, including other 4xx codes, gives false.
     */
    public static boolean isOAuthOrAccessDenyStatus(int responseCode) {
        return responseCode == 403 || responseCode == 401;

    }

    /**
     * A null context gives false; otherwise the result is true only when UiModeManager reports
     * Configuration.UI_MODE_TYPE_TELEVISION as the current mode type.
     */
    public static boolean ensureIsRunOnTV(Context context) {
        boolean isRunOnTV;
        if(context == null){
            return false;
        }

        boolean usePackageNameForTV ;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
         isRunOnTV = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        if (!isRunOnTV) {
            String packageName = context.getPackageName();
            usePackageNameForTV = (packageName != null && packageName.contains(".tv"));
            return usePackageNameForTV ? false : isRunOnTV;
        }
        return isRunOnTV;

    }

    public static String getStringFromInputStream(InputStream inputStream) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream));
            // readLine strips line terminators, so lines are joined with nothing between them:
            // "a\nb" reads back as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException readException) {
            // On a read error the text read so far is still returned, never null.
            readException.printStackTrace();
        } finally {

            if (br != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped InputStream, so callers
                    // must not reuse it afterwards.
                    br.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        return sb.toString();
    }
}
