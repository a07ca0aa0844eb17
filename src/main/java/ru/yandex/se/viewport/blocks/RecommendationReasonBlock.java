/*
 * Block holding one reason string for a recommendation, read and written through a plain getter
 * and setter.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * Why something is recommended.
 */
public class RecommendationReasonBlock extends Block {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
