/*
 * Fans each tracked action or event out to every reporter that init builds from the app
 * configuration, stamping all reporters with one shared Date per call. init has to run before
 * tracking, because until then the reporter list is empty and the track calls do nothing.
 */
package se.lanteno.dynapp.statistics

import android.content.Context
import se.lanteno.dynapp.AppContainer
import java.util.Date

object StatsManager {
    private val reporters = ArrayList<StatisticsReporter>()
    private var register: StatsRegister? = null

    /**
     * Null until init creates a StatsRegister, and stays null when the configured names never
     * include the StatisticsReporter name.
     */
    val getRegister: StatsRegister?
        get() = register

    fun init(context: Context) {
        val config = AppContainer.get(context)
        val names = config.getStatisticsReporters()
        // A null or empty list falls back to the built-in StatsRegister alone.
        if (names == null || names.isEmpty()) {
            register = StatsRegister(context)
            reporters.add(register!!)
            return
        }

        for (name in names) {
            // This interface name selects the built-in StatsRegister.
            if ("se.lanteno.dynapp.statistics.StatisticsReporter" == name) {
                register = StatsRegister(context)
                reporters.add(register!!)
            } else {
                // Any other entry names a reporter class with a (Context) constructor
                val reporterClass = Class.forName(name)
                val constructor = reporterClass.getConstructor(Context::class.java)
                val reporter = constructor.newInstance(context) as StatisticsReporter
                reporters.add(reporter)
            }
        }
    }

    fun trackAction(action: String, parameter: String, title: String) {
        val date = Date()
        for (reporter in reporters) {
            reporter.reportAction(action, parameter, title, date)
        }
    }

    fun trackEvent(type: String, title: String) {
        val date = Date()
        for (reporter in reporters) {
            reporter.reportEvent(type, title, date)
        }
    }
}
