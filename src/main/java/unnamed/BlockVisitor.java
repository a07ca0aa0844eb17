/*
 * One method per block kind; each block's accept calls its matching method.
 */
package unnamed;

public interface BlockVisitor {
    void visitTable(TableBlock block);

    void visitExtras(ExtrasBlock block);

    void visitPush(TeamPushItem item);

    void visitScore(ScoreBlock block);

    void visitHeader(SimpleBlock block);
}
