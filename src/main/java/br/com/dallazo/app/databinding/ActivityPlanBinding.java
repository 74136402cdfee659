/*
 * Binds the seven views of the activity_plan layout, which has a ScrollView root, to typed final
 * fields. Either inflate method builds the tree and hands its root to bind. bind looks up each id
 * beneath that root in a fixed order. It returns a filled binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAtualizarStatus;

  @NonNull
  public final MaterialButton btnGerarPix;

  @NonNull
  public final MaterialButton btnVoltar;

  /**
   * The progress id also has a field in ActivityMainBinding. This is not a clash, because each
   * bind searches only under the root it is given.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtPix;

  @NonNull
  public final TextView txtPlanoMsg;

  @NonNull
  public final TextView txtPlanoStatus;

  /**
   * Private, so every instance comes from bind with all seven views non-null.
   */
  private ActivityPlanBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAtualizarStatus, @NonNull MaterialButton btnGerarPix,
      @NonNull MaterialButton btnVoltar, @NonNull ProgressBar progress, @NonNull TextView txtPix,
      @NonNull TextView txtPlanoMsg, @NonNull TextView txtPlanoStatus) {
    this.rootView = rootView;
    this.btnAtualizarStatus = btnAtualizarStatus;
    this.btnGerarPix = btnGerarPix;
    this.btnVoltar = btnVoltar;
    this.progress = progress;
    this.txtPix = txtPix;
    this.txtPlanoMsg = txtPlanoMsg;
    this.txtPlanoStatus = txtPlanoStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root for bind. When attachToParent
    // is true, parent must be non-null. The root is added before bind runs, so a failing bind
    // leaves it attached.
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every null lookup breaks out of this block, skipping the return so control reaches the throw
    // below.
    missingId: {
      id = R.id.btnAtualizarStatus;
      MaterialButton btnAtualizarStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnAtualizarStatus == null) {
        break missingId;
      }

      id = R.id.btnGerarPix;
      MaterialButton btnGerarPix = ViewBindings.findChildViewById(rootView, id);
      if (btnGerarPix == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      MaterialButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtPix;
      TextView txtPix = ViewBindings.findChildViewById(rootView, id);
      if (txtPix == null) {
        break missingId;
      }

      id = R.id.txtPlanoMsg;
      TextView txtPlanoMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanoMsg == null) {
        break missingId;
      }

      id = R.id.txtPlanoStatus;
      TextView txtPlanoStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanoStatus == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all seven lookups succeed. A root of another class
      // fails here with ClassCastException.
      return new ActivityPlanBinding((ScrollView) rootView, btnAtualizarStatus, btnGerarPix,
          btnVoltar, progress, txtPix, txtPlanoMsg, txtPlanoStatus);
    }
    // This is reached only after a break, so id names the first missing view. The message carries
    // its full resource name, such as "br.com.dallazo.app:id/txtPix".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
