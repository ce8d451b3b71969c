package com.tornerex.common.data.network

import android.content.pm.ApplicationInfo
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.data.network.interceptor.EncryptInterceptor
import com.tornerex.common.data.network.interceptor.NullOnEmptyConverterFactory
import com.ixdarex.czh.common.data.network.interceptor.HeaderInterceptor
import com.ixdarex.czh.common.data.network.interceptor.RewriteCacheControlInterceptor
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class RetrofitManager {
    /**
     * The holder object is initialized on first access to instance, which the JVM does once and
     * thread-safely.
     */
    object SingletonHolder {
        val INSTANCE = RetrofitManager()
    }

    companion object {
        val instance: RetrofitManager
            @JvmName("instance") get() = SingletonHolder.INSTANCE

        /** The same singleton as instance, for the callers that ask for it by method. */
        @JvmStatic
        fun getInstance(): RetrofitManager = instance
        /**
         * Every create call shares this and replaces it with a newly built Retrofit.
         */
        private lateinit var retrofit: Retrofit

        /** One cache for every client, so the cache directory is opened only once. */
        private val httpCache: Cache by lazy {
            Cache(File(BaseApplication.baseAppContext.cacheDir, "cache"), 1024 * 1024 * 100)
        }
    }

    /**
     * 功能描述：生成OkHttpClient
     * @return OkHttpClient
     */
    private fun getOkHttpClient(): OkHttpClient {
        // Each call builds a new client, so each created service gets its own connection pool; all
        // share one cache. Application interceptors run in the order added: headers, encryption, then
        // logging.
        return OkHttpClient.Builder()
            //设置读取超时时间
            .readTimeout(60, TimeUnit.SECONDS)
            //设置请求超时时间
            .connectTimeout(60, TimeUnit.SECONDS)
            //设置响应拦截器 自定义缓存设置
            .addNetworkInterceptor(RewriteCacheControlInterceptor())
            //添加头信息拦截器
            .addInterceptor(HeaderInterceptor())
            //对外数据接口加密
            .addInterceptor(EncryptInterceptor())
            //设置请求日志拦截器
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = if ((BaseApplication.baseAppContext.applicationInfo.flags and
                        ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            //设置写入超时时间
            .writeTimeout(20, TimeUnit.SECONDS)
            .cache(httpCache)
            //设置连接池 同时最多保持32个空闲连接，每个连接最多空闲1秒
            .connectionPool(ConnectionPool(32, 1, TimeUnit.SECONDS))
            .build()
    }

    /**
     * 生成Retrofit并创建接口服务
     * @param service 接口类
     * @return 接口服务实例
     */
    fun <T> create(service: Class<T>): T {
        // NullOnEmptyConverterFactory is added first, so Retrofit asks it before Gson for each
        // body.
        retrofit = Retrofit.Builder().client(getOkHttpClient())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("diantu.baseUrl") ?: "https://app.example/api/")
            .build()
        return retrofit.create(service) ?: throw RuntimeException("Api service is null!")
    }
}
