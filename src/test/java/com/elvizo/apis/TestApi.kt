package com.elvizo.apis

import java.net.ServerSocket
import java.net.Socket

/**
 * Starts the web API stand-in (stubs/api-server) once per JVM on a free port and points the
 * system property api.base.url, which ServiceGenerator reads, at it. Read baseUrl before anything
 * creates a service, e.g. from a @BeforeClass.
 */
object TestApi {
    private const val PROPERTY = "api.base.url"

    val baseUrl: String = System.getProperty(PROPERTY) ?: start()

    private fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("python3", "stubs/api-server/server.py", port.toString())
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(100) {
            try {
                Socket("127.0.0.1", port).close()
                val url = "http://127.0.0.1:$port/"
                System.setProperty(PROPERTY, url)
                return url
            } catch (e: java.io.IOException) {
                Thread.sleep(100)
            }
        }
        error("The API stand-in did not start on port $port")
    }
}

/** Surefire's run listener: starts the stand-in before any test, whatever the order of classes. */
class TestApiListener : org.junit.runner.notification.RunListener() {
    override fun testRunStarted(description: org.junit.runner.Description?) {
        TestApi.baseUrl
    }
}
