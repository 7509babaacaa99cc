/*
 * Defines the two reports the app sends: an action with parameter and title, and a typed event
 * with title, each with its date.
 */
package se.lanteno.dynapp.statistics

import java.util.Date

/**
 * Receives the app's statistics; implementations named in the config need a public (Context) constructor.
 */
interface StatisticsReporter {
    fun reportAction(action: String, parameter: String, title: String, date: Date)

    fun reportEvent(type: String, title: String, date: Date)
}
