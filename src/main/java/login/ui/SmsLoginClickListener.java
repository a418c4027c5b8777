/*
 * Opens the note login page through NoteLoginLauncher.launchNoteLogin, passing the host's activity
 * and the source tag "dire_open"; the auth page itself is not closed here.
 */
package login.ui;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

public final class SmsLoginClickListener implements View.OnClickListener {
    private final AuthViewDelegate delegate;

    public SmsLoginClickListener(AuthViewDelegate authViewDelegate) {
        this.delegate = authViewDelegate;
    }

    @Override
    public final void onClick(View it) {
        Activity parentPage = delegate.host.activity;
        NoteLoginLauncher.INSTANCE.launchNoteLogin(parentPage, "dire_open");
    }
}
