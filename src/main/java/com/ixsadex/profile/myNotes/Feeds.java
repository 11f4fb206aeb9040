package com.ixsadex.profile.myNotes;

import android.support.v4.app.Fragment;

/**
 * The feed tab of the event page.
 */
// Bare declaration: filled by the issue "The feed: list, posting, likes, reports and the profile dialog".
public class Feeds extends Fragment {
}
