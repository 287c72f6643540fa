/*
 * Registers a loader that lets Glide take an Api.GifResult as its model, turning it into the URL
 * of its fixed_height image and fetching that with Glide's own URL loader. registerComponents
 * wires the factory in, and each build wraps the GlideUrl loader that Glide resolves at that time.
 */
package com.jalvilio.jokegifs.gifs;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Lets Glide load an Api.GifResult itself, from its fixed_height URL. Declared in the manifest,
 * where Glide finds it.
 */
public class GifGlideModule implements GlideModule {

    /**
     * Left empty, so Glide keeps its default options.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(Api.GifResult.class, InputStream.class, new ModelLoaderFactory<Api.GifResult, InputStream>() {
            @Override
            public ModelLoader<Api.GifResult, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new GifResultLoader(multiFactory.build(GlideUrl.class, InputStream.class));
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class GifResultLoader extends BaseGlideUrlLoader<Api.GifResult> {
        GifResultLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
            super(urlLoader);
        }

        @Override
        protected String getUrl(Api.GifResult model, int width, int height, Options options) {
            // Width and height are ignored: every target size gets the same fixed_height URL.
            return model.images.fixed_height.url;
        }

        @Override
        public boolean handles(Api.GifResult model) {
            // Accepts every GifResult, so this loader is tried for all of them.
            return true;
        }
    }
}
