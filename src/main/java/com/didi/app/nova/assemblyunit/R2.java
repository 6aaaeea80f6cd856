package com.didi.app.nova.assemblyunit;

/**
 * Butterknife's constant copy of R for the assembly views: the same numbers as R, pinned in
 * res/values/public_ui.xml.
 */
public final class R2 {

    public static final class id {
        public static final int nova_assembly_page_modal_dialogue_subject_tv1 = 0x7f05f000;
        public static final int nova_assembly_page_modal_dialogue_subject_tv2 = 0x7f05f001;
        public static final int nova_assembly_page_modal_dialogue_subject_ll1 = 0x7f05f002;
        public static final int nova_assembly_page_modal_dialogue_subject_ll = 0x7f05f003;
        public static final int nova_assembly_page_modal_dialogue_subject_bn0 = 0x7f05f004;
        public static final int nova_assembly_page_modal_dialogue_subject_bn1 = 0x7f05f005;
        public static final int nova_assembly_page_modal_dialogue_subject_bn2 = 0x7f05f006;
        public static final int nova_assembly_page_modal_dialogue_subject_bn3 = 0x7f05f007;
        public static final int nova_assembly_page_modal_dialogue_subject_bn4 = 0x7f05f008;
        public static final int nova_assembly_page_modal_dialogue_subject_view = 0x7f05f009;
        public static final int nova_assembly_page_modal_dialogue_subject_iv = 0x7f05f00a;
        public static final int nova_assembly_page_modal_dialogue_backdrop = 0x7f05f00b;
        public static final int nova_assembly_page_modal_dialogue_include_backdrop = 0x7f05f00c;
        public static final int nova_assembly_page_modal_dialogue_subject = 0x7f05f00d;
        public static final int nova_assembly_page_modal_dialogue_background = 0x7f05f00e;
    }
}
