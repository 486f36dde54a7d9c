/*
 * Robolectric tests of a bon's conversation with the office. Each test syncs, opens bon 1001 and
 * presses its message button, then drives MessageActivity from the intent that waitForScreen
 * returns. Loaded and sent messages are checked in three places: the local Message table, the fake
 * server's "messages" list (read under its lock), and the on-screen texts under lnMessage that
 * textes and collecter gather. Stopping the server partway through covers two failures: a send
 * that never reaches the server, and a conversation that cannot be opened.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.MessageDao;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.brirelin.mobile.ecolm.vues.MessageActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 13: the conversation of a bon with the office (MessageActivity, MessageLoadingTask). */
public class MessageTest extends AppTestBase {

    @Test
    public void conversationIsLoadedAndASentMessageIsStoredOnTheServerAndShown() throws Exception {
        synced();
        openBon(1001).findViewById(R.id.btnMessage).performClick();
        MessageActivity screen = start(MessageActivity.class, waitForScreen(MessageActivity.class));
        // Loading is asynchronous, so the test polls until the seeded message is on screen before
        // it checks the database.
        waitFor(() -> textes(screen).contains("Le portail est ferme, appeler M. Bernard."));
        // One local row for bon 1001 shows the loaded conversation was stored once and not
        // duplicated.
        assertEquals(1, dao().getMessageDao().queryBuilder().where(MessageDao.Properties.ClefBon.eq(1001)).count());

        ((EditText) screen.findViewById(R.id.txtMessage)).setText("J'arrive dans 10 min");
        screen.findViewById(R.id.btnSendMessage).performClick();
        waitFor(() -> textes(screen).contains("J'arrive dans 10 min"));
        synchronized (server.store()) {
            JsonArray messages = server.store().list("messages");
            // Two entries: the seeded message and the one just sent, which therefore sits at index
            // 1.
            assertEquals(2, messages.size());
            assertEquals("J'arrive dans 10 min", messages.get(1).getAsJsonObject().get("message").getAsString());
            // The sent message is attributed to chauffeur key 1, the logged-in account.
            assertEquals(1, messages.get(1).getAsJsonObject().get("clefChauffeur").getAsInt());
        }
        // An empty input field confirms the text is cleared after a successful send.
        assertEquals("", ((EditText) screen.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void aPasswordWithASlashAndASpaceStillLoadsTheConversation() throws Exception {
        synced();
        synchronized (server.store()) {
            server.store().list("chauffeurs").get(0).getAsJsonObject().addProperty("password", "eco/lm 1");
        }
        // Both the server and the stored preference get a password containing '/' and a space,
        // which are characters that need escaping in a URL. commit() writes synchronously, so the
        // screen opened next already reads the new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefPasswordEcorec", "eco/lm 1").commit();

        openBon(1001).findViewById(R.id.btnMessage).performClick();
        MessageActivity screen = start(MessageActivity.class, waitForScreen(MessageActivity.class));
        waitFor(() -> textes(screen).contains("Le portail est ferme, appeler M. Bernard."));
    }

    @Test
    public void aMessageTheServerDidNotGetIsReported() throws Exception {
        synced();
        openBon(1001).findViewById(R.id.btnMessage).performClick();
        MessageActivity screen = start(MessageActivity.class, waitForScreen(MessageActivity.class));
        waitFor(() -> textes(screen).contains("Le portail est ferme, appeler M. Bernard."));

        // The server stops only after the conversation has loaded, so only the send can fail.
        server.stop();
        ((EditText) screen.findViewById(R.id.txtMessage)).setText("J'arrive dans 10 min");
        screen.findViewById(R.id.btnSendMessage).performClick();
        waitFor(() -> screen.getString(R.string.txt_msg_connexion_impossible).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServerKeepsTheConversationClosed() throws Exception {
        synced();
        LocationMaterielEnCoursActivity bon = openBon(1001);
        // Stopping before the click means the message button finds the server unreachable.
        server.stop();
        bon.findViewById(R.id.btnMessage).performClick();
        // Asserted without polling: the error toast has to be there as soon as the click returns.
        assertEquals(bon.getString(R.string.txt_Message_erreur_reseau), ShadowToast.getTextOfLatestToast());
        Intent lance;
        // Drains every intent the bon screen started, and none may target MessageActivity. An
        // intent with no component compares as null and passes.
        while ((lance = shadowOf(bon).getNextStartedActivity()) != null) {
            assertNotEquals(MessageActivity.class.getName(), lance.getComponent() == null ? null : lance.getComponent().getClassName());
        }
    }

    /** The texts shown in the conversation, dates and messages. */
    private static List<String> textes(MessageActivity screen) {
        List<String> textes = new ArrayList<>();
        collecter(screen.findViewById(R.id.lnMessage), textes);
        return textes;
    }

    /**
     * Walks the view tree depth first, adding each TextView's text and visiting each ViewGroup's
     * children in order, so dates and messages come out in the order they are shown.
     */
    private static void collecter(View v, List<String> textes) {
        if (v instanceof TextView) textes.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collecter(((ViewGroup) v).getChildAt(i), textes);
        }
    }
}
