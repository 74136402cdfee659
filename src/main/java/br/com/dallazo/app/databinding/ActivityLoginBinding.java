/*
 * Binds the login screen layout to typed fields: the enter button, API URL, email and password
 * inputs, a progress bar and an error text. inflate builds the tree from R.layout.activity_login
 * and hands it to bind, which resolves all six by id and either returns a complete binding or
 * throws naming the first view it could not find. No field is null once construction succeeds.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * ScrollView root returned by getRoot; the cast in bind requires the layout root to be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnEntrar;

  @NonNull
  public final TextInputEditText inputApiUrl;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputSenha;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtErro;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnEntrar,
      @NonNull TextInputEditText inputApiUrl, @NonNull TextInputEditText inputEmail,
      @NonNull TextInputEditText inputSenha, @NonNull ProgressBar progress,
      @NonNull TextView txtErro) {
    this.rootView = rootView;
    this.btnEntrar = btnEntrar;
    this.inputApiUrl = inputApiUrl;
    this.inputEmail = inputEmail;
    this.inputSenha = inputSenha;
    this.progress = progress;
    this.txtErro = txtErro;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the layout root itself, which is what bind needs; the
    // manual addView afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which missing view is reported: if both inputEmail and txtErro were
    // absent, the break happens at inputEmail and id still holds R.id.inputEmail.
    missingId: {
      id = R.id.btnEntrar;
      MaterialButton btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.inputApiUrl;
      TextInputEditText inputApiUrl = ViewBindings.findChildViewById(rootView, id);
      if (inputApiUrl == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputSenha;
      TextInputEditText inputSenha = ViewBindings.findChildViewById(rootView, id);
      if (inputSenha == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtErro;
      TextView txtErro = ViewBindings.findChildViewById(rootView, id);
      if (txtErro == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so all fields of the binding are set.
      return new ActivityLoginBinding((ScrollView) rootView, btnEntrar, inputApiUrl, inputEmail,
          inputSenha, progress, txtErro);
    }
    // The message is the fixed prefix plus the resource name, for example ending in id/inputSenha
    // when that input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
