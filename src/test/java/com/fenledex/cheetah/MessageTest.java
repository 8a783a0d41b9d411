/*
 * Drives the message flow from the main screen through user info to the message list, the detail
 * screen and an outside link, checking that the unread marks go away once messages are read. The
 * user-info screen is kept as an activity controller so the test can pause and resume it and
 * re-check its own red mark before and after reading. The helpers pick a bound row from the list
 * and open a list that has finished loading.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenledex.cheetah.adapter.MessageListAdapter;
import com.fenledex.cheetah.ui.MessageDetailActivity;
import com.fenledex.cheetah.ui.MessageListActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so call
     * this only after openList has seen both rows attached.
     */
    private static MessageListAdapter.ViewHolder row(MessageListActivity list, int position) {
        return (MessageListAdapter.ViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private MessageListActivity openList(UserInfoActivity userInfo) {
        userInfo.binding.imgMessage.performClick();
        MessageListActivity list = startNext(userInfo, MessageListActivity.class);
        // Waiting for two attached children makes row(list, 0) and row(list, 1) non-null
        // afterwards; two matches the two messages the test expects.
        waitFor("message list", () -> list.recyclerView.getChildCount() == 2);
        return list;
    }

    @Test
    public void readingMessagesClearsTheUnreadMarks() {
        MainActivity main = startAtMain();
        main.binding.imgMenu.performClick();
        // Built by hand from the intent main recorded, not with startNext, so the controller stays
        // at hand for the pause and resume calls below.
        ActivityController<UserInfoActivity> userInfo =
                Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        MessageListActivity list = openList(userInfo.get());
        assertEquals("Welcome to Cheetah", row(list, 0).tvTitle.getText().toString());
        assertEquals("New lines in Europe", row(list, 1).tvTitle.getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).imgRedHot.getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).imgRedHot.getVisibility());
        // Pausing and resuming makes the user-info screen run its resume work again; with both
        // messages unread, its red mark stays visible.
        userInfo.pause().resume();
        assertEquals(View.VISIBLE, userInfo.get().binding.imgRedHot.getVisibility());

        row(list, 0).itemView.performClick();
        MessageDetailActivity detail = startNext(list, MessageDetailActivity.class);
        waitFor("message detail", () -> detail.tvContent.length() > 0);
        assertEquals("Welcome to Cheetah", detail.tvTitle.getText().toString());
        assertEquals("Thank you for using Cheetah.", detail.tvContent.getText().toString().trim());
        assertEquals(View.INVISIBLE, row(list, 0).imgRedHot.getVisibility());

        // The second message opens the server's news page in a view intent instead of the detail
        // screen; this still counts as reading it, since both marks clear afterwards.
        row(list, 1).itemView.performClick();
        Intent link = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url() + "news.html", link.getDataString());

        userInfo.pause().resume();
        assertEquals(View.GONE, userInfo.get().binding.imgRedHot.getVisibility());
        // A newly opened list shows the read state, so it survives beyond the first list's rows.
        MessageListActivity again = openList(userInfo.get());
        assertEquals(View.INVISIBLE, row(again, 0).imgRedHot.getVisibility());
        assertEquals(View.INVISIBLE, row(again, 1).imgRedHot.getVisibility());
    }
}
