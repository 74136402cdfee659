/*
 * Lists the locally blocked numbers from Prefs, sorted, each row showing the formatted number and
 * an unblock button. Unblocking removes the number from Prefs, shows a toast and rebuilds the
 * whole list, so the screen always mirrors the stored set and shows the empty message once the
 * last number is gone.
 */
package br.com.dallazo.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.dallazo.app.EscudoApp
import br.com.dallazo.app.data.PhoneNumbers
import br.com.dallazo.app.data.Prefs
import br.com.dallazo.app.databinding.ActivityBlockedBinding
import br.com.dallazo.app.databinding.ItemBlockedNumberBinding

class BlockedListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBlockedBinding
    private val prefs: Prefs by lazy { EscudoApp.instance.prefs }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnVoltar.setOnClickListener { finish() }
        render()
    }

    private fun render() {
        // Sorting uses the stored form, not the formatted text.
        val nums = prefs.blockedNumbers().sorted()
        // Clearing first keeps a rebuild after an unblock from duplicating rows.
        binding.listaBloqueados.removeAllViews()
        if (nums.isEmpty()) {
            binding.txtVazio.visibility = View.VISIBLE
            return
        }
        binding.txtVazio.visibility = View.GONE
        val inflater = LayoutInflater.from(this)
        for (n in nums) {
            // The row is not attached here; it is added explicitly at the end of the loop.
            val row = ItemBlockedNumberBinding.inflate(inflater, binding.listaBloqueados, false)
            row.txtNumero.text = PhoneNumbers.formatBr(n)
            row.btnDesbloquear.setOnClickListener {
                prefs.removeBlockedNumber(n)
                Toast.makeText(this, "Desbloqueado", Toast.LENGTH_SHORT).show()
                render()
            }
            binding.listaBloqueados.addView(row.root)
        }
    }
}
