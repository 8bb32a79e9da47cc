/*
 * Click handler that finishes the MainMenu activity and so closes that screen.
 */
package com.ss.myrechargedmt;

import android.view.View;

class MainMenuExitListener implements View.OnClickListener {
    final MainMenu owner;

    MainMenuExitListener(MainMenu aMainMenu) {
        owner = aMainMenu;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
