/*
 * Card for a recommended application. It holds a description, a title, a package, icons, a rating,
 * a price, a file size, a reason, a source, categories and positive tags. The repeated items
 * (icons, categories and tags) are kept in typed ListBlocks. Every field except source has a
 * setter.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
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

public class RecommendedApplicationCard extends Card {
    /**
     * Gives every field its own new empty block or ListBlock. This includes source, which cannot
     * be replaced later.
     */
    public RecommendedApplicationCard() {
        description = new TextBlock();
        title = new TextBlock();
        pkg = new ApplicationPackageBlock();
        icons = new ListBlock<>();
        rating = new RatingBlock();
        price = new PriceBlock();
        size = new FileSizeBlock();
        reason = new RecommendationReasonBlock();
        source = new RecommendationSourceBlock();
        categories = new ListBlock<>();
        positiveTags = new ListBlock<>();
    }

    /**
     * Stores all eleven arguments as given, with no null checks or copies. The ListBlocks stay
     * shared with the caller.
     */
    public RecommendedApplicationCard(TextBlock description, TextBlock title, ApplicationPackageBlock pkg, ListBlock<ImageBlock> icons, RatingBlock rating, PriceBlock price, FileSizeBlock size, RecommendationReasonBlock reason, RecommendationSourceBlock source, ListBlock<ApplicationCategoryBlock> categories, ListBlock<TagBlock> positiveTags) {
        this.description = description;
        this.title = title;
        this.pkg = pkg;
        this.icons = icons;
        this.rating = rating;
        this.price = price;
        this.size = size;
        this.reason = reason;
        this.source = source;
        this.categories = categories;
        this.positiveTags = positiveTags;
    }

    private TextBlock description;

    private TextBlock title;

    private ApplicationPackageBlock pkg;

    private ListBlock<ImageBlock> icons;

    private RatingBlock rating;

    private PriceBlock price;

    private FileSizeBlock size;

    private RecommendationReasonBlock reason;

    /**
     * Final and without a setter, so the source can only be chosen through a constructor. It is
     * still whatever object was passed in or created there.
     */
    private final RecommendationSourceBlock source;

    private ListBlock<ApplicationCategoryBlock> categories;

    private ListBlock<TagBlock> positiveTags;

    public TextBlock getDescription() {
        return description;
    }

    public void setDescription(TextBlock description) {
        this.description = description;
    }

    public TextBlock getTitle() {
        return title;
    }

    public void setTitle(TextBlock title) {
        this.title = title;
    }

    public ApplicationPackageBlock getPackage() {
        return pkg;
    }

    public void setPackage(ApplicationPackageBlock pkg) {
        this.pkg = pkg;
    }

    public ListBlock<ImageBlock> getIcons() {
        return icons;
    }

    public void setIcons(ListBlock<ImageBlock> icons) {
        this.icons = icons;
    }

    public RatingBlock getRating() {
        return rating;
    }

    public void setRating(RatingBlock rating) {
        this.rating = rating;
    }

    public PriceBlock getPrice() {
        return price;
    }

    public void setPrice(PriceBlock price) {
        this.price = price;
    }

    public FileSizeBlock getSize() {
        return size;
    }

    public void setSize(FileSizeBlock size) {
        this.size = size;
    }

    public RecommendationReasonBlock getReason() {
        return reason;
    }

    public void setReason(RecommendationReasonBlock reason) {
        this.reason = reason;
    }

    public ListBlock<ApplicationCategoryBlock> getCategories() {
        return categories;
    }

    public void setCategories(ListBlock<ApplicationCategoryBlock> categories) {
        this.categories = categories;
    }

    /**
     * Returns the block fixed at construction. Any changes have to go through the block itself.
     */
    public RecommendationSourceBlock getSource() {
        return source;
    }

    public ListBlock<TagBlock> getPositiveTags() {
        return positiveTags;
    }

    public void setPositiveTags(ListBlock<TagBlock> positiveTags) {
        this.positiveTags = positiveTags;
    }
}
