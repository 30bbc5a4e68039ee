package com.gs.base.rnContainerDebug;

public final class R {
    public static final class layout {
        public static final int debug_rn_layout = com.calvalio.rn.R.layout.debug_rn_layout;
    }

    public static final class id {
        public static final int input_ip = com.calvalio.rn.R.id.input_ip;
        public static final int btn_go = com.calvalio.rn.R.id.btn_go;
        public static final int input_module = com.calvalio.rn.R.id.input_module;
    }
}
