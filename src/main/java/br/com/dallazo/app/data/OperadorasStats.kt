/*
 * Immutable data class that groups OperadoraStat items with text fields for display.
 */
package br.com.dallazo.app.data

data class OperadorasStats(
    val titulo: String,
    val subtitulo: String,
    val lider: String,
    val fonte: String,
    val items: List<OperadoraStat>
)
