/*
 * Gives an activity typed, non-null access to the report screen's views: a send and a back button,
 * two text inputs, a progress bar, a category spinner and a status text, all under a ScrollView
 * root. Callers either inflate the layout, which ends in bind, or bind a view tree that was
 * inflated elsewhere. bind looks up each view by id in a fixed order and builds the instance only
 * once all seven are found. A layout that loses or renames one of these ids therefore fails at
 * bind time rather than at first use.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed handles to the views of activity_report. bind throws rather than leave any field null.
 */
public final class ActivityReportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which an activity passes to setContentView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnEnviar;

  @NonNull
  public final MaterialButton btnVoltar;

  @NonNull
  public final TextInputEditText inputComentario;

  @NonNull
  public final TextInputEditText inputNumero;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Spinner spinnerCategoria;

  @NonNull
  public final TextView txtStatus;

  private ActivityReportBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnEnviar,
      @NonNull MaterialButton btnVoltar, @NonNull TextInputEditText inputComentario,
      @NonNull TextInputEditText inputNumero, @NonNull ProgressBar progress,
      @NonNull Spinner spinnerCategoria, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnVoltar = btnVoltar;
    this.inputComentario = inputComentario;
    this.inputNumero = inputNumero;
    this.progress = progress;
    this.spinnerCategoria = spinnerCategoria;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the binding decides about the add; passing
    // parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below. The first missing
    // id in the listed order wins: with both buttons gone, the message names btnEnviar.
    missingId: {
      id = R.id.btnEnviar;
      MaterialButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      MaterialButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.inputComentario;
      TextInputEditText inputComentario = ViewBindings.findChildViewById(rootView, id);
      if (inputComentario == null) {
        break missingId;
      }

      id = R.id.inputNumero;
      TextInputEditText inputNumero = ViewBindings.findChildViewById(rootView, id);
      if (inputNumero == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spinnerCategoria;
      Spinner spinnerCategoria = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategoria == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout's root ScrollView; any other view type throws
      // ClassCastException here.
      return new ActivityReportBinding((ScrollView) rootView, btnEnviar, btnVoltar, inputComentario,
          inputNumero, progress, spinnerCategoria, txtStatus);
    }
    // getResourceName returns the full package:type/entry name, so the message points at the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
