/*
 * Holds one decision and converts it to and from an org.json JSONObject, with toJson and fromJson
 * sharing the same six keys.
 */
package br.com.dallazo.app.data

import org.json.JSONObject

/** Decisão sobre uma chamada, serializável para JSON. */
data class DecisionEntry(
    val numero: String,
    val status: String,
    val motivo: String,
    val marca: String,
    val score: Int?,
    val at: Long
) {
    /**
     * A null score is written as JSONObject.NULL, so fromJson reads it back as null rather than
     * zero.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("numero", numero)
        .put("status", status)
        .put("motivo", motivo)
        .put("marca", marca)
        .put("score", score ?: JSONObject.NULL)
        .put("at", at)

    companion object {
        // Missing keys become empty strings or zero, an absent score becomes null, and any
        // exception yields null.
        fun fromJson(o: JSONObject) = runCatching {
            DecisionEntry(
                numero = o.optString("numero"),
                status = o.optString("status"),
                motivo = o.optString("motivo"),
                marca = o.optString("marca"),
                score = if (o.isNull("score")) null else o.optInt("score"),
                at = o.optLong("at")
            )
        }.getOrNull()
    }
}
