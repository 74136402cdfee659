/*
 * Plain data class bundling four non-null strings: token, nome, email and ref.
 */
package br.com.dallazo.app.data

data class LoginResult(
    val token: String,
    val nome: String,
    val email: String,
    val ref: String
)
