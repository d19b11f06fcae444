/*
 * Supplies a DashManifestParser, so an implementation decides which parser instance is used.
 */
package com.zentevia.asiaplayplayerkit.base;

import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

public interface DashManifestParserFactory {
    DashManifestParser createDashManifestParser();
}
