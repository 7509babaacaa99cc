/*
 * Parses a measure request from its action parameter, keeping only the identifier.
 */
package se.lanteno.dynapp.component.measure

import org.json.JSONException
import org.json.JSONObject

import se.lanteno.dynapp.component.InvalidRequestException

/**
 * A measure request, {"identifier": "m1"}; its identifier names the result event.
 */
class MeasureRequest private constructor(private val id: String) {

    fun identifier() = id

    companion object {
        @Throws(InvalidRequestException::class)
        fun parse(parameter: String?): MeasureRequest {
            val id = try {
                // A null parameter is parsed as empty text, which fails as JSON and so counts as a
                // missing identifier.
                JSONObject(parameter ?: "").optString("identifier")
            } catch (e: JSONException) {
                ""
            }
            // Bad JSON and an absent or empty identifier all end in the same
            // InvalidRequestException.
            if (id.isEmpty()) {
                throw InvalidRequestException("Not a measure request: $parameter")
            }
            return MeasureRequest(id)
        }
    }
}
