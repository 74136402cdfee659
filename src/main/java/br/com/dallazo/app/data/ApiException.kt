package br.com.dallazo.app.data

/** Erro com mensagem em português. */
data class ApiException(val messagePt: String) : Exception(messagePt)
