/*
 * A display-less entry point: it hands its launching intent to PushMessageHandler and finishes
 * within the same onCreate, so it never stays on screen.
 */
package ru.yandex.searchplugin.push;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSearchActivity;
import unnamed.PushMessageHandler;

public class PushHandlingActivity extends BaseSearchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pushIntent = getIntent();
        new PushMessageHandler(this).handlePushIntent(pushIntent);
        finish();
    }
}
