/*
 * Immutable value holding encontrado, marca, prestadora and a motivo that defaults to empty.
 */
package br.com.dallazo.app.data

data class SmpInfo(
    val encontrado: Boolean,
    val marca: String,
    val prestadora: String,
    val motivo: String = ""
)
