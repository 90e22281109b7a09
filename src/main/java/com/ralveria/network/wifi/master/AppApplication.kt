/*
 * Saves the application context in a static at startup, for code that has no Context of its own.
 */
package com.ralveria.network.wifi.master

import android.app.Application
import android.content.Context

class AppApplication : Application() {

    companion object {
        /**
         * The application context, kept when the app starts.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Reading context before this line runs throws, since it is lateinit.
        context = applicationContext
    }
}
