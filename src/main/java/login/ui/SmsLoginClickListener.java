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
        NoteLoginLauncher companion = PlNoteLoginActivity.Companion;
        Activity parentPage = delegate.host.activity;
        NoteLoginLauncher.launchNoteLogin(companion, parentPage, 6);
    }
}
