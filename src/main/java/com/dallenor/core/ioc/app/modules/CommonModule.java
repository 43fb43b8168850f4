/*
 * Builds the shared HTTP stack. One OkHttpClient feeds Retrofit, the request client and the upload
 * client, and the photo and file uploaders both sit on that one upload client. Every provider here
 * is @Singleton, so the component creates each object once, and the order of construction follows
 * these parameters.
 */
package com.dallenor.core.ioc.app.modules;

import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.common.http.impl.OkHttpRequestClient;
import com.dallenor.core.common.upload.IFileUpLoader;
import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;
import com.dallenor.core.common.upload.core.client.impl.OkHttpUpLoadClient;
import com.dallenor.core.common.upload.impl.FileUpLoader;
import com.dallenor.core.common.upload.impl.PhotoUpLoader;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import mobi.obreto.gsp.chat.proto.ProtoConstant;

import retrofit.ProtoConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

@Module
public class CommonModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // 初始化网络请求客户端
        OkHttpClient httpClient = new OkHttpClient();
        // Each limit covers one phase separately, so a request that connects slowly and then reads
        // slowly can take well over 30 seconds in total.
        httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        return httpClient;
    }

    /**
     * Reuses the singleton client, so Retrofit calls share its timeouts and connection pool. The
     * Rx adapter lets service methods return observables, and the converter reads and writes
     * protocol buffer bodies.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient httpClient) {
        // 初始化Retrofit并添加Rx支持
        return new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(ProtoConstant.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ProtoConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    IHttpRequestClient provideHttpRequestClient(OkHttpClient httpClient) {
        return new OkHttpRequestClient(httpClient);
    }

    @Provides
    @Singleton
    IUpLoadClient provideUpLoadClient(OkHttpClient httpClient) {
        return new OkHttpUpLoadClient(httpClient);
    }

    /**
     * Both uploaders receive the same IUpLoadClient instance because that binding is scoped.
     */
    @Provides
    @Singleton
    IPhotoUpLoader providePhotoUpLoader(IUpLoadClient upLoadClient) {
        return new PhotoUpLoader(upLoadClient);
    }

    @Provides
    @Singleton
    IFileUpLoader provideFileUpLoader(IUpLoadClient upLoadClient) {
        return new FileUpLoader(upLoadClient);
    }

}
