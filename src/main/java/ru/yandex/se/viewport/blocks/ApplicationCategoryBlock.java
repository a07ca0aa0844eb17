/*
 * Mutable pair of category strings with only the default constructor, so both start null and are
 * filled through the setters.
 */
package ru.yandex.se.viewport.blocks;

import ru.yandex.se.viewport.Block;

/**
 * Category and subcategory of an application.
 */
public class ApplicationCategoryBlock extends Block {
    /**
     * Nothing ties the subcategory to the category.
     */
    private String category;
    private String subcategory;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }
}
