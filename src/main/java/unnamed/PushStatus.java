/*
 * Contract for a team's push subscription: button colour, text and icon for a status value, plus
 * team id and push text.
 */
package unnamed;

import android.content.Context;

interface PushStatus {
    int getStatusColor(Context context, int clientAlertStatus, int color);
    String getStatusText(Context context, int clientAlertStatus);
    int getStatusIcon(Context context, int clientAlertStatus);
    String getTeamId();
    String getPushText();
}
