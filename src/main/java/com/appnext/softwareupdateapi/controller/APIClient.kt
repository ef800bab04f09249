/*
 * Lazily creates one shared Retrofit ApiService for the update server. The client getter uses
 * double-checked locking on a volatile field, so the first callers build the service once and
 * later calls get the cached one. Building reads the base URL, attaches an OkHttpClient with long
 * timeouts and connection retry, and adds a Gson converter for bodies.
 */
package com.appnext.softwareupdateapi.controller

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {
    /**
     * Volatile so that a service assigned inside the lock is seen fully built by threads that read
     * it without locking.
     */
    @Volatile
    private var apiService: ApiService? = null

    private var BASE_URL = "https://updates.example/engine/"
    /**
     * TimeUnit.SECONDS.toMillis(1500) gives 1,500,000, which addTimeout passes as milliseconds;
     * the read and write limits below come to 1,000,000 ms each.
     */
    val CONNECTION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(1500)
    val READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(1000)
    val WRITE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(1000)


  val client: ApiService?
        get() {
            if (apiService == null) {
                // The second null check inside the lock stops a thread that waited here from
                // building another service after the first thread has finished.
                synchronized(APIClient::class.java) {
                    if (apiService == null) {
                        apiService =
                            setUpRetrofitApiService()
                    }
                }
            }
            return apiService
        }

    private fun setUpRetrofitApiService(): ApiService {
        // The system property versionserver.url, when set, replaces BASE_URL (a local server).
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("versionserver.url", BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Each read builds a new OkHttpClient, and setUpRetrofitApiService reads it once for each
     * service it builds.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            addTimeout(builder)
            return builder.build()
        }

    private fun addTimeout(builder: OkHttpClient.Builder) {
        builder.connectTimeout(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        // OkHttp retries on its own when a connection fails, before any failure reaches the
        // caller.
        builder.retryOnConnectionFailure(true)
    }

    private fun addLogging(builder: OkHttpClient.Builder) {
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        builder.networkInterceptors().add(interceptor)
    }

    private fun addHeader(builder: OkHttpClient.Builder) {
        builder.interceptors().add(Interceptor { chain ->
            val original = chain.request()
            val request = original.newBuilder()
                .addHeader("Authorization", "")
                .addHeader("userId", "")
                .build()
            chain.proceed(request)
        })
    }
}
