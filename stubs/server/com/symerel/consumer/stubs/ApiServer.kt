// Stand-in for the app's API server (not part of this program): a local MockWebServer that works
// out the comments, uncommented bookings and newest version answers from stubs/data/api.json and
// each request's parameters. start() points the app's API base URL setting at it.
package com.symerel.consumer.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy

class ApiServer : Dispatcher() {
    val data: JsonObject = JsonParser().parse(javaClass.getResource("/api.json")!!.readText()).asJsonObject
    private val server = MockWebServer().also { it.dispatcher = this }

    fun start(): ApiServer {
        server.start()
        System.setProperty("api.base.url", server.url("/").toString())
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val body = when (url.encodedPath()) {
            "/comment/list" -> comments(url)
            "/booking/uncommented" -> bookings(url)
            "/app/version" -> data["version"]
            else -> null
        }
        val response = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_END)
        return if (body == null) response.setResponseCode(404) else response.setBody(body.toString())
    }

    private fun objects(array: JsonElement) = array.asJsonArray.map { it.asJsonObject }

    private fun comments(url: HttpUrl): JsonObject? {
        val hotel = objects(data["hotels"]).find { it["hotelId"].asString == url.queryParameter("hotelId") } ?: return null
        val all = objects(hotel["comments"])
        val tagId = url.queryParameter("tagId")
        val matching = all.filter {
            when (url.queryParameter("filterType")) {
                "2" -> it.has("images")
                "3" -> it["roomType"].asString == url.queryParameter("keyword")
                else -> tagId == null || hasTag(it, tagId)
            }
        }
        val tags = JsonArray()
        tags.add(tag(null, "全部", all.size))
        objects(hotel["tags"]).forEach { t ->
            val id = t["templateTagId"].asString
            tags.add(tag(id, t["tagName"].asString, all.count { hasTag(it, id) }))
        }
        val page = url.queryParameter("page")!!.toInt()
        val answer = JsonObject()
        answer.addProperty("count", matching.size)
        answer.addProperty("value", String.format("%.1f", all.map { it["score"].asDouble }.average()))
        answer.addProperty("subtext", "${all.size}条评价")
        answer.add("tagsDto", tags)
        answer.add("hotelRoomTypeDesc", hotel["roomTypes"])
        val roomTypes = objects(hotel["roomTypes"]).associateBy { it["roomType"].asString }
        answer.add("commentListDto", JsonArray().also { a ->
            matching.drop((page - 1) * PAGE).take(PAGE).forEach {
                a.add(it.deepCopy().apply { add("roomTypeDesc", roomTypes[it["roomType"].asString]!!["roomTypeDesc"]) })
            }
        })
        return answer
    }

    private fun hasTag(comment: JsonObject, tagId: String) = comment["tagIds"].asJsonArray.any { it.asString == tagId }

    private fun tag(id: String?, name: String, count: Int) = JsonObject().apply {
        addProperty("templateTagId", id)
        addProperty("tagName", name)
        addProperty("count", count)
    }

    private fun bookings(url: HttpUrl) = JsonObject().apply {
        val open = objects(data["bookings"]).filter { !it["commented"].asBoolean }
        add("bookingVoList", JsonArray().also { a -> open.take(url.queryParameter("pageSize")!!.toInt()).forEach(a::add) })
    }

    companion object {
        const val PAGE = 5
    }
}
