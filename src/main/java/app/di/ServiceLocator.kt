package app.di

import android.app.Application
import app.converter.ResponseFormatConverterFactory
import app.viewmodel.ViewModelFactory
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ServiceLocator {
    /**
     * The system property that points every HTTP service of the app at one server (the README names it), such as
     * http://127.0.0.1:8080/; read on each request. Unset, requests go to the hosts the services name.
     */
    const val API_URL_PROPERTY = "speedtest.api.url"

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val target = System.getProperty(API_URL_PROPERTY)?.let { HttpUrl.get(it) }
                val url = target?.let {
                    request.url().newBuilder().scheme(it.scheme()).host(it.host()).port(it.port()).build()
                } ?: request.url()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl("https://api.example/")
            .client(client)
            .addConverterFactory(ResponseFormatConverterFactory.build())
            .build()
    }

    fun <T> getService(service: Class<T>): T = retrofit.create(service)

    fun provideViewModelFactory(application: Application): ViewModelFactory = ViewModelFactory(application)
}
