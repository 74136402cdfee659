package br.com.dallazo.app.data

/**
 * Números brasileiros podem vir com DDI (55 + DDD + número) ou com 0 antes do DDD (0 + DDD + número).
 * Esta camada cruza as duas formas.
 */
object PhoneNumbers {

    fun onlyDigits(raw: String): String = raw.filter { it.isDigit() }

    /** Chave canônica: Brasil com DDI (55), sem + */
    fun normalizeBr(raw: String): String {
        val d = onlyDigits(raw)
        return when {
            // An 11-digit number starting with 55 (DDD 55) fails this branch and gets the prefix
            // next.
            d.startsWith("55") && d.length >= 12 -> d // já tem DDI
            // Example: (11) 98765-4321 becomes 5511987654321.
            d.length == 10 || d.length == 11 -> "55$d" // DDD + número local
            else -> d
        }
    }

    /** Variações para comparar histórico com contatos / crowd */
    fun matchKeys(raw: String): Set<String> {
        val n = normalizeBr(raw)
        if (n.isBlank()) return emptySet()
        val keys = mutableSetOf(n, onlyDigits(raw))
        if (n.startsWith("55") && n.length > 2) {
            val local = n.substring(2) // DDD + número
            keys.add(local)
            keys.add("0$local") // número local com 0 antes do DDD
        }
        // Keys under 8 digits are dropped, so short numbers never match anything.
        return keys.filter { it.length >= 8 }.toSet()
    }

    fun matches(a: String, b: String): Boolean {
        val ka = matchKeys(a)
        val kb = matchKeys(b)
        // An input with no digits yields no keys and matches nothing.
        if (ka.isEmpty() || kb.isEmpty()) return false
        return ka.any { it in kb }
    }

    /** Formata para a UI como "(XX) …" sem repetir DDI; outros tamanhos voltam como vieram */
    fun formatBr(e164OrRaw: String): String {
        var d = onlyDigits(e164OrRaw)
        if (d.startsWith("55") && d.length >= 12) d = d.substring(2)
        // Example: 5511987654321 shows as (11) 98765-4321.
        return when (d.length) {
            10 -> "(${d.substring(0, 2)}) ${d.substring(2, 6)}-${d.substring(6)}"
            11 -> "(${d.substring(0, 2)}) ${d.substring(2, 7)}-${d.substring(7)}"
            else -> e164OrRaw
        }
    }
}
