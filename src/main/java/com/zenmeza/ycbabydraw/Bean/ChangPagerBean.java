package com.zenmeza.ycbabydraw.Bean;

/**
 * EventBus event: the categories changed, so TimeFragment rebuilds its tabs.
 */
public class ChangPagerBean {
    private boolean change;

    public ChangPagerBean(boolean change) {
        this.change = change;
    }
}
