package com.ixsadex.profile.meetings;

import android.support.v4.app.DialogFragment;

// Bare declaration: filled by the issue "The feed: list, posting, likes, reports and the profile dialog".
public class ProfileViewFragment extends DialogFragment {

    public ProfileViewFragment() {
    }
}
