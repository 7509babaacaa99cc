/*
 * Appends each action or event report to the JSON array text stored under "statistics", with the
 * date as epoch milliseconds, e.g. {"event": type, "title": title, "date": millis}.
 */
package se.lanteno.dynapp.statistics

import android.content.Context
import android.preference.PreferenceManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * The built-in reporter: keeps the reports it receives as a JSON array in the app's preferences under "statistics".
 */
class StatsRegister(context: Context) : StatisticsReporter {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun reportAction(action: String, parameter: String, title: String, date: Date) {
        add(JSONObject().put("action", action).put("parameter", parameter).put("title", title).put("date", date.time))
    }

    override fun reportEvent(type: String, title: String, date: Date) {
        add(JSONObject().put("event", type).put("title", title).put("date", date.time))
    }

    @Synchronized
    private fun add(report: JSONObject) {
        val reports = JSONArray(preferences.getString("statistics", "[]"))
        preferences.edit().putString("statistics", reports.put(report).toString()).apply()
    }
}
