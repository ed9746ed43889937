/*
 * Posts an attribution request over HTTPS and keeps resending it until the server's JSON reply
 * reports success. send hands the work to the supplied executor. There, sendRequest writes the
 * "request" object of the data as UTF-8 JSON, reads a gzip-aware reply and checks its "message"
 * field. Any other outcome calls retry on the same sender, which counts attempts in retryCount and
 * calls send again, so each retry runs as a new executor task.
 */
package com.bytedance.plugin.attribution

import com.bytedance.applog.log.LoggerImpl
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

class AttributionSender(@JvmField val executor: ExecutorService) {

    companion object {
        @JvmField
        val cachedExecutor: ExecutorService = Executors.newCachedThreadPool()

        /**
         * The sender argument carries the retry state, since this companion function has no
         * instance of its own to call retry on.
         */
        private fun sendRequest(data: JSONObject, sender: AttributionSender) {
            val requestParams = data.getJSONObject("request").toString()
            val requestArray = requestParams.toByteArray(Charsets.UTF_8)
            val url = "https://99uri.com/service/2/attribution_data"
            var responseBody: ByteArray? = null
            LoggerImpl.global().debug("Start attribution request http url: {}", url)
            // A failed connection or an unreadable answer leaves responseBody null, so it is
            // retried below like any other failed attempt.
            try {
                val urlConnection = URL(url).openConnection() as HttpURLConnection
                urlConnection.doOutput = true
                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 60000
                urlConnection.readTimeout = 60000
                urlConnection.setRequestProperty("Accept-Encoding", "gzip")
                DataOutputStream(urlConnection.outputStream).use { out ->
                    out.write(requestArray)
                    out.flush()
                }
                val httpCode = urlConnection.responseCode
                LoggerImpl.global()
                    .debug("attribution http response:{} message:{}", httpCode, urlConnection.responseMessage)
                if (httpCode == 200) {
                    // contentLength is -1 when the server sends no length header, which also
                    // passes this 10240-byte check; a larger declared body is logged and leaves
                    // responseBody null, which later ends in a retry.
                    if (urlConnection.contentLength < 10 * 1024) {
                        // The body text is parsed and re-serialized as JSON, so a non-JSON body
                        // throws inside this block, is caught below and leaves responseBody null.
                        BufferedReader(
                            InputStreamReader(
                                if ("gzip".equals(urlConnection.contentEncoding, ignoreCase = true)) GZIPInputStream(urlConnection.inputStream) else urlConnection.inputStream
                            )
                        ).use { bis ->
                            responseBody = bis.readText().also { body ->
                                LoggerImpl.global().debug("attribution http responseBody: {}", body.length)
                            }.let { JSONObject(it).toString().toByteArray(Charsets.UTF_8) }
                        }
                    } else {
                        LoggerImpl.global().error("attribution contentLength large than max")
                    }
                } else {
                    LoggerImpl.global().error(
                        11,
                        "attribution http response:{} message:{}",
                        httpCode,
                        urlConnection.responseMessage
                    )
                    // This object has no "message" key, so the check below reads "" and every
                    // non-200 answer leads to a retry; a 500 reply, for example, becomes
                    // {"ResponseCode":500,...}.
                    val result = JSONObject()
                    result.put("ResponseCode", urlConnection.responseCode)
                    result.put("ResponseMsg", urlConnection.responseMessage)
                    responseBody = result.toString().toByteArray(Charsets.UTF_8)
                }
            } catch (e: Exception) {
                LoggerImpl.global().error("attribution http request failed", e)
            }
            // With no body the string is empty, and JSONObject("") throws, so the catch below
            // calls retry.
            val response = String(responseBody ?: ByteArray(0), Charsets.UTF_8)
            try {
                val jsonResult = JSONObject(response)
                val message: String = jsonResult.optString("message", "")
                LoggerImpl.global().debug("AttributionSend finish jsonResult = $jsonResult")
                // Only an exact "success" ends the cycle; a missing key yields the "" default and
                // a retry.
                if ("success" == message) {
                    LoggerImpl.global().debug("AttributionSend finish success")
                } else {
                    sender.retry(data)
                }
            } catch (e: Throwable) {
                LoggerImpl.global().error("AttributionSend parse failed = $response", e)
                sender.retry(data)
            }
        }
    }

    @JvmField
    var retryCount = 0

    fun send(data: JSONObject) {
        // Passing this lets the background task call back into retry on the same instance, so
        // retryCount accumulates across attempts.
        executor.execute { sendRequest(data, this) }
    }

    // Resends the request until three attempts have been made in total.
    fun retry(data: JSONObject) {
        // Pre-increment: the first two calls bring the count to 1 and 2 and resend, and the third
        // brings it to 3 and stops.
        if (++retryCount < 3) {
            LoggerImpl.global().debug("AttributionSend retry count: $retryCount")
            send(data)
        } else {
            LoggerImpl.global().debug("AttributionSend cloud not retry, count: $retryCount")
        }
    }
}
