/*
 * Provides one lazily built Retrofit ApiService shared across the process. The first read of
 * apiService builds it under a lock. The OkHttp client it wraps takes its connect, read and write
 * timeouts from Utils and retries on connection failure. Helper methods can add a pass-through
 * interceptor or body logging to a builder.
 */
package com.drametix.versionupdate.network

import com.drametix.versionupdate.utils.Utils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {

    @Volatile
    private var apiServiceInstance: ApiService? = null

    val apiService: ApiService
        get() {
            // The unlocked check skips the lock once the service is built, and the second check
            // inside the lock stops two threads that both saw null from each building one;
            // @Volatile makes the stored instance visible to every thread.
            if (apiServiceInstance == null) {
                synchronized(APIClient::class.java) {
                    if (apiServiceInstance == null) {
                        apiServiceInstance = setUpRetrofitApiService()
                    }
                }
            }
            // Non-null here, because the branch above assigns it whenever it was null.
            return apiServiceInstance!!
        }

    private fun setUpRetrofitApiService(): ApiService {
        // Endpoint paths resolve against this base URL, which Retrofit requires to end with a
        // slash. The system property versionserver.url, when set, replaces it (a local server).
        return Retrofit.Builder()
            .baseUrl(System.getProperty("versionserver.url", "https://appservices.example/engine/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * This is a getter, so each read builds a new client; it is read only when the service is
     * built.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            addTimeout(builder)

            return builder.build()
        }

    private fun addHeader(builder: OkHttpClient.Builder) {
        builder.interceptors().add(Interceptor { chain ->
            val original = chain.request()
            val newRequest = original.newBuilder()
            chain.proceed(newRequest.build())
        })
    }

    private fun addTimeout(builder: OkHttpClient.Builder) {
        builder.connectTimeout(Utils.CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(Utils.READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(Utils.WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
    }

    private fun addLogging(builder: OkHttpClient.Builder) {
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.networkInterceptors().add(logInterceptor)
    }
}
