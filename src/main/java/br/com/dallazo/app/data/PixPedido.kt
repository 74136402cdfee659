/*
 * Immutable data class that pairs copiaCola and chavePix with valor, plano and mensagem.
 */
package br.com.dallazo.app.data

data class PixPedido(
    val copiaCola: String,
    val valor: Double,
    val plano: String,
    val mensagem: String,
    val chavePix: String
)
