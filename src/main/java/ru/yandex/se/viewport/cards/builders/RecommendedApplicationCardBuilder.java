/*
 * Builds a recommended-application card from many optional blocks, each stamped with the
 * constructor's action string as both role and action. Single-value setters replace their block.
 * Icon and category calls append to lists created in the constructor, while positiveTags replaces
 * its list outright. build accepts whatever has been set, nulls included. tryToBuild returns a
 * card only when the package id, description text, title text, package name, price text and
 * currency are all non-empty.
 */
package ru.yandex.se.viewport.cards.builders;

import java.util.List;

import ru.yandex.se.viewport.blocks.ApplicationCategoryBlock;
import ru.yandex.se.viewport.blocks.ApplicationPackageBlock;
import ru.yandex.se.viewport.blocks.FileSizeBlock;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.PriceBlock;
import ru.yandex.se.viewport.blocks.RatingBlock;
import ru.yandex.se.viewport.blocks.RecommendationReasonBlock;
import ru.yandex.se.viewport.blocks.RecommendationSourceBlock;
import ru.yandex.se.viewport.blocks.TagBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.cards.RecommendedApplicationCard;

public final class RecommendedApplicationCardBuilder {
    private final ListBlock<ImageBlock> icons;
    private final String packageId;
    /**
     * Used verbatim as role and action; no encoding happens in this builder.
     */
    private final String action;
    private TextBlock description;
    private TextBlock title;
    private ApplicationPackageBlock pkg;
    private RatingBlock rating;
    private PriceBlock price;
    private FileSizeBlock size;
    private RecommendationReasonBlock reason;
    private RecommendationSourceBlock source;
    private final ListBlock<ApplicationCategoryBlock> categories;
    /**
     * Not final because positiveTags swaps in a fresh list. The list made in the constructor gets
     * no role or action.
     */
    private ListBlock<TagBlock> positiveTags;

    public RecommendedApplicationCardBuilder(String packageId, String action) {
        this.icons = new ListBlock<>();
        this.categories = new ListBlock<>();
        this.positiveTags = new ListBlock<>();
        this.packageId = packageId;
        this.action = action;

        // The list blocks themselves carry the action, as well as the items inside them.
        icons.setRole(getAction());
        icons.setAction(getAction());

        categories.setRole(getAction());
        categories.setAction(getAction());
    }

    private String getAction() {
        return action;
    }

    public final RecommendedApplicationCardBuilder description(String description) {
        this.description = new TextBlock();
        this.description.setText(description);
        this.description.setRole(getAction());
        this.description.setAction(getAction());

        return this;
    }

    public final RecommendedApplicationCardBuilder title(String title) {
        this.title = new TextBlock();
        this.title.setText(title);
        this.title.setRole(getAction());
        this.title.setAction(getAction());

        return this;
    }

    /**
     * Uses the id from the constructor; pkg stays null until this is called.
     */
    public final RecommendedApplicationCardBuilder packageName() {
        this.pkg = new ApplicationPackageBlock();
        this.pkg.setPackage(packageId);
        this.pkg.setRole(getAction());
        this.pkg.setAction(getAction());

        return this;
    }

    public final RecommendedApplicationCardBuilder icon(String url, int width, int height) {
        final ImageBlock image = new ImageBlock();
        image.setUrl(url);
        image.setHeight(height);
        image.setWidth(width);
        // Icons added through this method get an empty title.
        image.setTitle("");
        image.setRole(getAction());
        image.setAction(getAction());
        icons.add(image);

        return this;
    }

    /**
     * Changes the caller's blocks by overwriting their role and action, then appends them after
     * any existing icons.
     */
    public final RecommendedApplicationCardBuilder icons(List<ImageBlock> image) {
        for (ImageBlock block : image) {
            block.setRole(getAction());
            block.setAction(getAction());
            icons.add(block);
        }

        return this;
    }

    public final RecommendedApplicationCardBuilder rating(double value, int numberOfVotes) {
        rating = new RatingBlock();
        rating.setValue(value);
        rating.setNumberOfVotes(numberOfVotes);
        rating.setRole(getAction());
        rating.setAction(getAction());

        return this;
    }

    public final RecommendedApplicationCardBuilder price(double value, String currency, String price) {
        this.price = new PriceBlock();
        this.price.setCurrency(currency);
        this.price.setValue(value);
        this.price.setPrice(price);
        this.price.setRole(getAction());
        this.price.setAction(getAction());

        return this;
    }

    public final RecommendedApplicationCardBuilder size(double fileSize, String unit) {
        this.size = new FileSizeBlock();
        this.size.setValue(fileSize);
        this.size.setUnit(unit);
        this.size.setRole(getAction());
        this.size.setAction(getAction());

        return this;
    }

    public final RecommendedApplicationCardBuilder reason(String reason) {
        this.reason = new RecommendationReasonBlock();
        this.reason.setAction(getAction());
        this.reason.setRole(getAction());
        this.reason.setReason(reason);

        return this;
    }

    public final RecommendedApplicationCardBuilder source(String source) {
        this.source = new RecommendationSourceBlock();
        this.source.setAction(getAction());
        this.source.setRole(getAction());
        this.source.setSource(source);

        return this;
    }

    public final RecommendedApplicationCardBuilder category(String category, String subcategory) {
        final ApplicationCategoryBlock categoryBlock = new ApplicationCategoryBlock();
        categoryBlock.setCategory(category);
        categoryBlock.setSubcategory(subcategory);
        categoryBlock.setRole(getAction());
        categoryBlock.setAction(getAction());
        categories.add(categoryBlock);

        return this;
    }

    /**
     * Appends after any categories added earlier, overwriting the role and action of each passed
     * block.
     */
    public final RecommendedApplicationCardBuilder categories(List<ApplicationCategoryBlock> categories) {
        for (ApplicationCategoryBlock block : categories) {
            block.setRole(getAction());
            block.setAction(getAction());
            this.categories.add(block);
        }
        return this;
    }

    /**
     * Earlier tags are discarded, so only the tags from the latest call remain.
     */
    public final RecommendedApplicationCardBuilder positiveTags(List<TagBlock> tags) {
        positiveTags = new ListBlock<>();

        for (TagBlock tag : tags) {
            tag.setAction(getAction());
            tag.setRole(getAction());
            positiveTags.add(tag);
        }

        positiveTags.setRole(getAction());
        positiveTags.setAction(getAction());

        return this;
    }

    public final RecommendedApplicationCard build() {
        return new RecommendedApplicationCard(description, title, pkg, icons, rating,
                price, size, reason, source, categories, positiveTags);
    }

    /**
     * description, title, packageName and price must all have been called first, because their
     * blocks are dereferenced before the check. Rating, size, reason, source, icons, categories
     * and tags are not checked. Returns null when any checked string is null or empty.
     */
    public final RecommendedApplicationCard tryToBuild() {
        if (notNullOrEmpty(packageId, description.getText(), title.getText(), pkg.getPackage(),
                price.getPrice(), price.getCurrency())) {
            return new RecommendedApplicationCard(description, title, pkg, icons, rating,
                    price, size, reason, source, categories, positiveTags);
        }

        return null;
    }

    /**
     * Returns false at the first null or empty string; with no arguments it returns true.
     */
    private boolean notNullOrEmpty(final String... parts) {
        for (String str : parts) {
            if (str == null || String.valueOf(str).isEmpty()) {
                return false;
            }
        }

        return true;
    }
}
