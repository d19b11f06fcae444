/*
 * Extends the DASH manifest parser to turn one ContentProtection element into a pair of its scheme
 * value and DRM scheme data. The lowercased schemeIdUri picks the DRM system: the generic MP4
 * protection URI builds a common PSSH atom from default_KID, and the two UUID URIs select
 * PlayReady or Widevine. Child elements are then read up to the ContentProtection end tag, where
 * they can supply a license URL, a base64 pssh box or a PlayReady payload. Scheme data exists only
 * when a system UUID is known at the end.
 */
package com.zentevia.asiaplayplayerkit.dash.manifest;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.XmlPullParserUtil;
import com.google.common.base.Ascii;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ZenteViaDashManifestParser extends DashManifestParser {

    private static final String TAG = "ZenteViaDashManifestParser";

    public ZenteViaDashManifestParser() {
        super();
    }

    @Override
    public Pair<String, DrmInitData.SchemeData> parseContentProtection(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // The parser must sit on the ContentProtection start tag, and it is left on the matching
        // end tag.
        String schemeIdUri = xpp.getAttributeValue(null, "schemeIdUri");
        String schemeValue = null;
        String licenseServerUrl = null;
        UUID uuid = null;
        byte[] psshAtom = null;
        if (schemeIdUri != null) {
            try {
                String lowerSchemeIdUri = Ascii.toLowerCase(schemeIdUri);
                byte schemeIndex = -1;
                // The hash-code switch followed by equals acts as a string switch; schemeIndex
                // stays -1 for any other URI and reaches the default branch.
                switch(lowerSchemeIdUri.hashCode()) {
                    case 489446379:
                        if (lowerSchemeIdUri.equals("urn:uuid:9a04f079-9840-4286-ab92-e65be0885f95")) {
                            schemeIndex = 1;
                        }
                        break;
                    case 755418770:
                        if (lowerSchemeIdUri.equals("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {
                            schemeIndex = 2;
                        }
                        break;
                    case 1812765994:
                        if (lowerSchemeIdUri.equals("urn:mpeg:dash:mp4protection:2011")) {
                            schemeIndex = 0;
                        }
                        break;
                }

                switch(schemeIndex) {
                    case 0:
                        schemeValue = xpp.getAttributeValue(null, "value");
                        String defaultKidAttribute = XmlPullParserUtil.getAttributeValueIgnorePrefix(xpp, "default_KID");
                        if (!TextUtils.isEmpty(defaultKidAttribute) && !"00000000-0000-0000-0000-000000000000".equals(defaultKidAttribute)) {
                            // Several key IDs may be whitespace-separated: two IDs give a
                            // two-element array, and the built atom lists both under the common
                            // PSSH system ID. A malformed ID makes UUID.fromString throw into the
                            // catch below.
                            String[] defaultKIds = defaultKidAttribute.split("\\s+");
                            UUID[] uuids = new UUID[defaultKIds.length];

                            for(int i = 0; i < defaultKIds.length; ++i) {
                                uuids[i] = UUID.fromString(defaultKIds[i]);
                            }

                            uuid = C.COMMON_PSSH_UUID;
                            psshAtom = PsshAtomUtil.buildPsshAtom(uuid, uuids, null);
                            break;
                        }

                        // When default_KID is missing or empty, or equals the literal compared
                        // above, no atom is built and no system is chosen, so only a later pssh
                        // child can supply one.
                        uuid = null;
                        break;
                    case 1:
                        uuid = C.PLAYREADY_UUID;
                        schemeValue = null;
                        break;
                    case 2:
                        uuid = C.WIDEVINE_UUID;
                        schemeValue = null;
                        break;
                    default:
                        uuid = null;
                        schemeValue = null;
                        break;
                }
            } catch (Exception e) {
                // Any failure while reading the scheme, such as a malformed key ID, still yields
                // scheme data under C.WIDEVINE_UUID instead of failing the whole manifest.
                uuid = C.WIDEVINE_UUID;
            }
        }

        do {
            xpp.next();
            if (XmlPullParserUtil.isStartTag(xpp, "ms:laurl")) {
                licenseServerUrl = xpp.getAttributeValue(null, "licenseUrl");
            } else if (psshAtom == null && XmlPullParserUtil.isStartTagIgnorePrefix(xpp, "pssh") && xpp.next() == 4) {
                byte[] decodedPsshData = Base64.decode(xpp.getText(), 0);
                uuid = PsshAtomUtil.parseUuid(decodedPsshData);
                // A malformed box clears uuid, so even a Widevine or PlayReady scheme yields null
                // scheme data unless a later pssh child parses.
                if (uuid == null) {
                    Log.i(TAG, "Skipping malformed cenc:pssh data");
                    psshAtom = null;
                } else {
                    psshAtom = decodedPsshData;
                }
            } else if (psshAtom == null && C.PLAYREADY_UUID.equals(uuid) && XmlPullParserUtil.isStartTag(xpp, "mspr:pro") && xpp.next() == 4) {
                psshAtom = PsshAtomUtil.buildPsshAtom(C.PLAYREADY_UUID, Base64.decode(xpp.getText(), 0));
            } else {
                maybeSkipTag(xpp);
            }
        } while(!XmlPullParserUtil.isEndTag(xpp, "ContentProtection"));

        DrmInitData.SchemeData schemeData;


        // For example, a Widevine URI with no pssh child gives scheme data with a null atom, while
        // an unknown URI gives a null second element.
        schemeData = uuid != null ? new DrmInitData.SchemeData(uuid, licenseServerUrl, "video/mp4", psshAtom) : null;

        return Pair.create(schemeValue, schemeData);

    }
}
