package com.quanora.aryamanager;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.quanora.aryamanager.helper.URLS;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that run against the stand-in server: starts a fresh one before each test and
 * stops it after, and holds the helpers those tests share.
 */
public abstract class ServerTest {
    protected StandIn server;
    private HttpServer canned;
    /** Each request ("METHOD /path") that the server of {@link #answerEveryRequestWith} has answered. */
    protected final List<String> cannedLog = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StandIn();
    }

    @After
    public void stopServer() {
        server.stop();
        if (canned != null) canned.stop(0);
    }

    /** Points the app at a server on 127.0.0.1 that answers every request with the JSON body. */
    protected void answerEveryRequestWith(String body) throws IOException {
        canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", exchange -> {
            cannedLog.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        canned.start();
        URLS.BASE_URL = "http://127.0.0.1:" + canned.getAddress().getPort() + "/";
    }

    /**
     * Runs fetch, as a refresh does, checks that it started no Volley threads, and waits until the
     * stand-in has logged one more request starting with requestPrefix.
     */
    protected void fetchStartsNoThreads(String requestPrefix, Runnable fetch) {
        long fetched = requests(requestPrefix), threads = volleyThreads();
        fetch.run();
        assertEquals(threads, volleyThreads());
        waitFor(() -> requests(requestPrefix) == fetched + 1);
    }

    /** Volley's network threads alive now: every request queue started adds four that never stop. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** How many requests the stand-in has logged whose line starts with prefix (it logs each before replying). */
    protected long requests(String prefix) {
        return server.log.stream().filter(line -> line.startsWith(prefix)).count();
    }

    /** Fetches begun (each shows a "Fetching" toast) that the stand-in has not logged yet. */
    protected long unanswered(String requestPrefix) {
        return ShadowToast.shownToastCount() - requests(requestPrefix);
    }

    /** Opens the screen and chooses the date at the spinner positions, as {@link #chooseDate(Activity, String, int...)}. */
    protected <T extends Activity> T openOnDate(Class<T> screen, Intent intent, String requestPrefix, int... positions) {
        return openOnDate(screen, intent, requestPrefix, null, positions);
    }

    /** Opens the screen and chooses the date at the spinner positions, as {@link #chooseDate(Activity, String, Consumer, int...)}. */
    protected <T extends Activity> T openOnDate(Class<T> screen, Intent intent, String requestPrefix, Consumer<? super T> refetch,
            int... positions) {
        long settled = unanswered(requestPrefix);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        chooseDate(activity, requestPrefix, settled, refetch, positions);
        return activity;
    }

    /**
     * Selects the given positions in the year, month and day spinners, in that order (as many as
     * given). Before the first change and after each, waits until every fetch the screen began
     * (requests starting with requestPrefix) has reached the stand-in.
     */
    protected void chooseDate(Activity screen, String requestPrefix, int... positions) {
        chooseDate(screen, requestPrefix, null, positions);
    }

    /**
     * As {@link #chooseDate(Activity, String, int...)}, then, once the screen has stopped refreshing,
     * fetches once more with refetch and waits for that answer too, so the last answer is the
     * chosen date's.
     */
    protected <T extends Activity> void chooseDate(T screen, String requestPrefix, Consumer<? super T> refetch, int... positions) {
        chooseDate(screen, requestPrefix, unanswered(requestPrefix), refetch, positions);
    }

    private <T extends Activity> void chooseDate(T screen, String requestPrefix, long settled, Consumer<? super T> refetch,
            int... positions) {
        int[] spinners = {R.id.spinner_year, R.id.spinner_month, R.id.spinner_day};
        waitFor(() -> unanswered(requestPrefix) == settled);
        for (int i = 0; i < positions.length; i++) {
            ((Spinner) screen.findViewById(spinners[i])).setSelection(positions[i]);
            waitFor(() -> unanswered(requestPrefix) == settled);
        }
        if (refetch == null) return;
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        BooleanSupplier answered = () -> !refresh.isRefreshing() && unanswered(requestPrefix) == settled;
        waitFor(answered);
        refetch.accept(screen);
        waitFor(answered);
    }

    /** The view of the list's row at position, after laying the list out so its rows have views. */
    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen's list, measured and laid out 1080 by 4000 pixels. */
    protected static RecyclerView laidOut(Activity screen, int listId) {
        return laidOut((RecyclerView) screen.findViewById(listId));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The text of the view's TextView with the id. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the view's TextViews with the ids, each followed by '|'. */
    protected static String texts(View view, int... ids) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) joined.append(((TextView) view.findViewById(id)).getText()).append('|');
        return joined.toString();
    }
}
