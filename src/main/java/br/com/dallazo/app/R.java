package br.com.dallazo.app;

public final class R {
    private R() {}

    public static final class string {
        public static int entrar = 2131689538;
        public static int onboarding_abrir_config = 2131689679;
        public static int onboarding_c1 = 2131689680;
        public static int onboarding_c2 = 2131689681;
        public static int onboarding_c3 = 2131689682;
        public static int onboarding_c4 = 2131689683;
        public static int onboarding_comecar = 2131689684;
        public static int onboarding_passo = 2131689685;
        public static int onboarding_proximo = 2131689686;
        public static int onboarding_pular = 2131689687;
        public static int onboarding_t1 = 2131689688;
        public static int onboarding_t2 = 2131689689;
        public static int onboarding_t3 = 2131689690;
        public static int onboarding_t4 = 2131689691;
        public static int abrir_config_screening = 2131689499;
        public static int consultar = 2131689534;
        public static int marcas_label = 2131689584;
        public static int marcas_hint = 2131689583;
        public static int marcas_aplicar = 2131689582;
        public static int marcas_aplicado_ok = 2131689580;
        public static int marcas_aplicado_vazio = 2131689581;
        public static int historico_bloquear_selecionados = 2131689549;
        public static int historico_bloqueados_ok = 2131689548;
        public static int bloquear_curto = 2131689507;
        public static int historico_selecionar_todos = 2131689553;
        public static int historico_limpar_selecao = 2131689551;
        public static int historico_nenhum_selecionado = 2131689552;
        public static int marca_desmarcada = 2131689575;
        public static int marca_popup_titulo = 2131689579;
        public static int marca_popup_msg = 2131689578;
        public static int marca_popup_cancelar = 2131689576;
        public static int marca_popup_confirmar = 2131689577;
        public static int marcas_status_ativas = 2131689585;
        public static int marcas_status_nenhuma = 2131689586;
        public static int denunciar = 2131689535;
        public static int desbloquear = 2131689536;
        public static int voltar = 2131689714;
        public static int api_url_hint = 2131689501;
        public static int bloquear_local = 2131689508;
        public static int ver_bloqueados = 2131689713;
        public static int bloqueados_titulo = 2131689505;
        public static int bloqueados_vazio = 2131689506;
        public static int bloqueados_hint = 2131689504;
        public static int historico_titulo = 2131689554;
        public static int historico_hint = 2131689550;
        public static int historico_vazio = 2131689555;
        public static int footer_config = 2131689545;
        public static int footer_historico = 2131689546;
        public static int footer_bloqueados = 2131689544;
        public static int sair = 2131689703;
        public static int bloquear_tudo_label = 2131689510;
        public static int bloquear_tudo_hint = 2131689509;
        public static int bloquear_tudo_on = 2131689512;
        public static int bloquear_tudo_off = 2131689511;
        public static int modo_label = 2131689612;
        public static int modo_tranquilo = 2131689615;
        public static int modo_protecao = 2131689613;
        public static int modo_radical = 2131689614;
        public static int modo_hint_tranquilo = 2131689611;
        public static int modo_hint_protecao = 2131689609;
        public static int modo_hint_radical = 2131689610;
        public static int plano_titulo = 2131689702;
        public static int plano_status_fmt = 2131689701;
        public static int plano_banner = 2131689698;
        public static int plano_banner_ativa = 2131689699;
        public static int plano_gerar_pix = 2131689700;
        public static int plano_atualizar = 2131689697;
        public static int screening_hint = 2131689704;
        public static int chart_titulo = 2131689532;
        public static int chart_lider = 2131689531;
        public static int chart_bloqueados = 2131689529;
        public static int chart_bloqueados_sub = 2131689530;
        public static int login_title = 2131689558;
        public static int email = 2131689537;
        public static int senha = 2131689709;
        public static int numero_hint = 2131689678;
        public static int app_name = 2131689502;

        private string() {}
    }

    public static final class drawable {
        public static int logo_escudo = 2131165358;
        public static int fundo = 2131165324;
        public static int bg_screen_fundo = 2131165310;
        public static int logo_algar = 2131165356;
        public static int ic_logo_algar = 2131165336;
        public static int ic_logo_vivo = 2131165340;
        public static int bg_card_escudo = 2131165305;
        public static int bg_footer_escudo = 2131165307;
        public static int bg_footer_btn = 2131165306;
        public static int ic_nav_list = 2131165350;
        public static int ic_nav_back = 2131165348;
        public static int ic_nav_history = 2131165349;
        public static int ic_nav_phone = 2131165352;
        public static int ic_nav_logout = 2131165351;
        public static int ic_launcher_fg = 2131165335;
        public static int ic_logo_tim = 2131165339;
        public static int ic_logo_claro = 2131165337;
        public static int ic_logo_oi = 2131165338;
        public static int logo_claro = 2131165357;
        public static int logo_oi = 2131165359;
        public static int logo_tim = 2131165360;
        public static int logo_vivo = 2131165361;
        public static int bg_modo_hint = 2131165309;
        public static int ic_search = 2131165353;
        public static int bg_marca_row = 2131165308;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class id {
        public static int txtCorpo = 2131231246;
        public static int inputEmail = 2131230980;
        public static int inputNumero = 2131230981;
        public static int txtNumero = 2131231252;
        public static int txtStatus = 2131231257;
        public static int txtResultado = 2131231256;
        public static int footerBar = 2131230946;
        public static int btnFooterConfig = 2131230832;
        public static int btnFooterBloqueados = 2131230831;
        public static int btnFooterHistorico = 2131230833;
        public static int btnFooterSair = 2131230834;
        public static int inputSenha = 2131230982;
        public static int progress = 2131231114;
        public static int txtErro = 2131231247;
        public static int btnEntrar = 2131230829;
        public static int barraAcoes = 2131230808;
        public static int txtNomeCliente = 2131231251;
        public static int txtPix = 2131231253;
        public static int btnVoltar = 2131230839;
        public static int listaHistorico = 2131231000;
        public static int btnGerarPix = 2131230835;
        public static int txtMeta = 2131231249;
        public static int bannerPlano = 2131230807;
        public static int btnProximo = 2131230836;
        public static int btnPular = 2131230837;
        public static int txtStep = 2131231258;
        public static int txtTitulo = 2131231259;
        public static int btnAcao = 2131230820;
        public static int btnConsultar = 2131230826;
        public static int btnDenunciar = 2131230827;
        public static int inputComentario = 2131230979;
        public static int spinnerCategoria = 2131231171;
        public static int listaBloqueados = 2131230999;
        public static int btnBloquearSelecionados = 2131230825;
        public static int btnSelecionarTodos = 2131230838;
        public static int txtVazio = 2131231260;
        public static int btnEnviar = 2131230830;
        public static int switchBloquearTudo = 2131231193;
        public static int btnBloquearLocal = 2131230824;
        public static int btnAtualizarStatus = 2131230823;
        public static int txtPlanoStatus = 2131231255;
        public static int btnAcaoLocal = 2131230821;
        public static int inputApiUrl = 2131230978;
        public static int txtPlanoMsg = 2131231254;
        public static int chkSelecionar = 2131230862;
        public static int btnDesbloquear = 2131230828;
        public static int txtModoHint = 2131231250;
        public static int chkMarcaAlgar = 2131230857;
        public static int chkMarcaVivo = 2131230861;
        public static int chkMarcaOi = 2131230859;
        public static int chkMarcaClaro = 2131230858;
        public static int chkMarcaTim = 2131230860;
        public static int btnAplicarMarcas = 2131230822;
        public static int txtMarcasStatus = 2131231248;
        public static int grupoMarcas = 2131230959;
        public static int radioTranquilo = 2131231120;
        public static int radioRadical = 2131231119;
        public static int radioProtecao = 2131231118;
        public static int grupoModo = 2131230960;

        public static int chartOperadoras = 2131230854;
        public static int chartBloqueados = 2131230853;
        public static int txtChartTitulo = 2131231245;
        public static int txtChartLider = 2131231243;
        public static int txtChartSub = 2131231244;

        private id() {}
    }

    public static final class layout {
        public static int activity_blocked = 2131427356;
        public static int activity_login = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_onboarding = 2131427360;
        public static int activity_report = 2131427362;
        public static int activity_history = 2131427357;
        public static int item_blocked_number = 2131427381;
        public static int item_history = 2131427382;
        public static int activity_plan = 2131427361;

        private layout() {}
    }

    public static final class xml {
        public static int network_security_config = 2131886080;

        private xml() {}
    }

    public static final class style {
        public static int Theme_SeuEscudo = 2131755642;
        public static int Widget_SeuEscudo_Button = 2131756140;
        public static int Widget_SeuEscudo_Button_Voltar = 2131756141;
        public static int Widget_SeuEscudo_TextInputLayout = 2131756142;
        public static int Text_Escudo_Display = 2131755413;
        public static int Text_Escudo_Title = 2131755416;
        public static int Text_Escudo_Subtitle = 2131755415;
        public static int Text_Escudo_Label = 2131755414;
        public static int Text_Escudo_Body = 2131755411;
        public static int Text_Escudo_Caption = 2131755412;

        private style() {}
    }

    public static final class color {
        public static int escudo_card_stroke = 2131034205;
        public static int escudo_muted = 2131034209;
        public static int escudo_icon_bg = 2131034208;
        public static int escudo_field_bg = 2131034207;
        public static int escudo_danger = 2131034206;
        public static int marca_tim = 2131034657;
        public static int marca_claro = 2131034656;
        public static int marca_vivo = 2131034658;
        public static int escudo_orange = 2131034213;
        public static int escudo_teal_bright = 2131034215;
        public static int escudo_teal = 2131034214;
        public static int escudo_navy = 2131034210;
        public static int escudo_navy_dark = 2131034211;
        public static int escudo_ok = 2131034212;
        public static int escudo_card = 2131034204;
        public static int escudo_bg = 2131034203;
        public static int escudo_text = 2131034216;
        public static int white = 2131034902;

        private color() {}
    }
}
