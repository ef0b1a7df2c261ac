// Stand-in for the app's backend, which can't be had here: the REST API under API_BASE, the GraphQL
// search, and YouTube's get_video_info. It reads users, videos, tracks per language and view
// counts from a JSON file and computes every answer from that data and the request.
package com.fenridex.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import javax.imageio.ImageIO

class ApiServer(dataFile: File) {
    private val data = JsonParser().parse(dataFile.readText()).asJsonObject
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }
    private val videos = data.getAsJsonArray("videos").map { it.asJsonObject }
    private val pageSize = data.get("pageSize").asInt
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/") { exchange ->
            val answer = try {
                answer(exchange)
            } catch (e: Exception) {
                Answer(500, "text/plain", e.toString().toByteArray())
            }
            exchange.responseHeaders.add("Content-Type", answer.type)
            exchange.sendResponseHeaders(answer.status, if (answer.body.isEmpty()) -1 else answer.body.size.toLong())
            exchange.responseBody.use { it.write(answer.body) }
        }
    }

    fun start(): ApiServer = apply { server.start() }

    private class Answer(val status: Int, val type: String, val body: ByteArray)

    private fun json(element: JsonElement) = Answer(200, "application/json", element.toString().toByteArray())

    private val notFound = Answer(404, "text/plain", "Not Found".toByteArray())

    @Synchronized
    private fun answer(exchange: HttpExchange): Answer {
        val path = exchange.requestURI.path
        val query = params(exchange.requestURI.rawQuery)
        val post = exchange.requestMethod == "POST"
        val parts = path.trim('/').split('/')
        return when {
            post && path == "/graphql" -> search(exchange.requestBody.reader().readText())
            post && parts.size == 4 && parts[1] == "tracks" && parts[3] == "_view" -> addView(parts[2])
            post -> notFound
            path == "/get_video_info" -> videoInfo(query["video_id"])
            parts.size == 3 && parts[1] == "images" -> image(parts[2])
            path == "/v1/videos/" -> videoList(query)
            path == "/v1/tracks/" -> video(query["video"])?.let { trackList(it) } ?: notFound
            parts.size == 3 && parts[1] == "videos" -> video(parts[2])?.let { json(videoJson(it)) } ?: notFound
            parts.size == 3 && parts[1] == "users" -> user(parts[2])?.let { json(userJson(it)) } ?: notFound
            parts.size == 4 && parts[1] == "videos" && parts[3] == "views" -> video(parts[2])?.let { views(it) } ?: notFound
            parts.size == 4 && parts[1] == "videos" && parts[3] == "dash.mpd" -> video(parts[2])?.let { manifest(it) } ?: notFound
            else -> notFound
        }
    }

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun video(id: String?) = videos.firstOrNull { it.str("id") == id }

    private fun user(id: String?) = users.firstOrNull { it.str("id") == id }

    private fun tracks(video: JsonObject) = video.getAsJsonArray("tracks").map { it.asJsonObject }

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        for ((name, value) in fields) add(name, gson.toJsonTree(value))
    }

    private fun imageHref(name: String) = "$PUBLIC_BASE/v1/images/$name"

    private fun audio(track: JsonObject) = "$PUBLIC_BASE/v1/tracks/${track.str("id")}/audio.m4a"

    private fun link(rel: String, href: String, type: String? = null) = obj("rel" to rel, "href" to href, "type" to type)

    /** Paged by page= (from 1), limit= (else the data's page size), related= and owner=. */
    private fun videoList(query: Map<String, String>): Answer {
        val limit = query["limit"]?.toInt() ?: pageSize
        val page = query["page"]?.toInt() ?: 1
        var selected = videos
        query["related"]?.let { id -> selected = selected.filter { it.str("id") != id } }
        query["owner"]?.let { id -> selected = selected.filter { it.str("ownerId") == id } }
        val links = JsonArray()
        if (page * limit < selected.size) {
            val next = query.filterKeys { it != "page" } + ("page" to "${page + 1}")
            links.add(link("nextPage", "/videos/?" + next.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }))
        }
        val pageVideos = JsonArray().apply { selected.drop((page - 1) * limit).take(limit).forEach { add(videoJson(it)) } }
        return json(JsonObject().apply { add("\$links", links); add("videos", pageVideos) })
    }

    private fun videoJson(video: JsonObject) = obj("\$links" to listOf<Any>(), "id" to video.str("id"),
            "platform" to video.str("platform"), "platformId" to video.str("platformId"),
            "thumb" to imageHref("${video.str("id")}.png"), "ownerId" to video.str("ownerId"), "tracks" to listOf<Any>(),
            "manifest" to video.str("manifest"))

    private fun trackJson(track: JsonObject) = obj(
            "\$links" to listOf(link("audio", audio(track), "audio/mp4; codecs=mp4a.40.2; channels=2")),
            "id" to track.str("id"), "langCode" to track.str("langCode"), "name" to track.str("name"),
            "title" to track.str("title"), "description" to track.str("description"), "thumb" to null)

    private fun trackList(video: JsonObject) = json(JsonObject().apply {
        add("\$links", JsonArray())
        add("tracks", JsonArray().apply { tracks(video).forEach { add(trackJson(it)) } })
    })

    private fun userJson(user: JsonObject) = obj("id" to user.str("id"), "email" to user.str("email"),
            "name" to user.str("name"), "bio" to user.str("bio"), "avatar" to imageHref("${user.str("id")}.png"), "background" to null)

    private fun views(video: JsonObject) = json(obj("views" to tracks(video).map {
        mapOf("langCode" to it.str("langCode"), "name" to it.str("name"), "views" to it.get("views").asLong)
    }))

    private fun addView(trackId: String): Answer {
        val track = videos.flatMap { tracks(it) }.firstOrNull { it.str("id") == trackId } ?: return notFound
        track.addProperty("views", track.get("views").asLong + 1)
        return Answer(204, "text/plain", ByteArray(0))
    }

    /** A static DASH manifest for the platform's own videos. */
    private fun manifest(video: JsonObject): Answer {
        if (video.str("platform") == "youtube") return notFound
        val id = video.str("id")
        val audioSets = tracks(video).joinToString("") {
            "<AdaptationSet mimeType=\"audio/mp4\" lang=\"${it.str("langCode")}\"><Representation id=\"${it.str("id")}\" " +
                    "bandwidth=\"128000\"><BaseURL>${audio(it)}</BaseURL></Representation></AdaptationSet>"
        }
        val mpd = "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" " +
                "mediaPresentationDuration=\"PT60S\"><Period><AdaptationSet mimeType=\"video/mp4\"><Representation " +
                "id=\"$id-360\" bandwidth=\"800000\" width=\"640\" height=\"360\"><BaseURL>$PUBLIC_BASE/v1/videos/$id/360.mp4</BaseURL>" +
                "</Representation></AdaptationSet>$audioSets</Period></MPD>"
        return Answer(200, "application/dash+xml", mpd.toByteArray())
    }

    /** The video's itags below 100 as plain streams, the others as adaptive ones, form-encoded. */
    private fun videoInfo(platformId: String?): Answer {
        val video = videos.firstOrNull { it.str("platform") == "youtube" && it.str("platformId") == platformId }
                ?: return notFound
        val itags = video.getAsJsonArray("itags").map { it.asInt }
        // Each entry holds only itag and url, unlike YouTube's get_video_info, whose entries also
        // carry type and quality fields.
        fun streams(tags: List<Int>) = URLEncoder.encode(tags.joinToString(",") {
            "itag=$it&url=" + URLEncoder.encode("https://www.youtube.com/videoplayback?id=$platformId&itag=$it", "UTF-8")
        }, "UTF-8")
        var body = "status=ok&video_id=$platformId"
        if (itags.isNotEmpty()) {
            body += "&url_encoded_fmt_stream_map=" + streams(itags.filter { it < 100 })
            // Splitting at 100 puts itags 100 to 102 among the adaptive formats, though YouTube
            // serves those as muxed 3D WebM streams.
            itags.filter { it >= 100 }.takeIf { it.isNotEmpty() }?.let { body += "&adaptive_fmts=" + streams(it) }
        }
        return Answer(200, "application/x-www-form-urlencoded", body.toByteArray())
    }

    /** A solid placeholder whose colour follows the name. */
    private fun image(name: String): Answer {
        val picture = BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        graphics.color = java.awt.Color.getHSBColor((name.hashCode() and 0xff) / 255f, 0.5f, 0.7f)
        graphics.fillRect(0, 0, 160, 90)
        graphics.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(picture, "png", out)
        return Answer(200, "image/png", out.toByteArray())
    }

    /**
     * The search query: tracks whose title, description or name hold the term, one per video, in the
     * preferred languages first; offset and limit applied.
     */
    private fun search(body: String): Answer {
        val request = JsonParser().parse(body).asJsonObject
        val variables = JsonParser().parse(request.get("variables").asString).asJsonObject
        val term = variables.get("searchTerm").asString.lowercase()
        val languages = variables.get("preferredLanguages")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
        val offset = variables.get("offset")?.asInt ?: 0
        val limit = variables.get("limit")?.asInt ?: 20
        fun rank(track: JsonObject) = languages.indexOf(track.str("langCode")).let { if (it < 0) languages.size else it }
        val found = videos.mapNotNull { video ->
            tracks(video).filter { track ->
                listOf("title", "description", "name").any { track.str(it).lowercase().contains(term) }
            }.minByOrNull { rank(it) }?.let { video to it }
        }.sortedBy { rank(it.second) }.drop(offset).take(limit)
        val tracks = found.map { (video, track) -> gqlTrack(track).apply { add("video", gqlVideo(video)) } }
        return json(obj("data" to mapOf("tracks" to tracks)))
    }

    private fun href(href: String) = mapOf("href" to href)

    private fun gqlTrack(track: JsonObject) = obj("id" to track.str("id"), "langCode" to track.str("langCode"),
            "name" to track.str("name"), "title" to track.str("title"), "description" to track.str("description"),
            "thumbnail" to null, "background" to null,
            "asset" to mapOf("id" to track.str("id"), "representations" to listOf(mapOf("type" to "audio", "format" to "mp4", "href" to audio(track)))))

    private fun gqlVideo(video: JsonObject): JsonObject {
        val owner = user(video.str("ownerId"))
        return obj("id" to video.str("id"), "platform" to video.str("platform"), "platformId" to video.str("platformId"),
                "thumbnail" to href(imageHref("${video.str("id")}.png")), "ownerId" to video.str("ownerId"),
                "owner" to owner?.let { obj("id" to it.str("id"), "name" to it.str("name"), "bio" to it.str("bio"), "avatar" to href(imageHref("${it.str("id")}.png"))) },
                "tracks" to tracks(video).map { gqlTrack(it) },
                "manifests" to mapOf("dash" to video.str("manifest").ifEmpty { null }, "hls" to null))
    }

    companion object {
        private val gson = Gson()
        /** The address the app knows this server by; links to images and audio name it. */
        const val PUBLIC_BASE = "https://fenridex.com"
    }
}
