package sa.talrolor.iStoria

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** The tests' own HTTP server on this machine; goal.api.url points the app's backend calls at it. */
object LocalServer {
    /** A week of goals as the backend sends it. */
    const val GOAL = """{"today":{"key":"We","practice_and_goal_status":"TODAY_IN_PROGRESS","done_chapters":2,"chapter_goal":3,
        "done_practices":1,"practice_goal":4,"day_off":false},
      "goals":[{"key":"Mo","practice_and_goal_status":"GOAL_ACHIEVED","goal":3,"done_chapters":3,"day_off":false},
        {"key":"Tu","practice_and_goal_status":"GOAL_NOT_ACHIEVED","goal":3,"done_chapters":1,"day_off":false},
        {"key":"We","practice_and_goal_status":"TODAY_IN_PROGRESS","goal":3,"done_chapters":2,"day_off":false},
        {"key":"Th","practice_and_goal_status":"GOAL_NOT_SEATED","goal":0,"done_chapters":0,"day_off":true}],
      "streak":{"streak":1,"is_restore":false,"is_take_today_streak":false}}"""

    /** What a request gets: status and body, by path. */
    @Volatile var answer: (String) -> Pair<Int, ByteArray> = { 200 to GOAL.toByteArray() }
    /**
     * Written on the server's thread and read by the tests, hence volatile.
     */
    @Volatile var lastRequest: Pair<String, String?>? = null

    /**
     * Port 0 lets the system pick a free port, which url then reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.toString()
            lastRequest = path to exchange.requestHeaders.getFirst("Authorization")
            val (status, body) = answer(path)
            // A length of -1 tells HttpServer to send no body, which the empty 401 and 204 answers
            // rely on.
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}/"

    init {
        System.setProperty("goal.api.url", url)
    }
}
