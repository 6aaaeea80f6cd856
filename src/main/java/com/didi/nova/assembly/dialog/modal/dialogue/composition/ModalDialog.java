/*
 * Holds the Type enum. Each constant carries a fixed int, which the builder stores in the Bundle
 * instead of the enum.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition;

public interface ModalDialog {

    public enum Type {
        Vertical(0),
        Horizontal(1);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
