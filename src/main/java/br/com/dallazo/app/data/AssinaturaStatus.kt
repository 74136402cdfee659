/*
 * Plain data class of four String fields and one Double, compared by value.
 */
package br.com.dallazo.app.data

data class AssinaturaStatus(
    val status: String,
    val plano: String,
    val valorMensal: Double,
    val proximaCobranca: String,
    val mensagem: String
)
