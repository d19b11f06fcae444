/*
 * Robolectric tests of ManifestUtils.obtainDashManifest. It fetches a DASH manifest over HTTP with
 * the given headers and returns a DashManifestInfo: whether the manifest is dynamic, its duration,
 * and for each period a flat list of representations with their track type, format and resolved
 * base URLs. A local HttpServer serves the manifest so that the request headers can be checked as
 * well. An address that cannot be read yields null.
 */
package com.zentevia.asiaplayplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.android.exoplayer2.C;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestUtilsTest {
    /**
     * A static manifest of 1 min 30 s (90000 ms) with one period: a video set of two
     * representations and then an audio set of one, so three representations in document order.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT1M30S\" minBufferTime=\"PT2S\">\n"
            + " <Period id=\"0\" start=\"PT0S\">\n"
            + "  <AdaptationSet contentType=\"video\" mimeType=\"video/mp4\" codecs=\"avc1.64001f\">\n"
            + "   <Representation id=\"v-720\" bandwidth=\"2500000\" width=\"1280\" height=\"720\"><BaseURL>video/720.mp4</BaseURL></Representation>\n"
            + "   <Representation id=\"v-1080\" bandwidth=\"5000000\" width=\"1920\" height=\"1080\"><BaseURL>video/1080.mp4</BaseURL></Representation>\n"
            + "  </AdaptationSet>\n"
            + "  <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"en\">\n"
            + "   <Representation id=\"a-en\" bandwidth=\"128000\" audioSamplingRate=\"48000\"><BaseURL>audio/en.mp4</BaseURL></Representation>\n"
            + "  </AdaptationSet>\n"
            + " </Period>\n"
            + "</MPD>\n";

    @Test
    public void readsEveryRepresentationOfTheManifestWithItsType() throws Exception {
        // The handler runs on the server's thread, so the header it sees is passed back through an
        // AtomicReference.
        AtomicReference<String> cdnToken = new AtomicReference<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same manifest; only the token header is recorded.
        server.createContext("/", exchange -> {
            cdnToken.set(exchange.getRequestHeaders().getFirst("X-Cdn-Token"));
            byte[] bytes = MANIFEST.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The manifest sits under /vod/v1/, which is the directory its relative BaseURLs resolve
        // against.
        String manifestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/vod/v1/manifest.mpd";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Cdn-Token", "cdn-1");
        ManifestUtils.DashManifestInfo info;
        // The server is stopped in finally, so it does not keep running if the call throws.
        try {
            info = ManifestUtils.obtainDashManifest(manifestUrl, headers);
        } finally {
            server.stop(0);
        }

        assertEquals("cdn-1", cdnToken.get());
        assertFalse(info.dynamic);
        assertEquals(90000, info.durationMs);
        assertEquals(1, info.periodInfoList.size());
        List<ManifestUtils.RepresentationInfo> representations = info.periodInfoList.get(0).representationInfoList;
        // Representations are flattened across adaptation sets: indexes 0 and 1 are v-720 and
        // v-1080, and index 2 is a-en.
        assertEquals(3, representations.size());
        assertEquals(C.TRACK_TYPE_VIDEO, representations.get(0).type);
        assertEquals("v-720", representations.get(0).format.id);
        assertEquals(720, representations.get(0).format.height);
        assertEquals(5000000, representations.get(1).format.bitrate);
        // Base URLs are resolved against the manifest's address.
        assertEquals(manifestUrl.replace("manifest.mpd", "video/1080.mp4"), representations.get(1).baseUrl.get(0).url);
        // The audio format takes lang from its adaptation set and audioSamplingRate from its
        // representation.
        assertEquals(C.TRACK_TYPE_AUDIO, representations.get(2).type);
        assertEquals("en", representations.get(2).format.language);
        assertEquals(48000, representations.get(2).format.sampleRate);
    }

    @Test
    public void unreadableManifestGivesNull() throws Exception {
        // Nothing is expected to listen on port 1, so the fetch fails and null comes back instead
        // of an exception.
        assertNull(ManifestUtils.obtainDashManifest("http://127.0.0.1:1/none.mpd", null));
    }
}
