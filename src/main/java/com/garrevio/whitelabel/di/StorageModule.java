/*
 * Builds the shared network and image-loading singletons. One OkHttpClient with a disk cache is
 * reused by both the Picasso image loader and the Retrofit-backed Api. One Gson is what Retrofit
 * uses to convert JSON. Dagger resolves the order, so the client exists before Picasso or the Api
 * is built.
 */
package com.garrevio.whitelabel.di;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.logic.Api;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public final class StorageModule {

  @Provides @Singleton OkHttpClient provideOkHttpClient(WhitelabelApp app) {
    // The cache lives in an "http" folder under the app cache directory and is capped at 10L *
    // 1024 * 1024 = 10,485,760 bytes; the long literal keeps the product in long arithmetic.
    return new OkHttpClient.Builder().cache(new Cache(new File(app.getCacheDir(), "http"), 10L * 1024 * 1024)).build();
  }

  @Provides @Singleton Picasso providePicasso(WhitelabelApp app, OkHttpClient okHttpClient) {
    return new Picasso.Builder(app).downloader(new OkHttp3Downloader(okHttpClient)).build();
  }

  @Provides @Singleton Gson provideGson() {
    return new Gson();
  }

  @Provides @Singleton Api provideApi(Gson gson, OkHttpClient okHttpClient, AppConfig appConfig) {
    // Retrofit requires this base URL to end with '/' and throws if it cannot be parsed.
    return new Retrofit.Builder().baseUrl(appConfig.serverUrl).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(Api.class);
  }
}
