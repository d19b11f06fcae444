/*
 * TV stand-in: the host's network for Glide. Glide fetches image addresses with its own URL
 * connection, which the backend setting's OkHttp interceptor doesn't reach; under the setting an
 * address goes where the setting sends every other host (https://host/path as <base>/host/path,
 * LocalBackend.rewrite), and is unchanged without it. TvSession puts it in Glide's registry in
 * place of the plain URL loader; the app has no Glide module of its own.
 */
package standin;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.zentevia.asiaplay.cloud.LocalBackend;

import java.io.InputStream;

final class LocalImages implements ModelLoaderFactory<GlideUrl, InputStream> {
    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
        HttpGlideUrlLoader http = new HttpGlideUrlLoader();
        return new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                // The rewritten GlideUrl is built from the address string alone, so it carries
                // Glide's default headers. Unlike the plain HTTP loader, headers set on the
                // original GlideUrl are not sent.
                return http.buildLoadData(new GlideUrl(LocalBackend.rewrite(url.toStringUrl())), width, height, options);
            }

            @Override
            public boolean handles(GlideUrl url) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
