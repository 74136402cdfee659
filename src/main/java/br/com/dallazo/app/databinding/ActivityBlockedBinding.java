/*
 * Binds the blocked-numbers screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_blocked and hands it to bind, which looks up the back button, the list
 * container and the empty-state text by id and throws if any is absent. getRoot returns the root
 * to use as content.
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

public final class ActivityBlockedBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the incoming view to ScrollView, so a layout with
   * another root type throws ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnVoltar;

  @NonNull
  public final LinearLayout listaBloqueados;

  @NonNull
  public final TextView txtVazio;

  private ActivityBlockedBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnVoltar,
      @NonNull LinearLayout listaBloqueados, @NonNull TextView txtVazio) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.listaBloqueados = listaBloqueados;
    this.txtVazio = txtVazio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is not attached here; the manual addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in check
    // order; a layout lacking only txtVazio ends with id = R.id.txtVazio.
    missingId: {
      id = R.id.btnVoltar;
      MaterialButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.listaBloqueados;
      LinearLayout listaBloqueados = ViewBindings.findChildViewById(rootView, id);
      if (listaBloqueados == null) {
        break missingId;
      }

      id = R.id.txtVazio;
      TextView txtVazio = ViewBindings.findChildViewById(rootView, id);
      if (txtVazio == null) {
        break missingId;
      }

      return new ActivityBlockedBinding((ScrollView) rootView, btnVoltar, listaBloqueados, txtVazio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
