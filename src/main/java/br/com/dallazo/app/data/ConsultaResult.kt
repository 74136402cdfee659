/*
 * Value-only data class of nine fields, where only score and smp may be null.
 */
package br.com.dallazo.app.data

data class ConsultaResult(
    val encontrado: Boolean,
    val numero: String,
    val score: Int?,           // null = sem score
    val risco: String,
    val tipo: String,
    val resumo: String,
    val totalDenuncias: Int,
    val acaoSugerida: String,
    val smp: SmpInfo?
)
