/*
 * Gathers a category, subcategory and Role through chained calls and hands them to a new
 * ApplicationCategoryBlock in build. Unset text fields stay null, while the role starts as a fresh
 * Role, so a block built without withRole still receives one.
 */
package ru.yandex.se.viewport.blocks.builders;

import ru.yandex.se.viewport.Role;
import ru.yandex.se.viewport.blocks.ApplicationCategoryBlock;

public class ApplicationCategoryBlockBuilder {
    /**
     * Default role given to the block when withRole is never called; passing null to withRole
     * replaces it with null.
     */
    private Role role = new Role();
    private String category;
    private String subcategory;

    private ApplicationCategoryBlockBuilder() {
    }

    public static ApplicationCategoryBlockBuilder anApplicationCategoryBlock() {
        return new ApplicationCategoryBlockBuilder();
    }

    public ApplicationCategoryBlockBuilder withCategory(String category) {
        this.category = category;
        return this;
    }

    public ApplicationCategoryBlockBuilder withSubcategory(String subcategory) {
        this.subcategory = subcategory;
        return this;
    }

    public ApplicationCategoryBlockBuilder withRole(Role role) {
        this.role = role;
        return this;
    }

    public ApplicationCategoryBlock build() {
        ApplicationCategoryBlock applicationCategoryBlock = new ApplicationCategoryBlock();
        applicationCategoryBlock.setCategory(category);
        applicationCategoryBlock.setSubcategory(subcategory);
        applicationCategoryBlock.setRole(role);
        return applicationCategoryBlock;
    }
}
