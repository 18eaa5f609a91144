package com.zenmeza.ycbabydraw.Bean;

/**
 * EventBus event: a drawing was stored, so every open TimeFragment_Tab reloads its list.
 */
public class FressData {
    private boolean fress;

    public FressData(boolean fress) {
        this.fress = fress;
    }
}
