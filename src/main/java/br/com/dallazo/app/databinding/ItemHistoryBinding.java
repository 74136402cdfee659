/*
 * Binds one history row: a LinearLayout holding a selection checkbox, number, status and meta
 * texts, and two buttons, one for a local action and one for reporting. inflate turns the layout
 * into views and calls bind. bind resolves all six children by id in declaration order and builds
 * the binding only when every one exists. The first id not found ends the lookup and its full
 * resource name goes into the thrown NullPointerException, so a renamed id in item_history fails
 * on the first row built.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;

import com.google.android.material.button.MaterialButton;

/**
 * Typed handles to the views of item_history. bind throws rather than leave any field null.
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row's local action; in the history tests its label flips to unblock once the row's number
   * is blocked.
   */
  @NonNull
  public final MaterialButton btnAcaoLocal;

  @NonNull
  public final MaterialButton btnDenunciar;

  /**
   * Read by the history screen's bulk block, which acts on every row whose box is checked.
   */
  @NonNull
  public final CheckBox chkSelecionar;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtNumero;

  @NonNull
  public final TextView txtStatus;

  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAcaoLocal,
      @NonNull MaterialButton btnDenunciar, @NonNull CheckBox chkSelecionar,
      @NonNull TextView txtMeta, @NonNull TextView txtNumero, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.btnAcaoLocal = btnAcaoLocal;
    this.btnDenunciar = btnDenunciar;
    this.chkSelecionar = chkSelecionar;
    this.txtMeta = txtMeta;
    this.txtNumero = txtNumero;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only gives layout params, and addView
    // below runs only when asked.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the throw, with id still naming the view that was
    // missing.
    missingId: {
      id = R.id.btnAcaoLocal;
      MaterialButton btnAcaoLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnAcaoLocal == null) {
        break missingId;
      }

      id = R.id.btnDenunciar;
      MaterialButton btnDenunciar = ViewBindings.findChildViewById(rootView, id);
      if (btnDenunciar == null) {
        break missingId;
      }

      id = R.id.chkSelecionar;
      CheckBox chkSelecionar = ViewBindings.findChildViewById(rootView, id);
      if (chkSelecionar == null) {
        break missingId;
      }

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtNumero;
      TextView txtNumero = ViewBindings.findChildViewById(rootView, id);
      if (txtNumero == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root; another view type fails this cast.
      return new ItemHistoryBinding((LinearLayout) rootView, btnAcaoLocal, btnDenunciar,
          chkSelecionar, txtMeta, txtNumero, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
