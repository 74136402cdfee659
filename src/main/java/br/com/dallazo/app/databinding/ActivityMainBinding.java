/*
 * Gives typed, non-null access to the 32 views of the activity_main layout, so callers need no
 * findViewById calls or casts. Either inflate method builds the view tree from that layout and
 * passes its root to bind. bind looks up each view by id beneath that root, in a fixed order, and
 * stops at the first one it cannot find. When every lookup succeeds, bind casts the root to
 * FrameLayout and passes the root and all views to the private constructor, which stores them in
 * final fields; getRoot then returns that root. A missing view ends bind with a
 * NullPointerException that names its id.
 */
package br.com.dallazo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dallazo.app.R;
import br.com.dallazo.app.ui.BlockedCountChartView;
import br.com.dallazo.app.ui.OperadorasChartView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds one set of references for one inflated tree. The fields are final and never reassigned, so
 * a second tree needs a second bind call.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and reached through getRoot. It is the view bind was
   * given, not a child found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is the view that bind found for the id of the same name. It is stored
   * as the class declared here, so a caller can use it without a cast.
   */
  @NonNull
  public final TextView bannerPlano;

  @NonNull
  public final MaterialButton btnAplicarMarcas;

  @NonNull
  public final MaterialButton btnBloquearLocal;

  @NonNull
  public final MaterialButton btnConsultar;

  @NonNull
  public final MaterialButton btnDenunciar;

  /**
   * The four footer buttons are ImageButton rather than MaterialButton, so these fields expose
   * only ImageButton methods.
   */
  @NonNull
  public final ImageButton btnFooterBloqueados;

  @NonNull
  public final ImageButton btnFooterConfig;

  @NonNull
  public final ImageButton btnFooterHistorico;

  @NonNull
  public final ImageButton btnFooterSair;

  /**
   * The two chart fields use this app's own view classes. For bind to succeed, the layout entry
   * for each id must be that class or a subclass.
   */
  @NonNull
  public final BlockedCountChartView chartBloqueados;

  @NonNull
  public final OperadorasChartView chartOperadoras;

  @NonNull
  public final CheckBox chkMarcaAlgar;

  @NonNull
  public final CheckBox chkMarcaClaro;

  @NonNull
  public final CheckBox chkMarcaOi;

  @NonNull
  public final CheckBox chkMarcaTim;

  @NonNull
  public final CheckBox chkMarcaVivo;

  @NonNull
  public final LinearLayout footerBar;

  @NonNull
  public final LinearLayout grupoMarcas;

  /**
   * grupoModo and the three radio buttons are bound as separate fields. bind checks only that each
   * id exists under the root, not how the views are nested.
   */
  @NonNull
  public final RadioGroup grupoModo;

  @NonNull
  public final TextInputEditText inputNumero;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioButton radioProtecao;

  @NonNull
  public final RadioButton radioRadical;

  @NonNull
  public final RadioButton radioTranquilo;

  @NonNull
  public final SwitchMaterial switchBloquearTudo;

  @NonNull
  public final TextView txtChartLider;

  @NonNull
  public final TextView txtChartSub;

  @NonNull
  public final TextView txtChartTitulo;

  @NonNull
  public final TextView txtMarcasStatus;

  @NonNull
  public final TextView txtModoHint;

  @NonNull
  public final TextView txtNomeCliente;

  @NonNull
  public final TextView txtResultado;

  /**
   * Private, so bind is the only way in, and every field is set from a lookup that returned
   * non-null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView bannerPlano,
      @NonNull MaterialButton btnAplicarMarcas, @NonNull MaterialButton btnBloquearLocal,
      @NonNull MaterialButton btnConsultar, @NonNull MaterialButton btnDenunciar,
      @NonNull ImageButton btnFooterBloqueados, @NonNull ImageButton btnFooterConfig,
      @NonNull ImageButton btnFooterHistorico, @NonNull ImageButton btnFooterSair,
      @NonNull BlockedCountChartView chartBloqueados, @NonNull OperadorasChartView chartOperadoras,
      @NonNull CheckBox chkMarcaAlgar, @NonNull CheckBox chkMarcaClaro, @NonNull CheckBox chkMarcaOi,
      @NonNull CheckBox chkMarcaTim, @NonNull CheckBox chkMarcaVivo, @NonNull LinearLayout footerBar,
      @NonNull LinearLayout grupoMarcas, @NonNull RadioGroup grupoModo,
      @NonNull TextInputEditText inputNumero, @NonNull ProgressBar progress,
      @NonNull RadioButton radioProtecao, @NonNull RadioButton radioRadical,
      @NonNull RadioButton radioTranquilo, @NonNull SwitchMaterial switchBloquearTudo,
      @NonNull TextView txtChartLider, @NonNull TextView txtChartSub,
      @NonNull TextView txtChartTitulo, @NonNull TextView txtMarcasStatus,
      @NonNull TextView txtModoHint, @NonNull TextView txtNomeCliente,
      @NonNull TextView txtResultado) {
    // Stores the references as given, so the fields point at the same view objects that sit in the
    // layout tree.
    this.rootView = rootView;
    this.bannerPlano = bannerPlano;
    this.btnAplicarMarcas = btnAplicarMarcas;
    this.btnBloquearLocal = btnBloquearLocal;
    this.btnConsultar = btnConsultar;
    this.btnDenunciar = btnDenunciar;
    this.btnFooterBloqueados = btnFooterBloqueados;
    this.btnFooterConfig = btnFooterConfig;
    this.btnFooterHistorico = btnFooterHistorico;
    this.btnFooterSair = btnFooterSair;
    this.chartBloqueados = chartBloqueados;
    this.chartOperadoras = chartOperadoras;
    this.chkMarcaAlgar = chkMarcaAlgar;
    this.chkMarcaClaro = chkMarcaClaro;
    this.chkMarcaOi = chkMarcaOi;
    this.chkMarcaTim = chkMarcaTim;
    this.chkMarcaVivo = chkMarcaVivo;
    this.footerBar = footerBar;
    this.grupoMarcas = grupoMarcas;
    this.grupoModo = grupoModo;
    this.inputNumero = inputNumero;
    this.progress = progress;
    this.radioProtecao = radioProtecao;
    this.radioRadical = radioRadical;
    this.radioTranquilo = radioTranquilo;
    this.switchBloquearTudo = switchBloquearTudo;
    this.txtChartLider = txtChartLider;
    this.txtChartSub = txtChartSub;
    this.txtChartTitulo = txtChartTitulo;
    this.txtMarcasStatus = txtMarcasStatus;
    this.txtModoHint = txtModoHint;
    this.txtNomeCliente = txtNomeCliente;
    this.txtResultado = txtResultado;
  }

  /**
   * Returns the FrameLayout that bind was given, typed narrower than the View that the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return parent rather than
    // the layout's own root, and bind would search the wrong view. A non-null parent still lets
    // the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached. A missing view therefore throws only after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Any null lookup breaks out of this labeled block and skips the return at its end, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.bannerPlano;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. Its generic result is cast to the declared type on assignment.
      // A view with this id but another class therefore throws ClassCastException here instead of
      // breaking out.
      TextView bannerPlano = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlano == null) {
        break missingId;
      }

      id = R.id.btnAplicarMarcas;
      MaterialButton btnAplicarMarcas = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicarMarcas == null) {
        break missingId;
      }

      id = R.id.btnBloquearLocal;
      MaterialButton btnBloquearLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnBloquearLocal == null) {
        break missingId;
      }

      // Lookups run in the order of the fields. If both btnConsultar and txtResultado are missing,
      // id is left at R.id.btnConsultar and only that name is reported.
      id = R.id.btnConsultar;
      MaterialButton btnConsultar = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultar == null) {
        break missingId;
      }

      id = R.id.btnDenunciar;
      MaterialButton btnDenunciar = ViewBindings.findChildViewById(rootView, id);
      if (btnDenunciar == null) {
        break missingId;
      }

      id = R.id.btnFooterBloqueados;
      ImageButton btnFooterBloqueados = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterBloqueados == null) {
        break missingId;
      }

      id = R.id.btnFooterConfig;
      ImageButton btnFooterConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterConfig == null) {
        break missingId;
      }

      id = R.id.btnFooterHistorico;
      ImageButton btnFooterHistorico = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterHistorico == null) {
        break missingId;
      }

      id = R.id.btnFooterSair;
      ImageButton btnFooterSair = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterSair == null) {
        break missingId;
      }

      id = R.id.chartBloqueados;
      BlockedCountChartView chartBloqueados = ViewBindings.findChildViewById(rootView, id);
      if (chartBloqueados == null) {
        break missingId;
      }

      id = R.id.chartOperadoras;
      OperadorasChartView chartOperadoras = ViewBindings.findChildViewById(rootView, id);
      if (chartOperadoras == null) {
        break missingId;
      }

      id = R.id.chkMarcaAlgar;
      CheckBox chkMarcaAlgar = ViewBindings.findChildViewById(rootView, id);
      if (chkMarcaAlgar == null) {
        break missingId;
      }

      id = R.id.chkMarcaClaro;
      CheckBox chkMarcaClaro = ViewBindings.findChildViewById(rootView, id);
      if (chkMarcaClaro == null) {
        break missingId;
      }

      id = R.id.chkMarcaOi;
      CheckBox chkMarcaOi = ViewBindings.findChildViewById(rootView, id);
      if (chkMarcaOi == null) {
        break missingId;
      }

      id = R.id.chkMarcaTim;
      CheckBox chkMarcaTim = ViewBindings.findChildViewById(rootView, id);
      if (chkMarcaTim == null) {
        break missingId;
      }

      id = R.id.chkMarcaVivo;
      CheckBox chkMarcaVivo = ViewBindings.findChildViewById(rootView, id);
      if (chkMarcaVivo == null) {
        break missingId;
      }

      id = R.id.footerBar;
      LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.grupoMarcas;
      LinearLayout grupoMarcas = ViewBindings.findChildViewById(rootView, id);
      if (grupoMarcas == null) {
        break missingId;
      }

      id = R.id.grupoModo;
      RadioGroup grupoModo = ViewBindings.findChildViewById(rootView, id);
      if (grupoModo == null) {
        break missingId;
      }

      // inputNumero is stored as TextInputEditText, so the layout entry must be that Material
      // class or a subclass, not a plain EditText.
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

      id = R.id.radioProtecao;
      RadioButton radioProtecao = ViewBindings.findChildViewById(rootView, id);
      if (radioProtecao == null) {
        break missingId;
      }

      id = R.id.radioRadical;
      RadioButton radioRadical = ViewBindings.findChildViewById(rootView, id);
      if (radioRadical == null) {
        break missingId;
      }

      id = R.id.radioTranquilo;
      RadioButton radioTranquilo = ViewBindings.findChildViewById(rootView, id);
      if (radioTranquilo == null) {
        break missingId;
      }

      id = R.id.switchBloquearTudo;
      SwitchMaterial switchBloquearTudo = ViewBindings.findChildViewById(rootView, id);
      if (switchBloquearTudo == null) {
        break missingId;
      }

      id = R.id.txtChartLider;
      TextView txtChartLider = ViewBindings.findChildViewById(rootView, id);
      if (txtChartLider == null) {
        break missingId;
      }

      id = R.id.txtChartSub;
      TextView txtChartSub = ViewBindings.findChildViewById(rootView, id);
      if (txtChartSub == null) {
        break missingId;
      }

      id = R.id.txtChartTitulo;
      TextView txtChartTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtChartTitulo == null) {
        break missingId;
      }

      id = R.id.txtMarcasStatus;
      TextView txtMarcasStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMarcasStatus == null) {
        break missingId;
      }

      id = R.id.txtModoHint;
      TextView txtModoHint = ViewBindings.findChildViewById(rootView, id);
      if (txtModoHint == null) {
        break missingId;
      }

      id = R.id.txtNomeCliente;
      TextView txtNomeCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeCliente == null) {
        break missingId;
      }

      id = R.id.txtResultado;
      TextView txtResultado = ViewBindings.findChildViewById(rootView, id);
      if (txtResultado == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast to FrameLayout comes last, so a root
      // of another class throws ClassCastException even when every child was found.
      return new ActivityMainBinding((FrameLayout) rootView, bannerPlano, btnAplicarMarcas,
          btnBloquearLocal, btnConsultar, btnDenunciar, btnFooterBloqueados, btnFooterConfig,
          btnFooterHistorico, btnFooterSair, chartBloqueados, chartOperadoras, chkMarcaAlgar,
          chkMarcaClaro, chkMarcaOi, chkMarcaTim, chkMarcaVivo, footerBar, grupoMarcas, grupoModo,
          inputNumero, progress, radioProtecao, radioRadical, radioTranquilo, switchBloquearTudo,
          txtChartLider, txtChartSub, txtChartTitulo, txtMarcasStatus, txtModoHint, txtNomeCliente,
          txtResultado);
    }
    // This runs only after a break, so id holds the first view found missing. getResourceName
    // gives the full form for the message, such as
    // "br.com.dallazo.app:id/btnConsultar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
