/*
 * Tests the event page: how its tab strip and pager are built from the cached event's tab data,
 * and what each kind of tab shows and does. open caches the event through the event home and then
 * builds the page on a tab, while reopen builds it over whatever is cached now, so a test can edit
 * cachedTabs between the two calls to change the tabs. Tests find pages with page and rows with
 * row, and compare screen text through texts, which lists the visible text views depth first. Some
 * tests change the server's data or make its requests fail before opening the page, then wait for
 * the result.
 */
package com.ixsadex.EventDetails;

import static com.ixsadex.homepageFragments.homePage.HomeTest.openLoaded;
import static com.ixsadex.homepageFragments.homePage.HomeTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsadex.EventDetails.banner.Attendees;
import com.ixsadex.EventDetails.banner.ExhibitorDetails;
import com.ixsadex.EventDetails.banner.LocationEvent;
import com.ixsadex.EventDetails.banner.SpeakerDialog;
import com.ixsadex.EventDetails.banner.Speakers;
import com.ixsadex.EventDetails.banner.Summary;
import com.ixsadex.EventDetails.banner.TermsCondition;
import com.ixsadex.EventDetails.banner.VideoPlayer;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.Home;
import com.ixsadex.homepageFragments.homePage.homeDB.TabDatumDB;
import com.ixsadex.profile.myNotes.Feeds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import eventsapi.ServerFaults;
import io.realm.RealmList;

public class EventDetailsTest extends ServerTestBase {

    /** Caches the event through the event home, then opens the event page on the tab. */
    static EventDetails open(int tab) {
        // The event must be cached before the page is built, because the page takes its tabs from
        // the cache.
        openLoaded();
        return reopen(tab, false);
    }

    /** Opens the event page on the tab over the event as it is cached now. */
    static EventDetails reopen(int tab, boolean singleWindow) {
        Intent intent = new Intent(context(), EventDetails.class).putExtra("tabPosition", tab);
        // setup takes the activity through create, start and resume, and idle then runs the work
        // it posted, so the pages exist when this returns.
        EventDetails page = Robolectric.buildActivity(EventDetails.class, intent.putExtra("singleWindow", singleWindow)).setup().get();
        idle();
        return page;
    }

    /** The tabs of the event Home cached, which a test may change as another event would be cached. */
    private static RealmList<TabDatumDB> cachedTabs() {
        // Takes the tab list of the first cached event; a change to it changes the tabs of the
        // next page that is reopened.
        return RealmController.getInstance().getAllEventDetails().get(0).getTabData();
    }

    private static TabLayout strip(EventDetails page) {
        return page.findViewById(R.id.preevent_sliding_tab);
    }

    /** The pager's page for the tab. */
    static Fragment page(EventDetails page, int tab) {
        // Matches on the tabPosition argument, the index into the tab data, not on the pager
        // position; the two differ once a tab is left out. A fragment without arguments, or
        // without that key (read as -1), never matches.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("tabPosition", -1) == tab) {
                return f;
            }
        }
        // A tab whose page was never created fails the test here.
        throw new AssertionError("no page for tab " + tab);
    }

    /** Row of the page's list, laid out. */
    static View row(Fragment fragment, int listId, int position) {
        // Idles first so that the list is laid out; a row that is not laid out has no view holder,
        // and the next line then throws.
        idle();
        RecyclerView list = fragment.getView().findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text the view shows, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Views that are gone or invisible add nothing, and neither do their children. A text view
        // adds its text and a newline even when empty, so a row with a name and an empty second
        // line gives "Event brochure\n\n".
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static Intent started(EventDetails page) {
        // Takes the next started intent, so a second call sees the one after it, or null when
        // nothing more was started.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aTileOpensItsTabAndTheStripAndPagerFollow() {
        Home home = openLoaded();
        RecyclerView grid = home.getView().findViewById(R.id.event_rv);
        // The fourth tile of the home grid must open the page on tab 3, passed as the tabPosition
        // extra.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(EventDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("tabPosition", -1));

        EventDetails page = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
        idle();
        TabLayout strip = page.findViewById(R.id.preevent_sliding_tab);
        ViewPager pager = page.findViewById(R.id.viewpager_preevent);
        assertEquals("Product Builders Summit", ((TextView) page.findViewById(R.id.preevent_tabtitle)).getText());
        // The cached event has sixteen tabs (index 15 exists) and the strip shows fifteen of them.
        assertEquals(15, strip.getTabCount());
        assertEquals("Speakers", strip.getTabAt(3).getText());
        assertEquals(3, strip.getSelectedTabPosition());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page(page, 3) instanceof Speakers);

        // Selecting a strip tab must move the pager, and moving the pager must select the strip
        // tab; both directions are checked.
        strip.getTabAt(14).select();
        idle();
        assertEquals(14, pager.getCurrentItem());
        assertTrue(page(page, 14) instanceof TermsCondition);

        pager.setCurrentItem(2);
        idle();
        assertEquals(2, strip.getSelectedTabPosition());
        assertTrue(page(page, 2) instanceof Attendees);

        page.findViewById(R.id.preevent_backBtn).performClick();
        // The back button must finish the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theStripAndThePagesAgreeWhenTheVenueComesFirst() {
        openLoaded();
        // Moves the last cached tab, the venue, to the front. The strip still shows 15 tabs and
        // the pager holds 15 pages; About now has tab-data index 1, and strip position 14 shows
        // Terms while its page has index 15, so strip positions and tab-data indexes differ by
        // one.
        cachedTabs().add(0, cachedTabs().remove(15));
        EventDetails page = reopen(1, false);
        TabLayout strip = strip(page);
        assertEquals(15, strip.getTabCount());
        assertEquals(15, ((ViewPager) page.findViewById(R.id.viewpager_preevent)).getAdapter().getCount());
        assertEquals("About", strip.getTabAt(strip.getSelectedTabPosition()).getText());
        assertTrue(page(page, 1) instanceof Summary);

        strip.getTabAt(14).select();
        idle();
        assertEquals("Terms", strip.getTabAt(14).getText());
        assertTrue(page(page, 15) instanceof TermsCondition);
    }

    @Test
    public void aTabWithNoPageOfItsOwnGetsAnEmptyPage() {
        openLoaded();
        // A tab of a type that has no page of its own must still get a strip tab, keeping the
        // count at 15, and Feed must be the selected tab.
        cachedTabs().get(6).setType("tweetline");
        EventDetails page = reopen(6, false);
        assertEquals(15, strip(page).getTabCount());
        assertEquals("Feed", strip(page).getTabAt(strip(page).getSelectedTabPosition()).getText());
    }

    @Test
    public void aSingleWindowShowsOnlyTheTabItWasOpenedOn() {
        openLoaded();
        // With singleWindow true the strip holds a single tab, while the page keeps tab-data index
        // 14 as its argument.
        EventDetails page = reopen(14, true);
        assertEquals(1, strip(page).getTabCount());
        assertEquals("Terms", strip(page).getTabAt(0).getText());
        assertTrue(page(page, 14) instanceof TermsCondition);
    }

    @Test
    public void aboutShowsTheEventAndItsMapNeedsPlayServices() {
        // The whole About page is searched with contains, so the order of unrelated lines does not
        // matter.
        View about = page(open(0), 0).getView();
        assertEquals("Product Builders Summit", ((TextView) about.findViewById(R.id.summary_title)).getText().toString());
        String shown = texts(about);
        assertTrue(shown, shown.contains("Two days of talks, workshops and an expo floor"));
        assertTrue(shown, shown.contains("City Convention Centre\n"));
        assertTrue(shown, shown.contains("10 Feb 2027\n"));
        assertTrue(shown, shown.contains("09:00 AM\n"));
        // Currency and price are separate text views, one line each.
        assertTrue(shown, shown.contains("INR\n499\n"));
        assertEquals(View.VISIBLE, visibility(about, R.id.summary_attendBtn));
        // The map part: Google Play services is absent, so the map shows why and never gets ready.
        assertTrue(shown, texts(about.findViewById(R.id.summary_mapView)).contains("Google Play services"));
    }

    @Test
    public void termsAndTheVenueShowTheirTabs() {
        EventDetails page = open(14);
        assertEquals("Passes are personal and cannot be transferred.",
                ((TextView) page(page, 14).getView().findViewById(R.id.terms_text)).getText().toString().trim());

        // The pager leaves out the venue tab (id "10"), so the test hosts that page itself.
        LocationEvent venue = new LocationEvent();
        // The fragment takes its tab from the tabPosition argument, so 15 points it at the venue
        // tab; commitNow creates its view at once.
        Bundle args = new Bundle();
        args.putInt("tabPosition", 15);
        venue.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(R.id.preevent_ready_layout, venue).commitNow();
        String shown = texts(venue.getView());
        assertTrue(shown, shown.startsWith("City Convention Centre\n1 Convention Road, Bengaluru"));
        assertTrue(shown, shown.contains("Google Play services"));
    }

    @Test
    public void abstractsAndDownloadsListTheirFilesAndATapOpensTheFile() {
        // Opening tab 11 also creates pages 10 and 12, because the pager keeps the pages on either
        // side of the current one.
        EventDetails page = open(11);
        View abstractRow = row(page(page, 12), R.id.abstract_rv, 0);
        View download = row(page(page, 10), R.id.abstract_rv, 0);
        assertEquals("Scaling event apps\nVikram Shah\n", texts(abstractRow));
        assertEquals("Event brochure\n\n", texts(download));

        // Tapping an abstract row must start a view intent for its file url, and a download row
        // does the same.
        abstractRow.findViewById(R.id.speaker_layout).performClick();
        assertEquals("https://events.example/files/abstracts/scaling.pdf", started(page).getDataString());
        download.findViewById(R.id.speaker_layout).performClick();
        Intent view = started(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://events.example/files/brochure.pdf", view.getDataString());
    }

    @Test
    public void exhibitorsListAndATapOpensTheExhibitorsDetails() {
        EventDetails page = open(13);
        Fragment exhibitors = page(page, 13);
        assertEquals("Acme Corp\nTools for product teams\n", texts(row(exhibitors, R.id.exhibitor_rv, 0)));

        // The second exhibitor's row must open ExhibitorDetails; building that activity from the
        // started intent shows the exhibitor's fields in order.
        row(exhibitors, R.id.exhibitor_rv, 1).findViewById(R.id.speaker_layout).performClick();
        Intent intent = started(page);
        assertEquals(ExhibitorDetails.class.getName(), intent.getComponent().getClassName());
        ExhibitorDetails details = Robolectric.buildActivity(ExhibitorDetails.class, intent).setup().get();
        assertEquals("Back\nExhibitor\nInitech\nDesign systems and research\nhttps://initech.example\n"
                + "stall@initech.example\n+918040002000\n", texts(details.findViewById(android.R.id.content)));
    }

    @Test
    public void announcementsAreListedNewestFirstAndRefresh() throws Exception {
        Fragment announcements = page(open(11), 11);
        RecyclerView list = announcements.getView().findViewById(R.id.announcemnt_rv);
        // Announcements load after the page opens, so the test waits for two rows before checking
        // that the loading view is gone and the newest is first.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, visibility(announcements.getView(), R.id.announcement_loading));
        assertEquals("The opening keynote moves to Hall A.\n2027-02-10 08:00:00\n",
                texts(row(announcements, R.id.announcemnt_rv, 0)));

        // An announcement with a later create_at is added on the server, and after a pull to
        // refresh it must be row 0.
        JsonObject added = new JsonObject();
        added.addProperty("id", "303");
        added.addProperty("message", "Doors close at 7 PM.");
        added.addProperty("create_at", "2027-02-10 17:00:00");
        server.events.announcements.add(added);
        pull(announcements.getView().findViewById(R.id.announcement_swipe));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Doors close at 7 PM.\n2027-02-10 17:00:00\n", texts(row(announcements, R.id.announcemnt_rv, 0)));
    }

    @Test
    public void announcementsStopLoadingAndSaySoWhenTheServerCantBeReached() {
        openLoaded();
        // Stopping the server before reopening makes the announcements request fail; the loading
        // view must still hide, and a connection toast must appear.
        server.stop();
        View announcements = page(reopen(11, false), 11).getView();
        waitFor(() -> visibility(announcements, R.id.announcement_loading) == View.GONE);
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enquiryShowsTheEventsContactsAndSendsAnEnquiry() {
        signIn("101", "Asha");
        EventDetails page = open(7);
        View enquiry = page(page, 7).getView();
        // The links the event has data for must be shown and the rest hidden.
        for (int id : new int[]{R.id.summary2_phone, R.id.summary2_email, R.id.summary2_fb, R.id.summary2_linkedin}) {
            assertEquals(View.VISIBLE, visibility(enquiry, id));
        }
        for (int id : new int[]{R.id.summary2_twitter, R.id.summary2_ytube, R.id.summary2_insta, R.id.summary2_ticket}) {
            assertEquals(View.GONE, visibility(enquiry, id));
        }
        enquiry.findViewById(R.id.summary2_linkedin).performClick();
        assertEquals("https://linkedin.example/productbuilders", started(page).getDataString());
        enquiry.findViewById(R.id.summary2_email).performClick();
        // The email tap starts a chooser: the mail intent sits in its EXTRA_INTENT with the SENDTO
        // action, and the address is the scheme-specific part of its data.
        Intent mail = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("hello@productbuilders.example", mail.getData().getSchemeSpecificPart());

        // An empty message must be refused with a toast.
        enquiry.findViewById(R.id.enquiry_send).performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        ((EditText) enquiry.findViewById(R.id.enquiry_message)).setText("Is there parking at the venue?");
        enquiry.findViewById(R.id.enquiry_send).performClick();
        // The success view must show as soon as the message is sent, before the server answers;
        // the test then waits until the server records one enquiry with the user, event and
        // message.
        assertEquals(View.VISIBLE, visibility(enquiry, R.id.banner_enquiry_success_layout));
        assertEquals(View.GONE, visibility(enquiry, R.id.banner_enquiry_message_box_layout));
        waitFor(() -> server.events.enquiries.size() == 1);
        JsonObject sent = server.events.enquiries.get(0);
        assertEquals("101", sent.get("user_id").getAsString());
        assertEquals("29887", sent.get("event_id").getAsString());
        assertEquals("Is there parking at the venue?", sent.get("message").getAsString());
    }

    @Test
    public void enquiryHidesALinkTheEventLacks() {
        // Removing the field from the server's event data before open makes the page load an event
        // without it.
        server.events.data.getAsJsonObject("message").remove("twitter_page");
        assertEquals(View.GONE, visibility(page(open(7), 7).getView(), R.id.summary2_twitter));
    }

    @Test
    public void anEnquiryTheServerFailsComesBackToTheBox() {
        signIn("101", "Asha");
        // The enquiry endpoint is set to answer with an HTTP error; the view must return to the
        // message box with the text kept and a toast asking to retry.
        ServerFaults.httpError(server, "userbio/sendenquiry");
        View enquiry = page(open(7), 7).getView();
        EditText message = enquiry.findViewById(R.id.enquiry_message);
        message.setText("Is there parking at the venue?");
        enquiry.findViewById(R.id.enquiry_send).performClick();
        waitFor(() -> visibility(enquiry, R.id.banner_enquiry_message_box_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(enquiry, R.id.banner_enquiry_success_layout));
        assertEquals("Is there parking at the venue?", message.getText().toString());
        assertEquals("Your enquiry was not sent, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakersAndPartnersListAndATapOpensTheSpeaker() {
        EventDetails page = open(3);
        // Speakers are tab 3 and partners tab 4, and both lay out their rows in a list with the
        // same id.
        View asha = row(page(page, 3), R.id.tab_list_rv, 0);
        assertEquals("Asha Rao\nProduct Manager at Acme Corp. Opens the summit.\n", texts(asha));
        assertEquals("Globex\nGold partner\n", texts(row(page(page, 4), R.id.tab_list_rv, 0)));

        asha.findViewById(R.id.speaker_layout).performClick();
        idle();
        // The speaker dialog takes name, photo and description as arguments; here the photo
        // argument is an empty string.
        SpeakerDialog dialog = (SpeakerDialog) page.getSupportFragmentManager().findFragmentByTag("f");
        assertEquals("Asha Rao", dialog.getArguments().getString("speakerName"));
        assertEquals("", dialog.getArguments().getString("speakerPhoto"));
        assertEquals("Product Manager at Acme Corp. Opens the summit.", dialog.getArguments().getString("speakerDescription"));
    }

    @Test
    public void galleryShowsImagesAndAVideoOpensThePlayer() {
        EventDetails page = open(5);
        Fragment gallery = page(page, 5);
        View image = row(gallery, R.id.tab_list_rv, 0);
        assertEquals(View.VISIBLE, visibility(image, R.id.gallery_image));
        assertEquals("Expo floor\n", texts(image));
        // Tapping an image starts no activity, so started returns null; the next page, tab 6, is
        // the feed.
        image.performClick();
        assertEquals(null, started(page));
        assertTrue(page(page, 6) instanceof Feeds);

        View video = row(gallery, R.id.tab_list_rv, 1);
        assertEquals("Play video\nLast year's keynote\n", texts(video));
        // Tapping a video must start VideoPlayer, and the player view's text must name the video
        // id that was cued.
        video.performClick();
        Intent intent = started(page);
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        idle();
        assertEquals("Cued video: sUmMiTkEy01", ((TextView) player.findViewById(R.id.youtube_view)).getText());
    }

    @Test
    public void layoutListsItsRows() {
        EventDetails page = open(8);
        // Rows 0 and 2 each show a name followed by its description.
        assertEquals("Hall A\nMain stage: keynotes and panels\n", texts(row(page(page, 8), R.id.tab_list_rv, 0)));
        assertEquals("Expo floor\nExhibitor stalls 1 to 40\n", texts(row(page(page, 8), R.id.tab_list_rv, 2)));
    }

    @Test
    public void theFeedTabShowsTheFeedAndTheAttendeesTabTheAttendeeList() {
        signIn("101", "Asha");
        EventDetails page = open(6);
        RecyclerView posts = page(page, 6).getView().findViewById(R.id.feed_rv);
        // The feed loads its posts after the page opens, so the test waits until ten are listed.
        waitFor(() -> posts.getAdapter().getItemCount() == 10);
        assertTrue(texts(row(page(page, 6), R.id.feed_rv, 0)).contains("Thanks everyone for a great first day!\n"));

        ((ViewPager) page.findViewById(R.id.viewpager_preevent)).setCurrentItem(2);
        idle();
        RecyclerView people = page(page, 2).getView().findViewById(R.id.recycle_view_people_around);
        // The attendee list may have no adapter until its data arrives, so the check tests for
        // null before waiting for four people.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(page(page, 2), R.id.recycle_view_people_around, 0)).contains("Vikram Shah"));
    }
}
