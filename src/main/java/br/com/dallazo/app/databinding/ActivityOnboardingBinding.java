/*
 * Binds the six views of the activity_onboarding layout, whose root is a ScrollView, to typed
 * final fields. inflate builds the tree and passes its root to bind. bind looks up each id beneath
 * that root in a fixed order. It either returns a filled binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAcao;

  @NonNull
  public final MaterialButton btnProximo;

  @NonNull
  public final MaterialButton btnPular;

  @NonNull
  public final TextView txtCorpo;

  @NonNull
  public final TextView txtStep;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Private, so only bind creates instances, after all six lookups returned non-null.
   */
  private ActivityOnboardingBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAcao,
      @NonNull MaterialButton btnProximo, @NonNull MaterialButton btnPular,
      @NonNull TextView txtCorpo, @NonNull TextView txtStep, @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.btnAcao = btnAcao;
    this.btnProximo = btnProximo;
    this.btnPular = btnPular;
    this.txtCorpo = txtCorpo;
    this.txtStep = txtStep;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not parent. parent must
    // be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnAcao;
      MaterialButton btnAcao = ViewBindings.findChildViewById(rootView, id);
      if (btnAcao == null) {
        break missingId;
      }

      id = R.id.btnProximo;
      MaterialButton btnProximo = ViewBindings.findChildViewById(rootView, id);
      if (btnProximo == null) {
        break missingId;
      }

      id = R.id.btnPular;
      MaterialButton btnPular = ViewBindings.findChildViewById(rootView, id);
      if (btnPular == null) {
        break missingId;
      }

      id = R.id.txtCorpo;
      TextView txtCorpo = ViewBindings.findChildViewById(rootView, id);
      if (txtCorpo == null) {
        break missingId;
      }

      id = R.id.txtStep;
      TextView txtStep = ViewBindings.findChildViewById(rootView, id);
      if (txtStep == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every child was found. A root of another class
      // therefore throws ClassCastException rather than the missing-view error.
      return new ActivityOnboardingBinding((ScrollView) rootView, btnAcao, btnProximo, btnPular,
          txtCorpo, txtStep, txtTitulo);
    }
    // Reached only through a break, so id holds the first missing view. If btnProximo and
    // txtTitulo are both absent, the message names btnProximo, because btnProximo is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
