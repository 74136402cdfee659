/*
 * Binds the history screen layout to typed fields for its action bar, select-all and
 * block-selected buttons, back button, list container and empty-state text. inflate builds the
 * tree from R.layout.activity_history and passes it to bind, which resolves the six views by id in
 * a fixed order and throws if one is missing. getRoot returns the ScrollView root, and the public
 * fields reach the child views.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the incoming view to ScrollView, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout barraAcoes;

  @NonNull
  public final MaterialButton btnBloquearSelecionados;

  @NonNull
  public final MaterialButton btnSelecionarTodos;

  @NonNull
  public final MaterialButton btnVoltar;

  @NonNull
  public final LinearLayout listaHistorico;

  @NonNull
  public final TextView txtVazio;

  private ActivityHistoryBinding(@NonNull ScrollView rootView, @NonNull LinearLayout barraAcoes,
      @NonNull MaterialButton btnBloquearSelecionados, @NonNull MaterialButton btnSelecionarTodos,
      @NonNull MaterialButton btnVoltar, @NonNull LinearLayout listaHistorico,
      @NonNull TextView txtVazio) {
    this.rootView = rootView;
    this.barraAcoes = barraAcoes;
    this.btnBloquearSelecionados = btnBloquearSelecionados;
    this.btnSelecionarTodos = btnSelecionarTodos;
    this.btnVoltar = btnVoltar;
    this.listaHistorico = listaHistorico;
    this.txtVazio = txtVazio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view the layout root rather than the parent, which is what
    // bind must receive; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps out of the labeled block to the error path; after a break, id holds
    // the first missing id in check order, from barraAcoes through txtVazio.
    missingId: {
      id = R.id.barraAcoes;
      LinearLayout barraAcoes = ViewBindings.findChildViewById(rootView, id);
      if (barraAcoes == null) {
        break missingId;
      }

      id = R.id.btnBloquearSelecionados;
      MaterialButton btnBloquearSelecionados = ViewBindings.findChildViewById(rootView, id);
      if (btnBloquearSelecionados == null) {
        break missingId;
      }

      id = R.id.btnSelecionarTodos;
      MaterialButton btnSelecionarTodos = ViewBindings.findChildViewById(rootView, id);
      if (btnSelecionarTodos == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      MaterialButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.listaHistorico;
      LinearLayout listaHistorico = ViewBindings.findChildViewById(rootView, id);
      if (listaHistorico == null) {
        break missingId;
      }

      id = R.id.txtVazio;
      TextView txtVazio = ViewBindings.findChildViewById(rootView, id);
      if (txtVazio == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((ScrollView) rootView, barraAcoes, btnBloquearSelecionados,
          btnSelecionarTodos, btnVoltar, listaHistorico, txtVazio);
    }
    // getResourceName gives the full package:type/entry name, so a missing listaHistorico is
    // reported by its id name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
