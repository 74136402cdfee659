/*
 * Data class pairing a marca string with an Int total and a Float percentual.
 */
package br.com.dallazo.app.data

data class OperadoraStat(
    val marca: String,
    val total: Int,
    val percentual: Float
)
