/*
 * Builds a RecommendationReasonBlock from a reason string and a Role. The role starts as a new
 * Role and withRole replaces it outright, null included. The reason field is public, so it can
 * also be assigned directly before build instead of through withReason.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.RecommendationReasonBlock;

public class RecommendationReasonBlockBuilder {
    public String reason;
    private Role role = new Role();

    private RecommendationReasonBlockBuilder() {
    }

    public static RecommendationReasonBlockBuilder aRecommendationReasonBlock() {
        return new RecommendationReasonBlockBuilder();
    }

    public RecommendationReasonBlockBuilder withReason(String reason) {
        this.reason = reason;
        return this;
    }

    public RecommendationReasonBlockBuilder withRole(Role role) {
        this.role = role;
        return this;
    }

    public RecommendationReasonBlock build() {
        RecommendationReasonBlock recommendationReasonBlock = new RecommendationReasonBlock();
        recommendationReasonBlock.setReason(reason);
        recommendationReasonBlock.setRole(role);
        return recommendationReasonBlock;
    }
}
