/*
 * Data class holding a nullable Int score, three strings and a savedAt Long.
 */
package br.com.dallazo.app.data

data class CachedReputation(
    val score: Int?,
    val risco: String,
    val acao: String,
    val marca: String,
    val savedAt: Long
)
