package com.fenridex

import android.os.Looper
import com.fenridex.stubs.ApiServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.net.URLStreamHandler
import java.time.Duration

/**
 * Starts the stand-in API server (stubs/server) once and points the app's fixed https hosts at it:
 * an https URL is opened as http on 127.0.0.1 at the port in the "stub.port" property.
 */
object TestServer {
    /**
     * Started once, on the first use of this object. The data file comes from the "stub.data"
     * property or the sample file.
     */
    val server = ApiServer(File(System.getProperty("stub.data", "stubs/server/sample-data.json"))).start()

    init {
        // stub.port is set before any https request can go through the handler.
        up(true)
        try {
            // The JVM accepts this factory only once and throws an Error on a second call.
            URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") LocalHttps() else null }
        } catch (alreadySet: Error) {
            // set by an earlier class loader of this JVM; it reads the same property
        }
    }

    /** Up: requests reach the server; down: they go to a port where nothing listens. */
    fun up(isUp: Boolean) {
        // The free port is closed at once, so connections to it are refused.
        val port = if (isUp) server.port else ServerSocket(0).use { it.localPort }
        System.setProperty("stub.port", port.toString())
    }

    /** GETs a path of the server as the app would, through its https host. */
    fun get(path: String) = URL("https://fenridex.com$path").readText()

    private class LocalHttps : URLStreamHandler() {
        override fun openConnection(u: URL) =
                URL("http", "127.0.0.1", System.getProperty("stub.port").toInt(), u.file).openConnection()
    }
}

/** Runs the main looper, as the device would, until the condition holds. */
fun idleUntil(what: String = "the screen", condition: () -> Boolean) {
    // Gives up after 15 seconds of wall time.
    val end = System.currentTimeMillis() + 15000
    while (true) {
        // Posted main-thread callbacks run here. The sleep below gives background work time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}
