/*
 * Binds the row layout for one number in the blocked list: a LinearLayout root that holds the
 * number text and an unblock button. inflate creates the row and hands it to bind. bind finds both
 * children by id and fails with the missing id's resource name if either is absent.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;

import com.google.android.material.button.MaterialButton;

/**
 * Typed handles to the views of item_blocked_number. bind throws rather than leave any field null.
 */
public final class ItemBlockedNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDesbloquear;

  @NonNull
  public final TextView txtNumero;

  private ItemBlockedNumberBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDesbloquear, @NonNull TextView txtNumero) {
    this.rootView = rootView;
    this.btnDesbloquear = btnDesbloquear;
    this.txtNumero = txtNumero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockedNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and the add below runs only on request, so a caller
    // can pass its container without the row being added twice.
    View root = inflater.inflate(R.layout.item_blocked_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnDesbloquear is checked before txtNumero, so when both are missing the exception names
      // btnDesbloquear.
      id = R.id.btnDesbloquear;
      MaterialButton btnDesbloquear = ViewBindings.findChildViewById(rootView, id);
      if (btnDesbloquear == null) {
        break missingId;
      }

      id = R.id.txtNumero;
      TextView txtNumero = ViewBindings.findChildViewById(rootView, id);
      if (txtNumero == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBlockedNumberBinding((LinearLayout) rootView, btnDesbloquear, txtNumero);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
