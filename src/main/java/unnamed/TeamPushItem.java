/*
 * PushStatus for one team holding its id and push text; labels, icons and colours come from
 * PushStatusBase, and visiting it calls visitPush. CountdownCardModel creates it only for a
 * non-empty team id.
 */
package unnamed;

final class TeamPushItem extends PushStatusBase implements Visitable {
    final String teamId;
    final String pushText;

    public TeamPushItem(final String teamId, final String pushText) {
        this.teamId = teamId;
        this.pushText = pushText;
    }

    @Override
    public final String getPushText() {
        return pushText;
    }

    @Override
    public final String getTeamId() {
        return teamId;
    }

    @Override
    public final void accept(final BlockVisitor visitor) {
        visitor.visitPush(this);
    }
}
