/*
 * Robolectric tests of the block-card screen. The spinner lists a placeholder and the parent's two
 * children. Choosing a child loads that child's cards, and the block link asks for confirmation in
 * an AlertDialog. On Yes, the backend marks the card blocked by the logged-in parent, and a
 * success dialog with d_ok leads back to the dashboard. The backend's data is read and changed in
 * place through Backend.row.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.parentapp.ACTIVITY.BlockListCardActivity;
import com.alrotra.parentapp.ACTIVITY.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockListCardActivityTest {

    BlockListCardActivity activity;
    Spinner spinner;
    RecyclerView cards;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.loggedIn();
        activity = Robolectric.buildActivity(BlockListCardActivity.class).setup().get();
        spinner = activity.findViewById(R.id.spinner_studentList);
        cards = activity.findViewById(R.id.recyclerview_cardlist);
        // Three entries: the "---Select Child---" placeholder, then the two children, shown by
        // ChildHelper.toString as their names.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
    }

    /**
     * Selects the first child (position 1) and waits for its two cards. It then taps block on the
     * given card row and checks the question before returning the dialog.
     */
    AlertDialog confirmBlock(int row) throws Exception {
        spinner.setSelection(1);
        waitFor(() -> cards.getChildCount() == 2);
        cards.getChildAt(row).findViewById(R.id.txt_block).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Backend.shows(dialog.getWindow().getDecorView(), "Do you want to block this card"));
        return dialog;
    }

    @Test
    public void blocksTheChosenChildsCard() throws Exception {
        assertEquals("---Select Child---", spinner.getAdapter().getItem(0).toString());
        assertEquals("Asha Kumar", spinner.getAdapter().getItem(1).toString());
        // Right after Yes, the list still shows both rows; the second card's holder name is Ravi
        // Kumar.
        confirmBlock(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Ravi Kumar", ((TextView) cards.getChildAt(1).findViewById(R.id.txt_blockcardname)).getText().toString());

        // The block is saved on the backend's threads, so the test polls its data. Card 501
        // becomes blocked by Userid 11 from the login preferences, and card 502 is untouched.
        waitFor(() -> Backend.row("cards", "cardId", "501").get("blocked").getAsBoolean());
        assertEquals("11", Backend.row("cards", "cardId", "501").get("blockedBy").getAsString());
        assertFalse(Backend.row("cards", "cardId", "502").get("blocked").getAsBoolean());
        // The success dialog is told apart from the confirmation by its d_ok view. Its title names
        // the card number RF-0501.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.d_ok) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Card RF-0501 is blocked", ((TextView) success.findViewById(R.id.title)).getText().toString());
        // Waits until every adapter item is laid out as a row before leaving the screen.
        waitFor(() -> cards.getChildCount() == cards.getAdapter().getItemCount());
        success.findViewById(R.id.d_ok).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blocksNothingUntilAChildAndYesAreChosen() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // With only the placeholder selected, no card request has filled the list, so it has no
        // adapter yet.
        assertNull(cards.getAdapter());

        // No on the second card sends nothing. settle gives any reply time to arrive, then the
        // test checks that card 502 stays unblocked and nothing was started.
        confirmBlock(1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.settle();
        assertFalse(Backend.row("cards", "cardId", "502").get("blocked").getAsBoolean());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aChildWithoutCardsShowsNone() throws Exception {
        // Marking card 503 blocked in the backend's data leaves the second child with no card to
        // list.
        Backend.row("cards", "cardId", "503").addProperty("blocked", true);
        // The first child's cards are shown first, so the test covers a shown list turning into
        // the empty state.
        spinner.setSelection(1);
        waitFor(() -> cards.getChildCount() == 2);
        spinner.setSelection(2);
        waitFor(() -> activity.findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.getVisibility());
    }

    @Test
    public void alertboxAsksToBlock() {
        // Calling alertbox directly shows the same confirmation as the block link.
        activity.alertbox();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Backend.shows(dialog.getWindow().getDecorView(), "Do you want to block this card"));
    }
}
