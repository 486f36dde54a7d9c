package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.brirelin.mobile.ecolm.customView.AutoCompleteAdapter;
import com.brirelin.mobile.ecolm.dao.Article;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.Client;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 27: the server-side search of customView.AutoCompleteAdapter (clients, chantiers, articles). */
public class AutoCompleteTest extends AppTestBase {

    @Test
    public void typedTextIsSearchedOnTheServerForEachType() throws Exception {
        loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        AutoCompleteAdapter<Client> clients = new AutoCompleteAdapter<>(context, "client");
        AutoCompleteAdapter<Chantier> chantiers = new AutoCompleteAdapter<>(context, "chantier");
        AutoCompleteAdapter<Article> articles = new AutoCompleteAdapter<>(context, "article");
        // Typed text with accents goes in the path encoded
        JsonObject dechetterie = new JsonObject();
        dechetterie.addProperty("clefClientEcolm", 102);
        dechetterie.addProperty("nomClientEcolm", "D\u00e9chetterie Est");
        server.store().list("clients").add(dechetterie);
        AutoCompleteAdapter<Client> accents = new AutoCompleteAdapter<>(context, "client");
        Thread[] workers = {filter(clients, "mairie"), filter(chantiers, "usine nord"), filter(articles, "dechets"), filter(accents, "d\u00e9ch")};
        waitFor(() -> !workers[0].isAlive() && !workers[1].isAlive() && !workers[2].isAlive() && !workers[3].isAlive());

        assertEquals(1, clients.getCount());
        assertEquals(100, clients.getItem(0).getClefClient());
        assertEquals("Mairie de Lyon", clients.getItem(0).getNomClient());
        assertEquals(1, chantiers.getCount());
        assertEquals(201, chantiers.getItem(0).getClefChantier());
        assertEquals(101, chantiers.getItem(0).getClefClientChantier());
        assertEquals(1, articles.getCount());
        assertEquals(301, articles.getItem(0).getClefArticle());
        assertEquals("Dechets dangereux", articles.getItem(0).getNomArticle());
        assertEquals(1, accents.getCount());
        assertEquals(102, accents.getItem(0).getClefClient());
    }

    /** While the next search waits for the server, the list still holds the results the dropdown shows. */
    @Test
    public void shownResultsStayUntilTheNextSearchIsAnswered() throws Exception {
        loggedIn();
        AutoCompleteAdapter<Client> clients = new AutoCompleteAdapter<>(RuntimeEnvironment.getApplication(), "client");
        Thread premiere = filter(clients, "mairie");
        waitFor(() -> !premiere.isAlive());
        Thread suivante = filter(clients, "chimie");
        // Volley answers through the main looper, which this thread does not run meanwhile
        while (suivante.isAlive() && suivante.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        assertEquals(1, clients.getCount());
        assertEquals("Mairie de Lyon", clients.getItem(0).getNomClient());
        waitFor(() -> !suivante.isAlive());
        assertEquals("Chimie Rhone", clients.getItem(0).getNomClient());
    }

    /**
     * Android filters on a worker thread (Robolectric filters on the caller): the adapter's server
     * request waits there for Volley, which answers through the main looper.
     */
    private Thread filter(Filterable adapter, String texte) {
        Filter filter = adapter.getFilter();
        Thread worker = new Thread(() -> filter.filter(texte));
        worker.start();
        return worker;
    }
}
